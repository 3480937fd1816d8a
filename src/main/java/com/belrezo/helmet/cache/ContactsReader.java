/*
 * Reads the device contacts through the ContentResolver of the application obtained when the class
 * loads, for lookups by name, by number or of all entries at once. Each query first checks the
 * READ_CONTACTS permission and returns null or an empty map without it. Each opens a cursor that
 * is closed whether the read succeeds or throws. Exceptions become a null or partial result.
 * Numbers from the phone table pass through plainNumber, so callers get digits without dashes,
 * spaces or "+86".
 */
package com.belrezo.helmet.cache;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;

import app.util.AppLog;
import app.util.Utils;

import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public final class ContactsReader {
    public static final ContactsReader INSTANCE = new ContactsReader();

    private static final Application application = Utils.getApplication();

    //通过名称查询手机号
    public final String queryPhoneByName(@Nullable String name) {
        // Returns null for a null name, a missing permission, no row whose display name equals the
        // argument exactly, or any error, which is logged. Only the first matching row's number is
        // used.
        if (name == null) return null;
        if (!hasContactPermission()) return null;

        String result;
        try {
            String phone = null;
            String[] columns = new String[]{"data1"};
            Cursor cursor = application.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, "display_name = ?", new String[]{name}, null);
            if (cursor != null) {
                Closeable cursorCloseable = (Closeable) cursor;
                Throwable cursorException = null;
                try {
                    Cursor it = (Cursor) cursorCloseable;
                    if (it.moveToFirst()) {
                        phone = plainNumber(it.getString(it.getColumnIndex("data1")));
                    }
                } catch (Throwable phoneFound) {
                    cursorException = phoneFound;
                    throw phoneFound;
                } finally {
                    // closeFinally closes the cursor whether or not the read threw. A failure
                    // during close is attached to the original exception instead of replacing it.
                    CloseableKt.closeFinally(cursorCloseable, cursorException);
                }
            }
            result = phone;
        } catch (Throwable e) {
            AppLog.errorWithThrowable("CONTACT", "读取通讯录失败", e);
            result = null;
        }

        return result;
    }

    /**
     * Removes every "-", space and "+86" wherever they occur, not only at the start. For example,
     * "+86 138-1234" becomes "1381234". A null input stays null.
     */
    private static String plainNumber(String phonenumber) {
        return phonenumber != null?phonenumber.replace("-", "").replace(" ", "").replace("+86", ""):null;
    }

    /**
     * Maps each display name, with its spaces removed, to its numbers, and skips rows with a blank
     * name or an empty number. A name seen on several rows keeps all its numbers joined by commas
     * in cursor order. For example, rows "Li Lei" with "138-0000" and "Li Lei" with "+86 139" give
     * key "LiLei" with value "1380000,139". Names that differ only by spaces merge into one key.
     */
    public final Map<String, String> queryAllContacts() {
        if (!hasContactPermission()) return MapsKt.emptyMap();
        Map<String, String> map = new HashMap();
        try {
            Cursor cursor = application.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"}, null, null, null);
            if (cursor != null) {
                Closeable cursorCloseable = (Closeable) cursor;
                Throwable cursorException = null;
                try {
                    Cursor it = (Cursor) cursorCloseable;
                    while (it.moveToNext()) {
                        String fullname = it.getString(it.getColumnIndex("display_name"));
                        String name = fullname != null ? fullname.replace(" ", "") : null;
                        String phone = plainNumber(it.getString(it.getColumnIndex("data1")));
                        if (name != null && phone != null && phone.length() > 0 && !StringsKt.isBlank(name)) {
                            if (map.containsKey(name)) {
                                phone = map.get(name) + "," + phone;
                            }
                            map.put(name, phone);
                        }
                    }
                } catch (Throwable ex) {
                    cursorException = ex;
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(cursorCloseable, cursorException);
                }
            }
        } catch (Throwable exception) {
            // A failure partway through is logged, and the rows collected before it are still
            // returned.
            AppLog.errorWithThrowable("CONTACT", "读取通讯录失败", exception);
        }
        return map;
    }


    //通过手机号查询联系人名称，失败时返回 null
    public final String queryNameByPhone(@Nullable String telephone) {
        // The number is URI-encoded and appended to the PhoneLookup filter URI as given, without
        // plainNumber. The first matching contact's display name is returned. Failures return null
        // without being logged.
        if (telephone == null) return null;
        if (!hasContactPermission()) return null;
        String result;

        try {
            String name = null;
            String[] columns = new String[]{"display_name", "number"};
            Uri uri = Uri.withAppendedPath(android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(telephone));
            Cursor cur = application.getContentResolver().query(uri, columns, null, null, null);
            if (cur != null) {
                Closeable cursorCloseable = (Closeable) cur;
                Throwable cursorException = null;
                try {
                    Cursor it = (Cursor) cursorCloseable;
                    if (it.moveToFirst()) {
                        name = it.getString(it.getColumnIndex("display_name"));
                    }
                } catch (Throwable phoneFound) {
                    cursorException = phoneFound;
                    throw phoneFound;
                } finally {
                    CloseableKt.closeFinally(cursorCloseable, cursorException);
                }
            }

            result = name;
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

    public final boolean hasContactPermission() {
        // Zero is PackageManager.PERMISSION_GRANTED. Passing this process's pid and uid asks
        // whether this app itself holds READ_CONTACTS.
        return application.checkPermission("android.permission.READ_CONTACTS", Process.myPid(), Process.myUid()) == 0;
    }

    private ContactsReader() {
    }
}
