/*
 * Inflates the memo editing activity layout and holds its back, complete and delete image views
 * plus the text field for the memo body. The constructor resolves all four from the given root, so
 * they are ready as soon as either inflate overload returns.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.data.MemoLayoutIds;
import com.belrezo.helmet.data.MemoViewIds;

/**
 * The class HelmetActivityMemoEditBinding
 */
public class HelmetActivityMemoEditBinding extends BaseModel {

    public HelmetActivityMemoEditBinding(@NonNull View rootView) {
        super(rootView);
        ivBack = rootView.findViewById(MemoViewIds.ivBack);
        ivMemoComplete = rootView.findViewById(MemoViewIds.ivMemoComplete);
        ivMemoDelete = rootView.findViewById(MemoViewIds.ivMemoDelete);
        // A plain EditText; reading or replacing the memo text goes straight through this field.
        memoContentEdit = rootView.findViewById(MemoViewIds.memoContentEdit);
    }

    public static HelmetActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Only attachToParent decides attachment; the container passed here just shapes the root's
        // layout params, and attaching requires it to be non-null.
        final View itemView = inflater.inflate(MemoLayoutIds.helmetActivityMemoEdit, container, false);
        HelmetActivityMemoEditBinding divBinding = new HelmetActivityMemoEditBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final StateImageView ivBack;
    public final StateImageView ivMemoComplete;
    public final StateImageView ivMemoDelete;
    public final EditText memoContentEdit;

}
