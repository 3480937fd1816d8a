/*
 * Opens CommonAddressSettingActivity for the home slot when the set-home button is tapped. It
 * passes CommonAddressStore's home key in a Bundle under NavSettings' location key. Taps are
 * debounced per view, like the other click listeners.
 */
package com.belrezo.base.nav.ui.commonaddress;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;

import com.belrezo.base.nav.NavSettings;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.ActivityLauncher;

import app.android.util.ViewClickUtils;

public final class SetHomeClickListener implements View.OnClickListener{

    final View clickedView;
    final long intervalMillis;
    final CommonAddressActivity addressActivity;

    public SetHomeClickListener(View clickedView, long intervalMillis, CommonAddressActivity addressActivity) {
        this.clickedView = clickedView;
        this.intervalMillis = intervalMillis;
        this.addressActivity = addressActivity;
    }

    @Override
    public final void onClick(View ignored) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within the interval unless the view is checkable
        if(Math.abs(time - ViewClickUtils.getLastClickTime(clickedView)) > intervalMillis ||
        clickedView instanceof Checkable){
            ViewClickUtils.setLastClickTime(clickedView, time);
            // The button must be a StateTextView, or this cast throws before the screen opens.
            StateTextView textView = (StateTextView) clickedView;
            CommonAddressActivity context = addressActivity;
            Bundle bundle = new Bundle();
            // This value is the only difference from SetWorkClickListener, which passes the
            // company key under the same bundle key.
            bundle.putString(NavSettings.INSTANCE.getLocationKey(),
                    CommonAddressStore.INSTANCE.getHomeKey());

            // The screen slides in from the right, unlike the bottom-in screens launched from the
            // map fragment.
            ActivityLauncher.startWithAnimation(context,CommonAddressSettingActivity.class
                    ,bundle, DockPosition.RIGHT_IN, false,8, null);
        }
    }
}
