/*
 * Inflates the special item layout and exposes its icon, name and intro views as final fields.
 * They are resolved by the constructor that both inflate methods call.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.RoundRatioImageView;

/**
 * Uses the same ids as the general item row (work_icon, work_name, work_intro) but different view
 * classes, so neither binding fits the other's layout.
 */
public class HelmetIdaddySpecialItemBinding extends BaseModel {
    public final RoundRatioImageView workIcon;
    public final MediumTextView workName;
    public final AppCompatTextView workIntro;
    /**
     * Ids are searched only below root, so several special rows in one list each bind their own
     * views.
     */
    public HelmetIdaddySpecialItemBinding(View root) {
        super(root);
        workIcon = root.findViewById(IdRes.work_icon);
        workName = root.findViewById(IdRes.work_name);
        workIntro = root.findViewById(IdRes.work_intro);
    }

    public static HelmetIdaddySpecialItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Example: inflate(inflater, parent, false) returns a binding whose root has layout params
     * made by parent but no parent yet; inflate(inflater) gives it neither.
     */
    public static HelmetIdaddySpecialItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_special_item, container, false);
        HelmetIdaddySpecialItemBinding binding = new HelmetIdaddySpecialItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
