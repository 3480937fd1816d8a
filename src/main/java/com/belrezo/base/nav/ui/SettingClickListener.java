/*
 * Opens SettingActivity from NavFragment when the toolbar settings icon is tapped. It uses the
 * same debounce as the map icons: a tap counts only if more than the interval has passed since the
 * last accepted tap on that view, or if the view is Checkable.
 */
package com.belrezo.base.nav.ui;

import android.view.View;
import android.widget.Checkable;

import com.belrezo.base.nav.SettingActivity;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.FragmentLauncher;

import app.android.util.ViewClickUtils;

public final class SettingClickListener implements View.OnClickListener{

    final View clickedView;
    final long intervalMillis;
    final NavFragment fragment;

    public SettingClickListener(View clickedView, long intervalMillis, NavFragment fragment) {
        this.clickedView = clickedView;
        this.intervalMillis = intervalMillis;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View ignored) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within the interval unless the view is checkable
        if (Math.abs(time - ViewClickUtils.getLastClickTime(clickedView)) > intervalMillis ||
                clickedView instanceof Checkable){
            // Because of Math.abs, a system clock set back by more than the interval also lets the
            // tap through.
            ViewClickUtils.setLastClickTime(clickedView, time);
            StateImageView imageView = (StateImageView) clickedView;
            // The screen is launched through the fragment with the bottom-in dock position, the
            // same as the common-address screen.
            FragmentLauncher.startFromFragment(fragment,
                    SettingActivity.class, null, DockPosition.BOTTOM_IN, 2, null);
        }
    }
}
