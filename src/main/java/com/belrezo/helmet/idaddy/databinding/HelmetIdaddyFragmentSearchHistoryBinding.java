/*
 * Inflates the search-history fragment layout and exposes a clear image and a LabelsView. The
 * constructor resolves both, and the static inflate methods only decide whether the result gets a
 * parent.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.donkingliang.labels.LabelsView;

/**
 * Typed view references for layout helmet_idaddy_fragment_search_history. The layout must declare a
 * LabelsView under IdRes.search_history_labels, because findViewById casts to the field type.
 */
public class HelmetIdaddyFragmentSearchHistoryBinding extends BaseModel {
    public final AppCompatImageView searchHistoryClear;
    public final LabelsView searchHistoryLabels;
    /**
     * No listener or content is set here, so clearing and filling the labels is left to whoever
     * holds the binding.
     */
    public HelmetIdaddyFragmentSearchHistoryBinding(View root) {
        super(root);
        searchHistoryClear = root.findViewById(IdRes.search_history_clear);
        searchHistoryLabels = root.findViewById(IdRes.search_history_labels);
    }

    public static HelmetIdaddyFragmentSearchHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, the returned root has layout params from container but no parent,
     * and the caller must add it or hand it to something that does.
     */
    public static HelmetIdaddyFragmentSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_search_history, container, false);
        HelmetIdaddyFragmentSearchHistoryBinding binding = new HelmetIdaddyFragmentSearchHistoryBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
