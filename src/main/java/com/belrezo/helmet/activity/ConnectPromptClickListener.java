/*
 * Handles the settings button on the connect prompt. It throttles repeat taps and saves the
 * no-prompt choice. It then opens Bluetooth settings, location settings or the connect screen,
 * depending on which is still missing, and finishes the prompt.
 */
package com.belrezo.helmet.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.biz.databinding.HelmetActivityConnectPromptBinding;
import com.belrezo.helmet.bluetooth.BluetoothUtil;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.device.PromptPrefs;
import com.belrezo.helmet.cache.ActivityLauncher;
import com.belrezo.helmet.cache.ProtocolNavigator;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;

import app.util.Utils;
import app.android.util.ViewClickUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectPromptClickListener implements View.OnClickListener {
    final long throttleMillis;
    final HelmetActivityConnectPromptBinding binding;
    final BluetoothConnectPromptActivity activity;
    final View clickedView;

    public ConnectPromptClickListener(View view, long throttleMillis, HelmetActivityConnectPromptBinding helmetActivityConnectPromptBinding, BluetoothConnectPromptActivity bluetoothPromptActivity) {
        clickedView = view;
        this.throttleMillis = throttleMillis;
        binding = helmetActivityConnectPromptBinding;
        activity = bluetoothPromptActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttle check: with an 800 ms window, a last click at 10,000 and now at 10,500 gives
        // 500, so the tap is dropped; at 10,900 it gives 900 and runs. Checkable views skip the
        // window.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView)) > throttleMillis || (clickedView instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis);
            // The clicked view must be a StateTextView, or this cast throws.
            StateTextView textView = (StateTextView) clickedView;
            CheckBox ckNoPrompt = binding.ckNoPrompt;
            Intrinsics.checkExpressionValueIsNotNull(ckNoPrompt, "ckNoPrompt");
            // A checked box turns the prompt off; an unchecked one leaves the stored setting as it
            // is, so this never turns it back on.
            if (ckNoPrompt.isChecked()) {
                PromptPrefs.INSTANCE.setDeviceConnectCheckPrompt(false);
            }
            // Bluetooth is checked before location, so with both off the user goes to Bluetooth
            // settings first; only with both on does the connect screen open.
            boolean bluetoothEnabled = BluetoothUtil.INSTANCE.isBluetoothEnabled();
            Class<?> cls;
            if (!bluetoothEnabled) {
                cls = BluetoothSettingActivity.class;
            } else if (!ProtocolNavigator.isLocationEnabled(Utils.INSTANCE.getApplication())) {
                cls = GpsSettingActivity.class;
            } else {
                cls = ConnectActivity.class;
            }
            ActivityLauncher.startWithAnimation(activity, cls, null, DockPosition.BOTTOM_IN, false, 10, null);
            activity.finish();
        }
    }
}
