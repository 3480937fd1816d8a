/*
 * Inflates one device row for the scan list, holding its name text, pairing icon and pairing
 * status text. Each inflate call creates a fresh view tree and a fresh binding, so one binding
 * belongs to exactly one row view.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.pair.scan.PairLayoutIds;
import com.belrezo.helmet.pair.scan.PairViewIds;

/**
 * The class HelmetItemDeviceScanBinding
 */
public class HelmetItemDeviceScanBinding extends BaseModel {

    public HelmetItemDeviceScanBinding(@NonNull View rootView) {
        super(rootView);
        deviceName = rootView.findViewById(PairViewIds.deviceName);
        devicePairImg = rootView.findViewById(PairViewIds.devicePairImg);
        // The icon and the status text are separate views; this binding sets neither, so their
        // state is up to the caller.
        devicePairTv = rootView.findViewById(PairViewIds.devicePairTv);
    }

    public static HelmetItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // For list rows, use the three-argument overload with the list as container and
        // attachToParent false: the row gets the list's layout params without being added, since
        // RecyclerView adds item views itself.
        final View itemView = inflater.inflate(PairLayoutIds.helmetItemDeviceScan, container, false);
        HelmetItemDeviceScanBinding divBinding = new HelmetItemDeviceScanBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final MediumTextView deviceName;
    public final AppCompatImageView devicePairImg;
    public final StateTextView devicePairTv;

}
