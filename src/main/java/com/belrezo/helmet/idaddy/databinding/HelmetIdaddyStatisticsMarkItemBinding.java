/*
 * Inflates the statistics mark row layout and holds its image and name text, resolved once by the
 * constructor.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;

/**
 * View references for layout helmet_idaddy_statistics_mark_item. Its ids work_mark_icon and
 * work_mark_name differ from the other item rows, so this binding fits only that layout.
 */
public class HelmetIdaddyStatisticsMarkItemBinding extends BaseModel {
    public final RoundRatioImageView workMarkIcon;
    public final AppCompatTextView workMarkName;
    /**
     * The image must be a RoundRatioImageView and the name an AppCompatTextView or a subclass;
     * otherwise the implicit cast on assignment throws ClassCastException.
     */
    public HelmetIdaddyStatisticsMarkItemBinding(View root) {
        super(root);
        workMarkIcon = root.findViewById(IdRes.work_mark_icon);
        workMarkName = root.findViewById(IdRes.work_mark_name);
    }

    public static HelmetIdaddyStatisticsMarkItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Trace for inflate(inflater): container is null and attachToRoot is false, so the inflated
     * root gets no layout params from a parent and the attach block is skipped.
     */
    public static HelmetIdaddyStatisticsMarkItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_statistics_mark_item, container, false);
        HelmetIdaddyStatisticsMarkItemBinding binding = new HelmetIdaddyStatisticsMarkItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
