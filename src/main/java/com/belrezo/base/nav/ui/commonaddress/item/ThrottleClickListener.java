/*
 * Ignores repeat taps on an address row's set button. Each accepted tap passes the bound
 * AddressItem to its onClickSet callback.
 */
package com.belrezo.base.nav.ui.commonaddress.item;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.base.ui.view.StateTextView;

public final class ThrottleClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final AddressItem item;

    public ThrottleClickListener(View view, long delayMillis, AddressItem addressItem) {
        target = view;
        this.delayMillis = delayMillis;
        item = addressItem;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the same rule as the row listener: more than delayMillis since this view's last
        // recorded tap, or any Checkable view.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(target)) > delayMillis || (target instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(target, currentTimeMillis);
            // The cast requires target to be a StateTextView; any other view throws
            // ClassCastException here before the callback runs.
            StateTextView stateTextView = (StateTextView) target;
            item.getOnClickSet().invoke(item);
        }
    }
}
