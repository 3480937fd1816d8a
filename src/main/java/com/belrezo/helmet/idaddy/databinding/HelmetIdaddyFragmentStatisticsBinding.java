package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * View references for layout helmet_idaddy_fragment_statistics. Each findViewById result is cast to
 * the declared field type, so changing a view's class in the layout without changing the field
 * throws ClassCastException here.
 */
public class HelmetIdaddyFragmentStatisticsBinding extends BaseModel {
    public final MediumTextView statisticsTypeTv;
    public final LinearLayoutCompat statisticsAll;
    public final LinearStatusView statisticsLayout;
    public final RecyclerView statisticsRv;
    public HelmetIdaddyFragmentStatisticsBinding(View root) {
        super(root);
        statisticsTypeTv = root.findViewById(IdRes.statistics_type_tv);
        statisticsAll = root.findViewById(IdRes.statistics_all);
        statisticsLayout = root.findViewById(IdRes.statistics_layout);
        // IdRes.statistics_rv is shared with the statistics list binding; each binding searches
        // only its own root.
        statisticsRv = root.findViewById(IdRes.statistics_rv);
    }

    public static HelmetIdaddyFragmentStatisticsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyFragmentStatisticsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_statistics, container, false);
        HelmetIdaddyFragmentStatisticsBinding binding = new HelmetIdaddyFragmentStatisticsBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
