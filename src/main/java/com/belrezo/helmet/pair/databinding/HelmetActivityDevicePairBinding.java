/*
 * Inflates the device-pair activity layout and keeps a typed reference to its content container
 * frame. Both inflate overloads end in the three-argument one, which builds the view tree and
 * hands it to the constructor for the id lookup.
 */
package com.belrezo.helmet.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.BaseModel;

import com.belrezo.helmet.pair.scan.PairLayoutIds;
import com.belrezo.helmet.pair.scan.PairViewIds;

/**
 * The class HelmetActivityDevicePairBinding
 */
public class HelmetActivityDevicePairBinding extends BaseModel {

    public HelmetActivityDevicePairBinding(@NonNull View rootView) {
        super(rootView);
        contentContainer = rootView.findViewById(PairViewIds.contentContainer);
    }

    public static HelmetActivityDevicePairBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static HelmetActivityDevicePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Passing the container with false gives the root matching layout params without adding
        // it; attachToParent true needs a non-null container for the addView below.
        final View itemView = inflater.inflate(PairLayoutIds.helmetActivityDevicePair, container, false);
        HelmetActivityDevicePairBinding divBinding = new HelmetActivityDevicePairBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final FrameLayout contentContainer;

}
