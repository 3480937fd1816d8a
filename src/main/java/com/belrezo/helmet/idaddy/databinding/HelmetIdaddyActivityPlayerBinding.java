/*
 * Holds direct references to every view of the player activity layout that the constructor looks
 * up by id: the header with close icon and names, the RotateImageView logo, the StateImageView
 * buttons, the SeekBar with its two time labels, and the operate row. Callers read these fields
 * instead of searching the tree, so each lookup happens once per inflated root. The inflate
 * overloads are the usual way to get an instance from the layout resource.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.RotateImageView;

public class HelmetIdaddyActivityPlayerBinding extends BaseModel {

    public final LinearLayout llRoot;
    public final AppCompatImageView pageClose;
    public final MediumTextView tvName;
    public final LinearLayout llWorksInfo;
    public final MediumTextView tvWorksName;
    public final RotateImageView ivLogo;
    public final StateImageView btPlayMode;
    public final StateImageView btLike;
    public final StateImageView btList;
    public final RelativeLayout playProgress;
    public final SeekBar sbPlayProgress;
    public final TextView tvCurrentProgress;
    public final TextView tvTotalTime;
    public final LinearLayout llOperate;
    public final StateImageView btPrev;
    public final StateImageView btPlay;
    public final StateImageView btNext;

    /**
     * Given a root whose tree lacks one of these ids, the matching field is left null; a view of a
     * different class under a matching id fails its assignment with ClassCastException.
     */
    public HelmetIdaddyActivityPlayerBinding(View root) {
        super(root);

        llRoot = root.findViewById(IdRes.ll_root);
        pageClose = root.findViewById(IdRes.page_close);
        tvName = root.findViewById(IdRes.tv_name);
        llWorksInfo = root.findViewById(IdRes.ll_works_info);
        tvWorksName = root.findViewById(IdRes.tv_works_name);
        ivLogo = root.findViewById(IdRes.iv_logo);
        btPlayMode = root.findViewById(IdRes.bt_play_mode);
        btLike = root.findViewById(IdRes.bt_like);
        btList = root.findViewById(IdRes.bt_list);
        playProgress = root.findViewById(IdRes.play_progress);
        sbPlayProgress = root.findViewById(IdRes.sb_play_progress);
        tvCurrentProgress = root.findViewById(IdRes.tv_current_progress);
        tvTotalTime = root.findViewById(IdRes.tv_total_time);
        llOperate = root.findViewById(IdRes.ll_operate);
        btPrev = root.findViewById(IdRes.bt_prev);
        btPlay = root.findViewById(IdRes.bt_play);
        btNext = root.findViewById(IdRes.bt_next);

    }

    public static HelmetIdaddyActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        // Inflating against parent without attaching keeps parent-derived layout parameters on
        // root, so the later addView keeps the sizes declared in the layout.
        root = inflater.inflate(LayoutRes.helmet_idaddy_activity_player, parent, false);
        HelmetIdaddyActivityPlayerBinding binding = new HelmetIdaddyActivityPlayerBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
