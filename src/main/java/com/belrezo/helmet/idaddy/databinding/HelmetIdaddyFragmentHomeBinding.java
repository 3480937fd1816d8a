/*
 * Inflates the home fragment layout and holds typed references to its status container,
 * swipe-refresh layout and recycler view. Both static inflate methods end in the constructor,
 * which does every lookup. A view already inflated elsewhere can be wrapped by calling the
 * constructor directly.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * Typed view references for layout helmet_idaddy_fragment_home, each resolved once when the binding
 * is constructed.
 */
public class HelmetIdaddyFragmentHomeBinding extends BaseModel {
    public final LinearStatusView moduleLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView moduleRv;
    public HelmetIdaddyFragmentHomeBinding(View root) {
        super(root);
        moduleLayout = root.findViewById(IdRes.module_layout);
        swipeRefresh = root.findViewById(IdRes.swipe_refresh);
        moduleRv = root.findViewById(IdRes.module_rv);
    }

    public static HelmetIdaddyFragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout's own root for the
     * constructor to search; passing true would return container instead. Attaching happens
     * afterwards, so attachToRoot true with a null container throws NullPointerException.
     */
    public static HelmetIdaddyFragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_home, container, false);
        HelmetIdaddyFragmentHomeBinding binding = new HelmetIdaddyFragmentHomeBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
