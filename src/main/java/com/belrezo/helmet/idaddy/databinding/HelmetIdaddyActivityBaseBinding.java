/*
 * Resolves the views of the base activity layout once and keeps them in public final fields, so
 * screens reach the title bar views, the content frame and the PlayControllerView without repeated
 * lookups. The static inflate methods build the tree from the layout resource, hand its root to
 * the constructor, and attach it to a parent only when asked.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.PlayControllerView;

public class HelmetIdaddyActivityBaseBinding extends BaseModel {

    public final RelativeLayout rlTitle;
    public final AppCompatImageView ivBack;
    public final MediumTextView tvTitle;
    public final AppCompatImageView ivRight;
    public final MediumTextView tvRight;
    public final FrameLayout flContent;
    public final PlayControllerView playControl;

    /**
     * Looks each id up under root; a missing id leaves that field null rather than failing here.
     */
    public HelmetIdaddyActivityBaseBinding(View root) {
        super(root);

        rlTitle = root.findViewById(IdRes.rl_title);
        ivBack = root.findViewById(IdRes.iv_back);
        tvTitle = root.findViewById(IdRes.tv_title);
        ivRight = root.findViewById(IdRes.iv_right);
        tvRight = root.findViewById(IdRes.tv_right);
        flContent = root.findViewById(IdRes.fl_content);
        playControl = root.findViewById(IdRes.play_control);

    }

    public static HelmetIdaddyActivityBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        // The parent is passed with attachToRoot false so it only supplies layout parameters;
        // attaching is done separately below.
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_base, parent, false);
        HelmetIdaddyActivityBaseBinding binding = new HelmetIdaddyActivityBaseBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
