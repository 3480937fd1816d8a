package com.belrezo.helmet.pair.scan.fragment;

import androidx.lifecycle.x;

import app.core.model.BaseModel;

import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel;

import d.e;
import d.f;
import d.s;

/**
 * 可以获取配对页VM
 * <p>
 */
public abstract class BaseConnectFragment<T extends BaseModel> extends BaseBindingFragment<T> {

    private final e viewModel = f.a(new ConnectViewModelLookup());

    /**
     * Run by the empty-scan page when Bluetooth is off; while null, that tap does nothing.
     */
    private d.y.c.a<s> retryAction;

    /**
     * Returns null when the fragment has no view-model provider, so every caller must check.
     */
    protected final ScanViewModel getScanViewModel() {
        return (ScanViewModel) viewModel.getValue();
    }

    public final d.y.c.a<s> getRetryAction() {
        return retryAction;
    }

    public final void setRetryAction(d.y.c.a<s> retryAction) {
        this.retryAction = retryAction;
    }

    /**
     * 从ViewModelProvider中懒加载获取VM
     */
    private final class ConnectViewModelLookup extends d.y.d.l<ScanViewModel> implements d.y.c.a<ScanViewModel> {
        ConnectViewModelLookup() {
            super(0);
        }

        @Override
        public final ScanViewModel invoke() {
            x provider = BaseConnectFragment.this.getViewModel();
            if (provider != null) {
                return (ScanViewModel) provider.a(ScanViewModel.class);
            }
            // Gives null rather than failing when no provider exists.
            return null;
        }
    }
}
