/*
 * Inflates the empty search result layout and keeps its container and prompt text as final fields
 * set by the constructor.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * View references for layout helmet_idaddy_search_empty. emptyView may be the root itself, since
 * findViewById also checks the view it is called on.
 */
public class HelmetIdaddySearchEmptyBinding extends BaseModel {
    public final LinearLayoutCompat emptyView;
    public final AppCompatTextView searchEmptyPrompt;
    /**
     * If the view passed in carries IdRes.empty_view itself, emptyView is that same object, so
     * changing one changes the other.
     */
    public HelmetIdaddySearchEmptyBinding(View root) {
        super(root);
        emptyView = root.findViewById(IdRes.empty_view);
        searchEmptyPrompt = root.findViewById(IdRes.search_empty_prompt);
    }

    public static HelmetIdaddySearchEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null container works only with attachToRoot false; with true, container.addView is reached
     * and throws NullPointerException.
     */
    public static HelmetIdaddySearchEmptyBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_search_empty, container, false);
        HelmetIdaddySearchEmptyBinding binding = new HelmetIdaddySearchEmptyBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
