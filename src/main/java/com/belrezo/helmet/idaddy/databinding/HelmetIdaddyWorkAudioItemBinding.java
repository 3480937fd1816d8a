/*
 * Holds the name, duration and action views of a story list item, each looked up once by id when
 * the binding is built. The inflate overloads build the item layout and hand it to the
 * constructor, which fills all three fields before the binding is returned.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * 故事 列表条目
 */
public class HelmetIdaddyWorkAudioItemBinding extends BaseModel {

    /**
     * 音频名称
     */
    public final MediumTextView audioName;
    /**
     * 音频时长
     */
    public final AppCompatTextView audioDuration;
    /**
     * 音频操作
     */
    public final AppCompatImageView audioOp;

    public HelmetIdaddyWorkAudioItemBinding(View root) {
        super(root);

        audioName = root.findViewById(IdRes.audio_name);
        audioDuration = root.findViewById(IdRes.audio_duration);
        audioOp = root.findViewById(IdRes.audio_op);
    }

    public static HelmetIdaddyWorkAudioItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With the one-argument overload the container is null, so the layout's root layout attributes
     * have no parent to resolve against, and nothing is attached.
     */
    public static HelmetIdaddyWorkAudioItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_work_audio_item, container, false);
        HelmetIdaddyWorkAudioItemBinding binding = new HelmetIdaddyWorkAudioItemBinding(root);
        if (attachToRoot) {
            // Reached only when attachToRoot is true; a null container throws here.
            container.addView(binding.root);
        }
        return binding;
    }
}
