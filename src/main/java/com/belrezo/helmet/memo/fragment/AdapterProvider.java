package com.belrezo.helmet.memo.fragment;

import com.belrezo.helmet.adapter.MultiTypeAdapter;

import d.y.d.l;

import java.util.ArrayList;

final class AdapterProvider extends l<MultiTypeAdapter> implements d.y.c.a<MultiTypeAdapter> {

    public static final AdapterProvider INSTANCE = new AdapterProvider();

    AdapterProvider() {
        super(0);
    }

    @Override
    public final MultiTypeAdapter invoke() {
        return new MultiTypeAdapter(new ArrayList(), false, 2, null);
    }
}
