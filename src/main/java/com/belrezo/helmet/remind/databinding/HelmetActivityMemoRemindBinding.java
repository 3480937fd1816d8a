/*
 * Inflates the memo and reminder activity layout, exposing close, edit and clear controls along
 * with a sliding tab strip and a ViewPager2. The binding only finds the views; linking the tab
 * strip to the pager and giving the pager pages is left to its user.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.helmet.data.MemoLayoutIds;
import com.belrezo.helmet.data.MemoViewIds;

/**
 * The class HelmetActivityMemoRemindBinding
 */
public class HelmetActivityMemoRemindBinding extends BaseModel {

    public HelmetActivityMemoRemindBinding(@NonNull View rootView) {
        super(rootView);
        ivClose = rootView.findViewById(MemoViewIds.ivClose);
        ivEdit = rootView.findViewById(MemoViewIds.ivEdit);
        tvClear = rootView.findViewById(MemoViewIds.tvClear);
        tabLayout = rootView.findViewById(MemoViewIds.tabLayout);
        // ViewPager2 shows no pages until an adapter is set, and none is set here.
        viewPager = rootView.findViewById(MemoViewIds.viewPager);
    }

    public static HelmetActivityMemoRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityMemoRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Built detached from the container; the addView below runs only when attachToParent is
        // true and then needs a non-null container.
        final View itemView = inflater.inflate(MemoLayoutIds.helmetActivityMemoRemind, container, false);
        HelmetActivityMemoRemindBinding divBinding = new HelmetActivityMemoRemindBinding(itemView);
        if (attachToParent) {
            container.addView(divBinding.root);
        }
        return divBinding;
    }

    public final StateImageView ivClose;
    public final StateImageView ivEdit;
    public final StateTextView tvClear;
    /**
     * All references are final, so binding a different root means constructing a new binding.
     */
    public final SlidingTabLayout tabLayout;
    public final ViewPager2 viewPager;

}
