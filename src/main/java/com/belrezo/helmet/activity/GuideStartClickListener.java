/*
 * Handles the guide's start button. After the tap throttle, it clears the first-start setting. It
 * then either launches login for a result or, if the user is already logged in, leaves the guide
 * straight for the main screen.
 */
package com.belrezo.helmet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.cache.LaunchAnimationHelper;
import com.belrezo.helmet.login.ui.LoginActivity;

public final class GuideStartClickListener implements View.OnClickListener {
    final long throttleMillis;
    final GuideActivity guideActivity;
    final View clickedView;

    public GuideStartClickListener(View view, long throttleMillis, GuideActivity guideActivity) {
        clickedView = view;
        this.throttleMillis = throttleMillis;
        this.guideActivity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps within throttleMillis of the last handled one are dropped unless the view is
        // Checkable.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView)) > throttleMillis || (clickedView instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis);
            MediumTextView textView = (MediumTextView) clickedView;
            // Runs before the login check, so it applies on both paths, even if login is later
            // abandoned.
            DeviceSettings.INSTANCE.firstStart(false);
            if (!AccountManager.INSTANCE.isLoggedIn()) {
                AbstractResultCallback loginLauncher = GuideActivity.getLoginLauncher(guideActivity);
                GuideActivity guideActivity = this.guideActivity;
                Intent intent = new Intent(this.guideActivity, LoginActivity.class);
                intent.putExtra("isGuide", true);
                // The launch goes through the guide's registered launcher, so when login returns,
                // its result handler in GuideActivity opens the main screen.
                LaunchAnimationHelper.launchWithAnimation(loginLauncher, guideActivity, intent, DockPosition.BOTTOM_IN);
                return;
            }
            GuideActivity.proceedFromGuide(this.guideActivity);
        }
    }
}
