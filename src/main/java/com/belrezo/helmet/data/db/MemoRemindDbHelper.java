/*
 * Creates and versions the SQLite file that holds the memo and remind tables, and MemoRemindDao
 * reads and writes them through this helper. Any version change, in either direction, drops both
 * tables and recreates them, discarding every stored row.
 */
package com.belrezo.helmet.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemoRemindDbHelper extends SQLiteOpenHelper {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public MemoRemindDbHelper(Context context) {
        // Database file name and schema version 1; raising the version triggers onUpgrade and
        // wipes the data.
        super(context, "MemoRemind.db", null, 1);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL("CREATE TABLE memo (_id INTEGER PRIMARY KEY,desc TEXT,recordTime TEXT)");
        // Every column besides _id is TEXT, so times and repeat values are stored as strings.
        db.execSQL("CREATE TABLE remind (_id INTEGER PRIMARY KEY,content TEXT,remindPreciseTime TEXT,remindTimeStamp TEXT,repeat TEXT)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // Downgrades reuse the upgrade path, so opening with a lower version also wipes and
        // rebuilds both tables.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL("DROP TABLE IF EXISTS memo");
        db.execSQL("DROP TABLE IF EXISTS remind");
        onCreate(db);
    }
}
