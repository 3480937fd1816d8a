package com.belrezo.helmet.pair.scan.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.pair.databinding.HelmetItemDeviceScanBinding;
import com.belrezo.helmet.pair.scan.model.DeviceInfo;

import d.s;
import d.y.d.k;

/**
 * List row for one scanned device; it switches between the pair button and a spinning icon.
 */
public final class DeviceScanItem implements ItemBinder<HelmetItemDeviceScanBinding> {

    /**
     * Null until bind; until then showPairingState and showPairButton change no views.
     */
    private HelmetItemDeviceScanBinding binding;
    private final DeviceInfo device;
    private final d.y.c.b_2<DeviceInfo, s> onPair;

    // 用于转标状态动画
    private ObjectAnimator spinAnimator;

    public DeviceScanItem(DeviceInfo device, d.y.c.b_2<? super DeviceInfo, s> onPair) {
        k.c(device, "device");
        k.c(onPair, "onPair");
        this.device = device;
        this.onPair = ((d.y.c.b_2<DeviceInfo, s>) onPair);
    }

    /**
     * Lets DevicePairClickListener reach the private callback.
     */
    public static final d.y.c.b_2<DeviceInfo, s> getOnPairCallback(DeviceScanItem scanItem) {
        return scanItem.onPair;
    }

    private final void startSpin(View view) {
        // Cancel first so repeated pairing states do not stack animators.
        ObjectAnimator objectAnimator = this.spinAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        animator.setDuration(1500L);
        animator.setInterpolator(new LinearInterpolator());
        // One turn per 1500 ms, repeated until showPairButton cancels it.
        animator.setRepeatCount(-1);
        animator.start();
        this.spinAnimator = animator;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemDeviceScanBinding viewBinding, int position) {
        k.c(adapter, "adapter");
        k.c(viewBinding, "viewBinding");
        TextView textView = viewBinding.deviceName;
        k.b(textView, "deviceName");
        textView.setText(this.device.getName());
        StateTextView stateTextView = viewBinding.devicePairTv;
        stateTextView.setOnClickListener(new DevicePairClickListener(stateTextView, 800, this));
        // Only the latest binding is kept, so after a rebind the show methods act on the newest
        // views.
        this.binding = viewBinding;
    }

    public final DeviceInfo getDevice() {
        return this.device;
    }

    @Override
    public void bindAny(MultiTypeAdapter adapter, BaseModel viewBinding, int position) {
        k.c(adapter, "adapter");
        k.c(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindAny(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemDeviceScanBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    /**
     * Hides the pair button and starts the spinner; does nothing before bind.
     */
    public final void showPairingState() {
        HelmetItemDeviceScanBinding helmetItemDeviceScanBinding = this.binding;
        if (helmetItemDeviceScanBinding != null) {
            TextView devicePairTv = helmetItemDeviceScanBinding.devicePairTv;
            k.b(devicePairTv, "devicePairTv");
            devicePairTv.setVisibility(View.GONE);
            ImageView devicePairImg = helmetItemDeviceScanBinding.devicePairImg;
            devicePairImg.setVisibility(View.VISIBLE);
            k.b(devicePairImg, "this");
            startSpin(devicePairImg);
        }
    }

    /**
     * Stops the spin even before bind, then shows the button again.
     */
    public final void showPairButton() {
        ObjectAnimator objectAnimator = this.spinAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        HelmetItemDeviceScanBinding helmetItemDeviceScanBinding = this.binding;
        if (helmetItemDeviceScanBinding != null) {
            TextView devicePairTv = helmetItemDeviceScanBinding.devicePairTv;
            k.b(devicePairTv, "devicePairTv");
            devicePairTv.setVisibility(View.VISIBLE);
            ImageView devicePairImg = helmetItemDeviceScanBinding.devicePairImg;
            k.b(devicePairImg, "devicePairImg");
            devicePairImg.setVisibility(View.GONE);
        }
    }
}
