/*
 * Inflates the load-more row layout and holds its text view and progress bar. Both are resolved by
 * the constructor that each inflate overload reaches.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * View references for layout helmet_idaddy_load_more_item. Nothing here sets visibility or text, so
 * both views keep the layout's initial state.
 */
public class HelmetIdaddyLoadMoreItemBinding extends BaseModel {
    public final AppCompatTextView loadMoreTv;
    public final ProgressBar loadMorePb;
    /**
     * Missing ids yield null fields. Nothing is checked here, so the first use of such a field
     * throws NullPointerException.
     */
    public HelmetIdaddyLoadMoreItemBinding(View root) {
        super(root);
        loadMoreTv = root.findViewById(IdRes.load_more_tv);
        loadMorePb = root.findViewById(IdRes.load_more_pb);
    }

    public static HelmetIdaddyLoadMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Trace for attachToRoot true: inflate with container for layout params, build the binding,
     * add its root to container, return the binding.
     */
    public static HelmetIdaddyLoadMoreItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_load_more_item, container, false);
        HelmetIdaddyLoadMoreItemBinding binding = new HelmetIdaddyLoadMoreItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
