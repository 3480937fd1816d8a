/*
 * Builds a MemoRemindDbHelper on the application context taken from Utils. MemoRemindDao hands
 * INSTANCE to a lazy holder, so invoke runs once, on first database access.
 */
package com.belrezo.helmet.data;

import app.util.Utils;

import com.belrezo.helmet.data.db.MemoRemindDbHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseProvider extends Lambda<MemoRemindDbHelper> implements Function0<MemoRemindDbHelper> {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(0);
    }

    @Override
    public final MemoRemindDbHelper invoke() {
        return new MemoRemindDbHelper(Utils.INSTANCE.getApplication());
    }
}
