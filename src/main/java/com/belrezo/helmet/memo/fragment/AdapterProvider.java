/*
 * Makes a new MultiTypeAdapter over an empty ArrayList each time invoke runs.
 * BaseMemoRemindFragment wraps INSTANCE in a per-fragment lazy, so each fragment gets its own
 * adapter.
 */
package com.belrezo.helmet.memo.fragment;

import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class AdapterProvider extends Lambda<MultiTypeAdapter> implements Function0<MultiTypeAdapter> {

    public static final AdapterProvider INSTANCE = new AdapterProvider();

    AdapterProvider() {
        super(0);
    }

    @Override
    public final MultiTypeAdapter invoke() {
        return new MultiTypeAdapter(new ArrayList(), false);
    }
}
