package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * View references for layout LayoutRes.o. A field is null when the layout has no view with its id,
 * since findViewById returns null then.
 */
public class HelmetIdaddyFragmentStatisticsListBinding extends BaseModel {
    public final LinearStatusView statisticsListLayout;
    public final RecyclerView statisticsRv;
    public HelmetIdaddyFragmentStatisticsListBinding(View root) {
        super(root);
        statisticsListLayout = root.findViewById(IdRes.f0);
        statisticsRv = root.findViewById(IdRes.g0);
    }

    public static HelmetIdaddyFragmentStatisticsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyFragmentStatisticsListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Attaching here would make inflate return the container rather than the layout root the
        // constructor needs.
        View root = inflater.inflate(LayoutRes.o, container, false);
        HelmetIdaddyFragmentStatisticsListBinding binding = new HelmetIdaddyFragmentStatisticsListBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
