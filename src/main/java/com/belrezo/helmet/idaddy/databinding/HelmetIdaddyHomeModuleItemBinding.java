package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.IdaddySubGridView;

/**
 * View references for layout helmet_idaddy_home_module_item, including a nested title binding.
 */
public class HelmetIdaddyHomeModuleItemBinding extends BaseModel {
    public final HelmetIdaddyHomeItemTitleBinding titleLayout;
    public final IdaddySubGridView moduleGv;
    public HelmetIdaddyHomeModuleItemBinding(View root) {
        super(root);
        // The nested binding resolves its ids inside the IdRes.title_layout subtree only. If this
        // layout lacks that view, construction fails with NullPointerException.
        titleLayout = new HelmetIdaddyHomeItemTitleBinding(root.findViewById(IdRes.title_layout));
        moduleGv = root.findViewById(IdRes.module_gv);
    }

    public static HelmetIdaddyHomeModuleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyHomeModuleItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_home_module_item, container, false);
        HelmetIdaddyHomeModuleItemBinding binding = new HelmetIdaddyHomeModuleItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
