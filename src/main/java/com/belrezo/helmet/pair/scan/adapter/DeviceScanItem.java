/*
 * Binds one scanned device into a recycled row and remembers whether that row is pairing. bind
 * writes the name, attaches a throttled pair click handler, claims the row through devicePairImg's
 * tag and redraws it from the pairing flag. showPairingState and showPairButton change that flag
 * and, while views are bound, swap the button for the spinning image or back.
 * DevicePairClickListener reaches the pair callback through getOnPairCallback and calls
 * showPairingState before it.
 */
package com.belrezo.helmet.pair.scan.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.pair.databinding.HelmetItemDeviceScanBinding;
import com.belrezo.helmet.pair.scan.model.DeviceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceScanItem implements ItemBinder<HelmetItemDeviceScanBinding> {

    /**
     * Null until bind and after the views are bound to another item; then showPairingState and
     * showPairButton change no views.
     */
    private HelmetItemDeviceScanBinding binding;
    private final DeviceInfo device;
    private final Function1<DeviceInfo, Unit> onPair;

    // 用于转标状态动画
    private ObjectAnimator spinAnimator;

    /**
     * Kept outside the views so a rebind can show the right state again after recycling.
     */
    private boolean pairing;

    public DeviceScanItem(DeviceInfo device, Function1<? super DeviceInfo, Unit> onPair) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        Intrinsics.checkParameterIsNotNull(onPair, "onPair");
        this.device = device;
        this.onPair = ((Function1<DeviceInfo, Unit>) onPair);
    }

    /**
     * Static accessor so the click listener can reach the private callback.
     */
    public static final Function1<DeviceInfo, Unit> getOnPairCallback(DeviceScanItem scanItem) {
        return scanItem.onPair;
    }

    /**
     * Cancelling the old animator first means at most one spin is tracked per item; each turn is
     * 360 degrees over 1500 ms at constant speed, repeated until cancelled.
     */
    private final void startSpin(View view) {
        ObjectAnimator objectAnimator = this.spinAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        animator.setDuration(1500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        this.spinAnimator = animator;
    }

    /**
     * The tag on devicePairImg records which item last drew these recycled views, so the old owner
     * can be cut off before this item takes them.
     */
    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemDeviceScanBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        TextView textView = viewBinding.deviceName;
        Intrinsics.checkExpressionValueIsNotNull(textView, "deviceName");
        textView.setText(this.device.getName());
        StateTextView stateTextView = viewBinding.devicePairTv;
        // The 800 ms throttle means a second tap within that time does not start a second pair
        // request.
        stateTextView.setOnClickListener(new DevicePairClickListener(stateTextView, 800, this));
        Object previous = viewBinding.devicePairImg.getTag();
        // The old item is cut off only if it still holds this same binding; if it has already been
        // bound to other views, it keeps them.
        if (previous instanceof DeviceScanItem && previous != this
                && ((DeviceScanItem) previous).binding == viewBinding) {
            DeviceScanItem previousItem = (DeviceScanItem) previous;
            if (previousItem.spinAnimator != null) {
                previousItem.spinAnimator.cancel();
            }
            // Without this, a later showPairingState on the old item would start a spinner on a
            // row that now shows another device.
            previousItem.binding = null;
        }
        viewBinding.devicePairImg.setTag(this);
        this.binding = viewBinding;
        // Rebuilds the visible state from the flag, so a row scrolled away and back during pairing
        // shows the spinner again.
        if (this.pairing) {
            showPairingState();
        } else {
            showPairButton();
        }
    }

    public final DeviceInfo getDevice() {
        return this.device;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemDeviceScanBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    /**
     * Hides the pair button and starts the spinner; before bind it changes no views, and bind
     * shows the spinner.
     */
    public final void showPairingState() {
        // Set before the binding check so an unbound item still shows pairing when bind runs
        // later.
        this.pairing = true;
        HelmetItemDeviceScanBinding helmetItemDeviceScanBinding = this.binding;
        if (helmetItemDeviceScanBinding != null) {
            TextView devicePairTv = helmetItemDeviceScanBinding.devicePairTv;
            Intrinsics.checkExpressionValueIsNotNull(devicePairTv, "devicePairTv");
            devicePairTv.setVisibility(View.GONE);
            ImageView devicePairImg = helmetItemDeviceScanBinding.devicePairImg;
            devicePairImg.setVisibility(View.VISIBLE);
            Intrinsics.checkExpressionValueIsNotNull(devicePairImg, "this");
            startSpin(devicePairImg);
        }
    }

    /**
     * Returns the row to its idle look: stops any spinner, shows the pair text and hides the
     * image.
     */
    public final void showPairButton() {
        this.pairing = false;
        // The animator is cancelled even with no binding, so a spinner started on earlier views
        // does not keep running.
        ObjectAnimator objectAnimator = this.spinAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        HelmetItemDeviceScanBinding helmetItemDeviceScanBinding = this.binding;
        if (helmetItemDeviceScanBinding != null) {
            TextView devicePairTv = helmetItemDeviceScanBinding.devicePairTv;
            Intrinsics.checkExpressionValueIsNotNull(devicePairTv, "devicePairTv");
            devicePairTv.setVisibility(View.VISIBLE);
            ImageView devicePairImg = helmetItemDeviceScanBinding.devicePairImg;
            Intrinsics.checkExpressionValueIsNotNull(devicePairImg, "devicePairImg");
            devicePairImg.setVisibility(View.GONE);
        }
    }
}
