/*
 * Inflates the scan-result list fragment layout and exposes its device RecyclerView and a
 * scan-again view. Nothing is configured on either view here; setting up the RecyclerView and any
 * click handling is left to the caller.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.scan.PairLayoutIds;
import com.belrezo.helmet.pair.scan.PairViewIds;

/**
 * The class HelmetFragmentDeviceScanListBinding
 */
public class HelmetFragmentDeviceScanListBinding extends BaseModel {

    public HelmetFragmentDeviceScanListBinding(@NonNull View rootView) {
        super(rootView);
        deviceRv = rootView.findViewById(PairViewIds.deviceRv);
        // Uses the same scanAgain id as the scan fragment binding; because lookup is scoped to
        // this root, each binding finds its own view.
        scanAgain = rootView.findViewById(PairViewIds.scanAgain);
    }

    public static HelmetFragmentDeviceScanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentDeviceScanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Layout params come from the container; whether the view joins it is decided by the flag
        // below.
        final View itemView = inflater.inflate(PairLayoutIds.helmetFragmentDeviceScanList, container, false);
        HelmetFragmentDeviceScanListBinding divBinding = new HelmetFragmentDeviceScanListBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final RecyclerView deviceRv;
    public final StateTextView scanAgain;

}
