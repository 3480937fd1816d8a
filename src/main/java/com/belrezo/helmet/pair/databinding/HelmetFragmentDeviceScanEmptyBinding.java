/*
 * Inflates the empty-result scan fragment layout, whose one looked-up view is a scan-again button.
 * It follows the same steps as the other pair bindings: build the tree, then resolve the child by
 * id from its root.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.scan.PairLayoutIds;
import com.belrezo.helmet.pair.scan.PairViewIds;

/**
 * The class HelmetFragmentDeviceScanEmptyBinding
 */
public class HelmetFragmentDeviceScanEmptyBinding extends BaseModel {

    public HelmetFragmentDeviceScanEmptyBinding(@NonNull View rootView) {
        super(rootView);
        // The search covers only this root's subtree, so the same id elsewhere in the window is
        // not picked up.
        btnScanAgain = rootView.findViewById(PairViewIds.btnScanAgain);
    }

    public static HelmetFragmentDeviceScanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentDeviceScanEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflated detached; the explicit addView below attaches only when asked, and then a
        // container is required.
        final View itemView = inflater.inflate(PairLayoutIds.helmetFragmentDeviceScanEmpty, container, false);
        HelmetFragmentDeviceScanEmptyBinding divBinding = new HelmetFragmentDeviceScanEmptyBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final StateTextView btnScanAgain;

}
