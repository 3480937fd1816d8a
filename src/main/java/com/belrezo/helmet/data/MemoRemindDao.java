/*
 * Routes every read and write of the memo and remind tables through one MemoRemindDbHelper, which
 * a lazy holder creates on the first call. Inserts return the new row as a model object, or null
 * when SQLite reports -1. Deletes report whether at least one row went. Queries return all rows,
 * highest id first. Memo record times are written as text and parsed back to long, so insertMemo
 * and queryMemos must agree on that format.
 */
package com.belrezo.helmet.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.ReminderInfo;

import com.belrezo.helmet.data.db.MemoRemindDbHelper;
import com.belrezo.helmet.data.model.MemoInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the memo and remind tables.
 */
public final class MemoRemindDao {

    public static final MemoRemindDao INSTANCE = new MemoRemindDao();

    private MemoRemindDao() {
    }

    /**
     * Kotlin's default lazy mode locks on first access, so concurrent callers share one helper and
     * later calls get the same instance.
     */
    private static final Lazy<MemoRemindDbHelper> dbHelperLazy = LazyKt.lazy(DatabaseProvider.INSTANCE);

    private static MemoRemindDbHelper getDbHelper() {
        return dbHelperLazy.getValue();
    }

    public static boolean deleteAllReminds() {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        // A null where clause removes every row; the result is false when the table was already
        // empty.
        return db.delete("remind", null, null) > 0;
    }

    public static boolean deleteMemo(long id) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        // The id is a long, so concatenating it puts a plain number in the clause; no matching row
        // gives false.
        return db.delete("memo", "_id = " + id, null) > 0;
    }

    public static boolean deleteRemind(long id) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        return db.delete("remind", "_id = " + id, null) > 0;
    }

    /**
     * Deletes only reminders matching all non-null fields of remindInfo, joined with "and".
     * Example: content "Call", a datetime at 14:05 and a null repeat give "content = ? and
     * remindPreciseTime = ?" with args Call and 14:05.
     */
    public static boolean deleteRemindByFields(ReminderInfo remindInfo) {
        Intrinsics.checkParameterIsNotNull(remindInfo, "remindInfo");
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        List<String> whereFields = new ArrayList<>();
        List<String> whereArgs = new ArrayList<>();
        String strContent = remindInfo.getContent();
        if (strContent != null) {
            whereFields.add("content = ?");
            whereArgs.add(strContent);
        }
        Date preciseDate = remindInfo.getDatetime();
        if (preciseDate != null) {
            String preciseTime;
            try {
                // The column is compared as text, so this pattern must match how remindPreciseTime
                // strings were stored; a 24-hour value such as 09:30 keeps its leading zero.
                DateFormat sdfInfo = new SimpleDateFormat("HH:mm", Locale.getDefault());
                preciseTime = sdfInfo.format(preciseDate);
            } catch (Throwable throwable) {
                // A failed format leaves the time out of the filter
                preciseTime = null;
            }
            String strPreciseTime = preciseTime;
            if (strPreciseTime != null) {
                whereFields.add("remindPreciseTime = ?");
                whereArgs.add(strPreciseTime);
            }
        }
        String repeat = remindInfo.getRepeat();
        if (repeat != null) {
            whereFields.add("repeat = ?");
            whereArgs.add(repeat);
        }
        // With all three fields null nothing would limit the delete, so the method returns false
        // without touching the table.
        if (whereFields.isEmpty()) {
            return false;
        }
        String whereClause = TextUtils.join(" and ", whereFields);
        return db.delete("remind", whereClause, whereArgs.toArray(new String[0])) > 0;
    }

    public static MemoInfo insertMemo(String desc, long recordTime) {
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("desc", desc);
        // Stored as text, so 42 becomes "42"; queryMemos turns it back with Long.parseLong.
        values.put("recordTime", String.valueOf(recordTime));
        long id = db.insert("memo", null, values);
        // SQLite insert returns -1 on failure, and callers then get null instead of a model.
        if (id != -1) {
            return new MemoInfo(id, desc, recordTime);
        } else {
            return null;
        }
    }

    public static ReminderInfo insertRemind(String content, String remindPreciseTime, String remindTimeStamp, String repeat) {
        Intrinsics.checkParameterIsNotNull(remindPreciseTime, "remindPreciseTime");
        Intrinsics.checkParameterIsNotNull(remindTimeStamp, "remindTimeStamp");
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        // Content and repeat are optional; a skipped key leaves that column NULL, and queryReminds
        // reads it back as null.
        if (content != null) {
            values.put("content", content);
        }
        values.put("remindPreciseTime", remindPreciseTime);
        values.put("remindTimeStamp", remindTimeStamp);
        if (repeat != null) {
            values.put("repeat", repeat);
        }
        long id = db.insert("remind", null, values);
        if (id != -1) {
            // The model is built from the timestamp string, not from remindPreciseTime, the same
            // way queryReminds rebuilds it.
            return ReminderInfo.Companion.create(id, content, remindTimeStamp, repeat);
        } else {
            return null;
        }
    }

    public static List<MemoInfo> queryMemos() {
        List<MemoInfo> memOs = new ArrayList<>();
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        String tableName = "memo";
        String asc = "DESC";
        // Try-with-resources closes the cursor even if parsing a row throws.
        try (Cursor cursor = db.query(
                tableName,
                null, // --> all columns
                null,
                null,
                null,
                null,
                "_id " + asc
        )) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                String recordTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("recordTime"));
                // A recordTime that is NULL or not a decimal long throws NumberFormatException and
                // aborts the whole query.
                long recordTime = Long.parseLong(recordTimeStr);
                memOs.add(new MemoInfo(id, desc, recordTime));
            }
        }
        return memOs;
    }

    public static List<ReminderInfo> queryReminds() {
        List<ReminderInfo> reminds = new ArrayList<>();
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        String table = "remind";
        String ascending = "DESC";
        try (Cursor cursor = db.query(
                table,
                null, // --> all columns
                null,
                null,
                null,
                null,
                "_id " + ascending
        )) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                String remindTimeStamp = cursor.getString(cursor.getColumnIndexOrThrow("remindTimeStamp"));
                String repeat = cursor.getString(cursor.getColumnIndexOrThrow("repeat"));
                reminds.add(ReminderInfo.Companion.create(id, content, remindTimeStamp, repeat));
            }
        }
        return reminds;
    }

    public static MemoInfo updateMemo(MemoInfo memoInfo, String newDesc) {
        Intrinsics.checkParameterIsNotNull(memoInfo, "memoInfo");
        Intrinsics.checkParameterIsNotNull(newDesc, "newDesc");
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        String table = "memo";
        ContentValues values = new ContentValues();
        values.put("desc", newDesc);
        String whereClause = "_id = " + memoInfo.getMemoId();
        int effLine = db.update(
                table,
                values,
                whereClause,
                null
        );
        // Exactly one changed row counts as success; zero means no memo has that id, and the
        // result is null. Mask 5 (bits 1 and 4) keeps the old memoId and recordTime and takes
        // newDesc, so the 0 arguments are ignored.
        if (effLine == 1) {
            return MemoInfo.copy(memoInfo, 0, newDesc, 0, 5, null);
        } else {
            return null;
        }
    }
}
