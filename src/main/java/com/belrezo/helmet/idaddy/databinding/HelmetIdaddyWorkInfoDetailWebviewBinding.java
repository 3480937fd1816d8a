/*
 * Wraps the web-detail page layout and keeps its content container, the LinearLayoutCompat with id
 * work_info_detail, ready after construction. Both inflate overloads end in the three-argument
 * one, which inflates detached and attaches to the container itself when asked.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

public class HelmetIdaddyWorkInfoDetailWebviewBinding extends BaseModel {

    /**
     * 页面布局
     */
    public final LinearLayoutCompat workInfoDetail;

    /**
     * findViewById returns null if the layout has no view with this id, so the field may be null.
     */
    public HelmetIdaddyWorkInfoDetailWebviewBinding(View root) {
        super(root);

        workInfoDetail = root.findViewById(IdRes.work_info_detail);
    }

    public static HelmetIdaddyWorkInfoDetailWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyWorkInfoDetailWebviewBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_work_info_detail_webview, container, false);
        HelmetIdaddyWorkInfoDetailWebviewBinding binding = new HelmetIdaddyWorkInfoDetailWebviewBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
