/*
 * Binds the error-with-retry layout, exposing its LinearLayoutCompat container and the
 * StateTextView used as the retry control. Construction from an existing root and the two inflate
 * overloads all end in the same field lookups.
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

public class HelmetStatusErrorRetryViewBinding extends BaseModel {
    public final StateTextView errorRetryView;
    public final LinearLayoutCompat errorView;

    public HelmetStatusErrorRetryViewBinding(View rootView) {
        super(rootView);
        // Resolved once from rootView; a layout without one of these IDs leaves that field null.
        this.errorView = rootView.findViewById(ViewIds.error_view);
        this.errorRetryView = rootView.findViewById(ViewIds.error_retry_view);
    }

    public static HelmetStatusErrorRetryViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; when attachToRoot is true the root is added afterwards,
     * which throws if parent is null.
     */
    public static HelmetStatusErrorRetryViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.helmet_status_error_retry_view, parent, false);
        HelmetStatusErrorRetryViewBinding viewModel = new HelmetStatusErrorRetryViewBinding(view);
        if (attachToRoot) {
            parent.addView(viewModel.root);
        }
        return viewModel;
    }
}
