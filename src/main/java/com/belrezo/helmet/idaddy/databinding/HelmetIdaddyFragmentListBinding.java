/*
 * Inflates the list fragment layout and keeps its status container and recycler view as final
 * fields. Both are resolved by the constructor that the two inflate methods call.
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
 * Typed view references for layout helmet_idaddy_fragment_list. Build it only from a view of that
 * layout: findViewById returns null for any id it cannot find.
 */
public class HelmetIdaddyFragmentListBinding extends BaseModel {
    public final LinearStatusView listLayout;
    public final RecyclerView listRv;
    public HelmetIdaddyFragmentListBinding(View root) {
        super(root);
        listLayout = root.findViewById(IdRes.list_layout);
        listRv = root.findViewById(IdRes.list_rv);
    }

    /**
     * Passing a null container means the layout root gets no layout params generated by a parent,
     * so its layout_ attributes are dropped until it is added somewhere.
     */
    public static HelmetIdaddyFragmentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyFragmentListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_list, container, false);
        HelmetIdaddyFragmentListBinding binding = new HelmetIdaddyFragmentListBinding(root);
        // container is used only when attaching here; the earlier inflate call just borrows it for
        // layout params.
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
