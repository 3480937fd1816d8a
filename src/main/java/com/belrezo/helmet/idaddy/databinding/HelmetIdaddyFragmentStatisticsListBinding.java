/*
 * Inflates the statistics list fragment layout and exposes its status container and recycler view.
 * Both are resolved once by the constructor that the two inflate methods share.
 */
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
 * View references for layout helmet_idaddy_fragment_statistics_list. A field is null when the
 * layout has no view with its id, since findViewById returns null then.
 */
public class HelmetIdaddyFragmentStatisticsListBinding extends BaseModel {
    public final LinearStatusView statisticsListLayout;
    public final RecyclerView statisticsRv;
    public HelmetIdaddyFragmentStatisticsListBinding(View root) {
        super(root);
        statisticsListLayout = root.findViewById(IdRes.statistics_list_layout);
        statisticsRv = root.findViewById(IdRes.statistics_rv);
    }

    /**
     * Shorthand for inflate(inflater, null, false): the view gets no parent and no layout params
     * from a container.
     */
    public static HelmetIdaddyFragmentStatisticsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyFragmentStatisticsListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_statistics_list, container, false);
        HelmetIdaddyFragmentStatisticsListBinding binding = new HelmetIdaddyFragmentStatisticsListBinding(root);
        // Attaching after construction keeps the lookups rooted at the layout rather than at
        // container, which may hold other views with the same ids.
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
