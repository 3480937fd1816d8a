/*
 * Inflates the memo/reminder list fragment layout, giving access to an empty-state group
 * (container, image and prompt text) and the RecyclerView for entries. The binding toggles
 * nothing; the caller decides whether the empty group or the list is visible.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.data.MemoLayoutIds;
import com.belrezo.helmet.data.MemoViewIds;

/**
 * The class HelmetFragmentMemoRemindBinding
 */
public class HelmetFragmentMemoRemindBinding extends BaseModel {

    public HelmetFragmentMemoRemindBinding(@NonNull View rootView) {
        super(rootView);
        // The empty-state views are looked up one by one, so each can be changed directly without
        // walking the group's children.
        layoutEmpty = rootView.findViewById(MemoViewIds.layoutEmpty);
        ivEmpty = rootView.findViewById(MemoViewIds.ivEmpty);
        promptEmpty = rootView.findViewById(MemoViewIds.promptEmpty);
        memoRemindRv = rootView.findViewById(MemoViewIds.memoRemindRv);
    }

    public static HelmetFragmentMemoRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentMemoRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Same two-step pattern: inflate unattached using the container's params, then attach only
        // on request.
        final View itemView = inflater.inflate(MemoLayoutIds.helmetFragmentMemoRemind, container, false);
        HelmetFragmentMemoRemindBinding divBinding = new HelmetFragmentMemoRemindBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final LinearLayoutCompat layoutEmpty;
    public final AppCompatImageView ivEmpty;
    public final MediumTextView promptEmpty;
    /**
     * findViewById yields null for any id missing from the layout, so these fields are not
     * guaranteed non-null.
     */
    public final RecyclerView memoRemindRv;

}
