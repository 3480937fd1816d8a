/*
 * Binds the sub network error layout, exposing a LinearLayoutCompat container and a StateTextView
 * retry control under the same error_view and error_retry_view IDs as the error-retry status
 * binding. Either inflate overload ends in the constructor, which performs the lookups.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.ViewIds;

public class HelmetSubNetworkErrorBinding extends BaseModel {
    public final StateTextView errorRetryView;
    public final LinearLayoutCompat errorView;

    public HelmetSubNetworkErrorBinding(View rootView) {
        super(rootView);
        this.errorView = rootView.findViewById(ViewIds.error_view);
        // Lookups run once, at construction; a missing ID leaves its field null.
        this.errorRetryView = rootView.findViewById(ViewIds.error_retry_view);
    }

    public static HelmetSubNetworkErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot true with a null parent throws at addView; with a parent, inflation uses it for
     * layout params before any attach.
     */
    public static HelmetSubNetworkErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_sub_network_error, parent, false);
        HelmetSubNetworkErrorBinding viewModel = new HelmetSubNetworkErrorBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
