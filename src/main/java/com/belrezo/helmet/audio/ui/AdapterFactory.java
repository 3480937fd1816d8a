/*
 * Hands out a new MultiTypeAdapter over an empty ArrayList on each invocation, through one shared
 * instance that InnerListFragment passes to lazy() so that each fragment gets its own adapter.
 */
package com.belrezo.helmet.audio.ui;

import java.util.ArrayList;

import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda<MultiTypeAdapter> implements Function0<MultiTypeAdapter> {
    public static final AdapterFactory INSTANCE;

    @Override
    public final MultiTypeAdapter invoke() {
        // Each call builds a separate adapter, so two fragments never share item lists.
        return new MultiTypeAdapter(new ArrayList<>());
    }

    AdapterFactory() {
        super(0);
    }

    static {
        final AdapterFactory instance = new AdapterFactory();
        INSTANCE = instance;
    }
}
