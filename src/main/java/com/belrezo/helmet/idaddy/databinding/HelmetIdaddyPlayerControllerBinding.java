/*
 * Inflates the player controller layout and exposes its background row, music-name text, two
 * StateImageView buttons and a RotateImageView album image. All five are resolved once by the
 * constructor, and the static methods add only inflation and optional attaching.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.RotateImageView;

/**
 * View references for layout helmet_idaddy_player_controller. StateImageView and RotateImageView
 * must be the classes declared in the layout, since findViewById casts to the field type.
 */
public class HelmetIdaddyPlayerControllerBinding extends BaseModel {
    public final LinearLayout llPlayBg;
    public final MediumTextView tvMusicName;
    public final StateImageView btPlay;
    public final StateImageView btList;
    public final RotateImageView ivAlbum;
    /**
     * These are five independent lookups in field order, and each returns null if its id is
     * absent. No click handling is set here.
     */
    public HelmetIdaddyPlayerControllerBinding(View root) {
        super(root);
        llPlayBg = root.findViewById(IdRes.ll_play_bg);
        tvMusicName = root.findViewById(IdRes.tv_music_name);
        btPlay = root.findViewById(IdRes.bt_play);
        btList = root.findViewById(IdRes.bt_list);
        ivAlbum = root.findViewById(IdRes.iv_album);
    }

    public static HelmetIdaddyPlayerControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so the returned root is the controller layout itself and never
     * container.
     */
    public static HelmetIdaddyPlayerControllerBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_player_controller, container, false);
        HelmetIdaddyPlayerControllerBinding binding = new HelmetIdaddyPlayerControllerBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
