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
import app.util.Utils;
import com.belrezo.base.aiui.VoiceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 3: on connect the phone's contacts go up to AIUI, which then dials a contact by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncContactHelperTest {
    /** The phone's contacts; a lookup by name finds nothing, so only the uploaded list can resolve one. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1", "display_name"});
            if (selection == null) {
                cursor.addRow(new Object[]{"+86 138-0000-0001", "张 三"});
                cursor.addRow(new Object[]{"13900000002", "李四"});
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
        Utils.setApplication(app);
        SpUtils.instance.initSharedPreferences();
        VoiceSession.until("preferences", SpUtils.instance::isInitialized);
        VoiceSession voice = new VoiceSession();
        try {
            // The helper keeps the list's hash once the upload is confirmed.
            VoiceSession.until("contacts synced", () -> !SpUtils.instance.getString("last_sync_contact_md5_info", "").isEmpty());
            voice.say("打电话给张三");
            HelmetCommandMessage call = voice.await(HelmetCommandMessage.class, m -> m.getCommandType() == HelmetCommandMessage.CommandType.CALL);
            assertEquals("13800000001", call.getData());
        } finally {
            voice.close();
        }
    }
}
