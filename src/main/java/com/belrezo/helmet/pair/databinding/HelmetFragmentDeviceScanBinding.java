/*
 * Inflates the device-scan fragment layout and holds typed references to its circle-drawing scan
 * layout, a countdown text and a scan-again view. The constructor looks each child up by id under
 * the root it receives, so it can also wrap a root inflated elsewhere.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.scan.PairLayoutIds;
import com.belrezo.helmet.pair.scan.PairViewIds;
import com.belrezo.helmet.pair.view.DeviceScanLayout;

/**
 * The class HelmetFragmentDeviceScanBinding
 */
public class HelmetFragmentDeviceScanBinding extends BaseModel {

    public HelmetFragmentDeviceScanBinding(@NonNull View rootView) {
        super(rootView);
        // A DeviceScanLayout, whose setRange sets the size and opacity of the circle drawn behind
        // its children.
        scanLayout = rootView.findViewById(PairViewIds.scanLayout);
        scanCountDown = rootView.findViewById(PairViewIds.scanCountDown);
        scanAgain = rootView.findViewById(PairViewIds.scanAgain);
    }

    public static HelmetFragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The container only supplies layout params here; adding to it happens separately below
        // and then needs a non-null container.
        final View itemView = inflater.inflate(PairLayoutIds.helmetFragmentDeviceScan, container, false);
        HelmetFragmentDeviceScanBinding divBinding = new HelmetFragmentDeviceScanBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    /**
     * Each field is set once in the constructor; findViewById returns null when the layout has no
     * view with that id.
     */
    public final DeviceScanLayout scanLayout;
    public final MediumTextView scanCountDown;
    public final StateTextView scanAgain;

}
