package com.belrezo.helmet.data;

import app.util.Utils;

import com.belrezo.helmet.data.db.MemoRemindDbHelper;

import d.y.d.l;

final class DatabaseProvider extends l<MemoRemindDbHelper> implements d.y.c.a<MemoRemindDbHelper> {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(0);
    }

    /**
     * Each call builds a new MemoRemindDbHelper on the application context.
     */
    @Override
    public final MemoRemindDbHelper invoke() {
        return new MemoRemindDbHelper(Utils.INSTANCE.getApplication());
    }
}
