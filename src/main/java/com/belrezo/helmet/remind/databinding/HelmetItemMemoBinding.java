/*
 * Inflates a single memo row and keeps its date text, description text and delete icon. One
 * binding wraps one row view, created fresh on every inflate call.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.data.MemoLayoutIds;
import com.belrezo.helmet.data.MemoViewIds;

/**
 * The class HelmetItemMemoBinding
 */
public class HelmetItemMemoBinding extends BaseModel {

    public HelmetItemMemoBinding(@NonNull View rootView) {
        super(rootView);
        memoDate = rootView.findViewById(MemoViewIds.memoDate);
        memoDesc = rootView.findViewById(MemoViewIds.memoDesc);
        // Shares the ivMemoDelete id name with the memo edit binding; lookup is limited to this
        // row's root, so each finds its own icon.
        ivMemoDelete = rootView.findViewById(MemoViewIds.ivMemoDelete);
    }

    public static HelmetItemMemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetItemMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // With attachToParent false the row is returned unattached, which suits RecyclerView since
        // it attaches rows itself.
        final View itemView = inflater.inflate(MemoLayoutIds.helmetItemMemo, container, false);
        HelmetItemMemoBinding divBinding = new HelmetItemMemoBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final AppCompatTextView memoDate;
    public final MediumTextView memoDesc;
    public final StateImageView ivMemoDelete;

}
