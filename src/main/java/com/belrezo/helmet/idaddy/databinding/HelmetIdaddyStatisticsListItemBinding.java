/*
 * Inflates the statistics list row layout and exposes its icon, name, intro text and delete image.
 * The constructor does every lookup, and the inflate overloads differ only in whether a container
 * supplies layout params and receives the root.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;

/**
 * Row references for layout helmet_idaddy_statistics_list_item. It uses the same icon, name and
 * intro ids as the special item, plus a delete image under IdRes.iv_delete.
 */
public class HelmetIdaddyStatisticsListItemBinding extends BaseModel {
    public final RoundRatioImageView workIcon;
    public final MediumTextView workName;
    public final AppCompatTextView workIntro;
    public final AppCompatImageView ivDelete;
    /**
     * All four ids are searched under this row's root only, so repeated rows in one list never
     * pick up each other's views. A missing id gives a null field.
     */
    public HelmetIdaddyStatisticsListItemBinding(View root) {
        super(root);
        workIcon = root.findViewById(IdRes.work_icon);
        workName = root.findViewById(IdRes.work_name);
        workIntro = root.findViewById(IdRes.work_intro);
        ivDelete = root.findViewById(IdRes.iv_delete);
    }

    public static HelmetIdaddyStatisticsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching with a null container throws NullPointerException, because addView runs after
     * construction.
     */
    public static HelmetIdaddyStatisticsListItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_statistics_list_item, container, false);
        HelmetIdaddyStatisticsListItemBinding binding = new HelmetIdaddyStatisticsListItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
