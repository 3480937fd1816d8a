/*
 * Base for the pair-flow fragments that share one ScanViewModel and an optional retry callback.
 * The model is looked up on the first getScanViewModel call from the fragment's ViewModelProvider.
 * It is null when no provider exists, so callers check for null. Click handlers in subclasses read
 * the retry action and run it when they can't scan.
 */
package com.belrezo.helmet.pair.scan.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.model.BaseModel;

import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 可以获取配对页VM
 * <p>
 */
public abstract class BaseConnectFragment<T extends BaseModel> extends BaseBindingFragment<T> {

    private final Lazy viewModel = LazyKt.lazy(new ConnectViewModelLookup());

    /**
     * Stays null unless a caller sets it; readers then skip the retry.
     */
    private Function0<Unit> retryAction;

    protected final ScanViewModel getScanViewModel() {
        return (ScanViewModel) viewModel.getValue();
    }

    public final Function0<Unit> getRetryAction() {
        return retryAction;
    }

    public final void setRetryAction(Function0<Unit> retryAction) {
        this.retryAction = retryAction;
    }

    /**
     * 从ViewModelProvider中懒加载获取VM
     */
    private final class ConnectViewModelLookup extends Lambda<ScanViewModel> implements Function0<ScanViewModel> {
        ConnectViewModelLookup() {
            super(0);
        }

        @Override
        public final ScanViewModel invoke() {
            // provider.get returns the same ScanViewModel instance for every fragment using the
            // same provider, which lets these fragments share state.
            ViewModelProvider provider = BaseConnectFragment.this.getViewModel();
            if (provider != null) {
                return provider.get(ScanViewModel.class);
            }
            return null;
        }
    }
}
