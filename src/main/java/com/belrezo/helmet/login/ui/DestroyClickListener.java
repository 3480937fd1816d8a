/*
 * Click handler for the account-destroy commit button. After a time-based debounce, it asks the
 * activity's view model to destroy the captured account if the confirmation checkbox is ticked,
 * and otherwise reveals the not-checked tip. The last click time for the clicked view is read and
 * written through ViewClickUtils.
 */
package com.belrezo.helmet.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.login.viewmodel.DestroyUserViewModel;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding;

public final class DestroyClickListener implements View.OnClickListener {

    final View clickedView;
    final long minIntervalMs;
    final HelmetLoginActivityDestroyBinding binding;
    final DestroyUserActivity activity;
    final LoginInfo loginInfo;

    public DestroyClickListener(View view, long minIntervalMs, HelmetLoginActivityDestroyBinding helmetLoginActivityDestroyBinding, DestroyUserActivity destroyUserActivity, LoginInfo loginInfo) {
        this.clickedView = view;
        this.minIntervalMs = minIntervalMs;
        this.binding = helmetLoginActivityDestroyBinding;
        this.activity = destroyUserActivity;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within minIntervalMs; checkable views always pass
        if ((Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView)) > minIntervalMs) || (clickedView instanceof Checkable)) {
            // The time is recorded before acting, so with the 800 ms interval DestroyUserActivity
            // passes, taps at 1000 and 1500 differ by 500 and the second is dropped.
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis);
            MediumTextView mediumTextView = (MediumTextView) clickedView;
            CheckBox ckDestroy = binding.ckDestroy;
            // Nothing changes on screen here when the request is sent; the outcome arrives through
            // the view model's destroy result, which DestroyStateObserver handles.
            if (ckDestroy.isChecked()) {
                activity.getViewModel().requestDestroy(loginInfo);
                return;
            }
            // The checkbox listener in DestroyUserActivity hides this tip again once the box is
            // ticked.
            TextView tvNotCheckTips = binding.tvNotCheckTips;
            tvNotCheckTips.setVisibility(View.VISIBLE);
        }
    }
}
