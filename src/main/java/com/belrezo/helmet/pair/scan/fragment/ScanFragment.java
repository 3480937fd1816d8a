/*
 * Scanning screen that shows a countdown and a looping scan animation. initData watches the shared
 * view model's countDown and writes each value into formatted text. initViews attaches a throttled
 * scan-again handler and starts the animation. onDestroyView stops the animation, and
 * startScanAnimation cancels any earlier animator first, so at most one runs.
 */
package com.belrezo.helmet.pair.scan.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.scan.ConnectPageConfig;
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanBinding;
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScanFragment extends BaseConnectFragment<HelmetFragmentDeviceScanBinding> {
    /**
     * Held so the looping animation can be stopped; it never ends on its own.
     */
    private ObjectAnimator countDownAnimator;

    @Override
    public void initData() {
        super.initData();
        ScanViewModel viewModel = getScanViewModel();
        if (viewModel != null) {
            // The observer is tied to the fragment's lifecycle, so it stops getting updates once
            // the fragment is destroyed.
            viewModel.getCountDown().observe(this, new Observer() {
                @Override // androidx.lifecycle.Observer
                public final void onChanged(Object obj) {
                    Integer num = (Integer) obj;
                    TextView scanCountDownValue = ScanFragment.this.getBinding().scanCountDown;
                    Intrinsics.checkExpressionValueIsNotNull(scanCountDownValue, "mBinding.scanCountDown");
                    // The integer becomes the format argument of the scanCountDownFormat string
                    // resource.
                    scanCountDownValue.setText(ScanFragment.this.getString(ConnectPageConfig.scanCountDownFormat, num));
                }
            });
        }
    }

    @Override
    public void initViews() {
        StateTextView btnScanAgain = getBinding().scanAgain;
        btnScanAgain.setOnClickListener(new ScanClickListener(btnScanAgain, 800, this));
        // Started here because it needs the binding's scanLayout.
        startScanAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObjectAnimator objectAnimator2 = this.countDownAnimator;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        // Cleared so the fragment does not keep the animator, and through it the destroyed views.
        this.countDownAnimator = null;
    }

    private void startScanAnimation() {
        ObjectAnimator objectAnimator = this.countDownAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // ObjectAnimator drives the view's "range" property through its setter, taking it from 0
        // to 1 over 1500 ms, slowing toward the end and repeating without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getBinding().scanLayout, "range", 0.0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500L);
        animator.start();
        this.countDownAnimator = animator;
    }
}
