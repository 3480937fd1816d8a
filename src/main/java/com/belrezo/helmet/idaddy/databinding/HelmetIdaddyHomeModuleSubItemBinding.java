/*
 * Inflates a home module sub-item layout and exposes a RoundRatioImageView, a MediumTextView name
 * and a description text. Each is resolved once by the constructor.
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
 * View references for layout helmet_idaddy_home_module_sub_item. The fields are final, so reusing
 * this binding means updating these same views rather than looking them up again.
 */
public class HelmetIdaddyHomeModuleSubItemBinding extends BaseModel {
    public final RoundRatioImageView moduleIcon;
    public final MediumTextView moduleName;
    public final AppCompatTextView moduleDesc;
    /**
     * Each field stays bound to the view found here. If the layout changes one of these views to
     * another class, this constructor throws ClassCastException, not some later caller.
     */
    public HelmetIdaddyHomeModuleSubItemBinding(View root) {
        super(root);
        moduleIcon = root.findViewById(IdRes.module_icon);
        moduleName = root.findViewById(IdRes.module_name);
        moduleDesc = root.findViewById(IdRes.module_desc);
    }

    public static HelmetIdaddyHomeModuleSubItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a container with attachToRoot false gives the root proper layout params and leaves
     * adding it to the caller; true adds it here. Both cases return the binding.
     */
    public static HelmetIdaddyHomeModuleSubItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_home_module_sub_item, container, false);
        HelmetIdaddyHomeModuleSubItemBinding binding = new HelmetIdaddyHomeModuleSubItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
