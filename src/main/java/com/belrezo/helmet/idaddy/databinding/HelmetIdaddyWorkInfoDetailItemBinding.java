/*
 * Wraps the story detail layout and exposes its main content container, a TabLinearLayout found by
 * id in the constructor. Callers get an instance through inflate, which builds the tree detached
 * and adds it to the container only when attachToRoot is true.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.ui.view.nestrecv.TabLinearLayout;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * 故事详情页
 */
public class HelmetIdaddyWorkInfoDetailItemBinding extends BaseModel {

    /**
     * 主内容
     */
    public final TabLinearLayout workInfoLayout;

    public HelmetIdaddyWorkInfoDetailItemBinding(View root) {
        super(root);

        workInfoLayout = root.findViewById(IdRes.work_info_layout);
    }

    public static HelmetIdaddyWorkInfoDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyWorkInfoDetailItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Passing the container with false lets the parent produce the root's layout params
        // without the view being attached twice.
        View root = inflater.inflate(LayoutRes.helmet_idaddy_work_info_detail_item, container, false);
        HelmetIdaddyWorkInfoDetailItemBinding binding = new HelmetIdaddyWorkInfoDetailItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
