package com.belrezo.helmet.telephone;

import android.content.Context;

import com.belrezo.helmet.alert.PopupView;

/**
 * Supplies the Context that MaxHeightLayoutManager reads its height limit from.
 */
public final class ContextProvider implements PopupView {

    @Override
    public Context getContext() {
        throw null;
    }
}
