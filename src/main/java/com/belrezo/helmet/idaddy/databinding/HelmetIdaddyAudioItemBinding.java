/*
 * Binds a single audio list row: the name TextView, a PlayingView status indicator and a plain
 * divider View. Each inflate call builds a fresh row tree and a new binding over it.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;
import com.belrezo.helmet.idaddy.ui.view.PlayingView;

public class HelmetIdaddyAudioItemBinding extends BaseModel {

    public final TextView tvWorksName;
    public final PlayingView ivPlayStatus;
    public final View line;

    public HelmetIdaddyAudioItemBinding(View root) {
        super(root);

        tvWorksName = root.findViewById(IdRes.tv_works_name);
        ivPlayStatus = root.findViewById(IdRes.iv_play_status);
        line = root.findViewById(IdRes.line);

    }

    public static HelmetIdaddyAudioItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the container as parent with attachToParent false gives the row its declared layout
     * parameters while leaving insertion to the caller.
     */
    public static HelmetIdaddyAudioItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root;
        root = inflater.inflate(LayoutRes.helmet_idaddy_audio_item, parent, false);
        HelmetIdaddyAudioItemBinding binding = new HelmetIdaddyAudioItemBinding(root);

        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }
}
