/*
 * Holds the cover image view of the play-history list item layout, found by id once in the
 * constructor. The inflate overloads build the view tree from that layout and pass it to the
 * constructor, adding it to a parent only on request.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.RoundImageView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * 收听记录
 */
public class HelmetIdaddyStatisticsPlayItemBinding extends BaseModel {

    /**
     * 封面图片
     */
    public final RoundImageView recentPlayIcon;

    public HelmetIdaddyStatisticsPlayItemBinding(View root) {
        super(root);

        recentPlayIcon = root.findViewById(IdRes.recent_play_icon);
    }

    public static HelmetIdaddyStatisticsPlayItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyStatisticsPlayItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflation never attaches here. The container only supplies layout params, so it must be
        // non-null whenever attachToRoot is true, for the addView below.
        View root = inflater.inflate(LayoutRes.helmet_idaddy_statistics_play_item, container, false);
        HelmetIdaddyStatisticsPlayItemBinding binding = new HelmetIdaddyStatisticsPlayItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
