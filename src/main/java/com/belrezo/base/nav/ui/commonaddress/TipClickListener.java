/*
 * Forwards a debounced tap on a tip row to the callback held by its TipItemBinder, passing that
 * binder's Tip.
 */
package com.belrezo.base.nav.ui.commonaddress;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class TipClickListener implements View.OnClickListener {
    final View clickedView;
    final long intervalMillis;
    final TipItemBinder tipItemBinder;

    public TipClickListener(View clickedView, long intervalMillis, TipItemBinder tipItemBinder) {
        this.clickedView = clickedView;
        this.intervalMillis = intervalMillis;
        this.tipItemBinder = tipItemBinder;
    }

    @Override
    public final void onClick(View ignored) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within the interval unless the view is checkable
        if(Math.abs(time - ViewClickUtils.getLastClickTime(clickedView)) > intervalMillis ||
                clickedView instanceof Checkable){
            ViewClickUtils.setLastClickTime(clickedView, time);
            // The callback and tip are read from the binder at click time rather than copied when
            // the listener is built.
            tipItemBinder.getOnItemClick().invoke(tipItemBinder.getTip());
        }
    }
}
