package com.belrezo.base.aiui.contracts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.helmet.ota.HelmetCommandMessage;
import app.util.SpUtils;
import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.helmet.start.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: on connect the phone's contacts go up to AIUI, which then dials a contact by name. */
@RunWith(RobolectricTestRunner.class)
public class SyncContactHelperTest {
    /**
     * The phone's contacts: the list the upload reads, and a lookup by name that finds only 王五, saved
     * as "139 0571 2233" since the last upload.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1", "display_name"});
            if (selection == null) {
                cursor.addRow(new Object[]{"+86 138-0000-0001", "张 三"});
                cursor.addRow(new Object[]{"13900000002", "李四"});
            } else if (args[0].equals("王五")) {
                cursor.addRow(new Object[]{"139 0571 2233", "王五"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsUploadedOnConnectAreDialledByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The preferences outlive the test's application: no upload is confirmed yet.
        Launch.until("preferences", SpUtils.instance::isInitialized);
        SpUtils.instance.remove("last_sync_contact_md5_info");
        Launch.until("no upload confirmed", () -> SpUtils.instance.getString("last_sync_contact_md5_info", "").isEmpty());
        try (VoiceSession voice = new VoiceSession()) {
            // The client comes up with the first request; the helper uploads 5 s after AIUI connects
            // and keeps the list's hash once the upload is confirmed.
            voice.say("你好");
            Launch.until("contacts synced", 20, () -> !SpUtils.instance.getString("last_sync_contact_md5_info", "").isEmpty());
            voice.say("打电话给张三");
            HelmetCommandMessage call = voice.await(HelmetCommandMessage.class, m -> m.getCommandType() == HelmetCommandMessage.CommandType.CALL);
            assertEquals("13800000001", call.getData());
        }
    }
}
