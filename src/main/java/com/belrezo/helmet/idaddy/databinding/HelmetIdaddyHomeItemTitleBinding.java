/*
 * Holds the title text and the more-link container of a home title row, both found by the
 * constructor within whatever view it is given.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * References for layout helmet_idaddy_home_item_title. The home module item binding also builds
 * this directly around a view it found, without calling inflate.
 */
public class HelmetIdaddyHomeItemTitleBinding extends BaseModel {
    public final MediumTextView itemTitle;
    public final LinearLayoutCompat itemMore;
    /**
     * root may be a full inflated layout or a subtree of one; a null root fails, because
     * findViewById is called on it.
     */
    public HelmetIdaddyHomeItemTitleBinding(View root) {
        super(root);
        itemTitle = root.findViewById(IdRes.item_title);
        itemMore = root.findViewById(IdRes.item_more);
    }

    public static HelmetIdaddyHomeItemTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This path yields a standalone title row; itemMore is null unless that layout declares
     * IdRes.item_more.
     */
    public static HelmetIdaddyHomeItemTitleBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_home_item_title, container, false);
        HelmetIdaddyHomeItemTitleBinding binding = new HelmetIdaddyHomeItemTitleBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
