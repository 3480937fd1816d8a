/*
 * Inflates a single reminder row holding a time view, a date text, a description text and a delete
 * icon. The constructor finds all four under the row's root, and either inflate overload returns a
 * binding for a freshly created row.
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
import com.belrezo.helmet.base.ui.view.TimeView;
import com.belrezo.helmet.data.MemoLayoutIds;
import com.belrezo.helmet.data.MemoViewIds;

/**
 * The class HelmetItemRemindBinding
 */
public class HelmetItemRemindBinding extends BaseModel {

    public HelmetItemRemindBinding(@NonNull View rootView) {
        super(rootView);
        // TimeView comes from the base UI package; this binding only holds the reference and sets
        // nothing on it.
        remindTime = rootView.findViewById(MemoViewIds.remindTime);
        remindDate = rootView.findViewById(MemoViewIds.remindDate);
        remindDesc = rootView.findViewById(MemoViewIds.remindDesc);
        ivRemindDelete = rootView.findViewById(MemoViewIds.ivRemindDelete);
    }

    public static HelmetItemRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetItemRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The container lends layout params only; pass attachToParent false for list rows, since
        // RecyclerView attaches item views itself.
        final View itemView = inflater.inflate(MemoLayoutIds.helmetItemRemind, container, false);
        HelmetItemRemindBinding divBinding = new HelmetItemRemindBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    /**
     * Each field is assigned once, in the constructor, and never reassigned.
     */
    public final TimeView remindTime;
    public final AppCompatTextView remindDate;
    public final MediumTextView remindDesc;
    public final StateImageView ivRemindDelete;

}
