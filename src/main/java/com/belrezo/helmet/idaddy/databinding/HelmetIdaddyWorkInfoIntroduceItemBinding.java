/*
 * Binds the top section of the story detail page: the cover image, the title, the description, and
 * the listen and bookmark buttons, each of which is a layout with its own icon. The constructor
 * resolves all eight fields from the root by id, so they are ready as soon as inflate returns.
 * inflate builds the tree detached and adds it to the container itself only when attachToRoot is
 * true.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * 故事详情页 顶部
 */
public class HelmetIdaddyWorkInfoIntroduceItemBinding extends BaseModel {

    /**
     * 布局
     */
    public final FrameLayout workInfoIntroduceItem;
    /**
     * 展示图片
     */
    public final AppCompatImageView workInfoImage;
    /**
     * 收听
     */
    public final LinearLayoutCompat workListenLayout;
    /**
     * 收听图标
     */
    public final AppCompatImageView workListenImg;
    /**
     * 故事名称
     */
    public final MediumTextView workInfoName;
    /**
     * 故事简介
     */
    public final AppCompatTextView workInfoDesc;
    /**
     * 书签
     */
    public final LinearLayoutCompat workMarkLayout;
    /**
     * 书签 图标
     */
    public final AppCompatImageView workMarkImg;

    /**
     * Each lookup searches the whole tree under root, and a missing id leaves that field null
     * instead of failing here.
     */
    public HelmetIdaddyWorkInfoIntroduceItemBinding(View root) {
        super(root);

        workInfoIntroduceItem = root.findViewById(IdRes.work_info_introduce_item);
        workInfoImage = root.findViewById(IdRes.work_info_image);
        workListenLayout = root.findViewById(IdRes.work_listen_layout);
        workListenImg = root.findViewById(IdRes.work_listen_img);
        workInfoName = root.findViewById(IdRes.work_info_name);
        workInfoDesc = root.findViewById(IdRes.work_info_desc);
        workMarkLayout = root.findViewById(IdRes.work_mark_layout);
        workMarkImg = root.findViewById(IdRes.work_mark_img);
    }

    /**
     * There is no container, so nothing is attached and the layout's root layout_* attributes are
     * not applied.
     */
    public static HelmetIdaddyWorkInfoIntroduceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyWorkInfoIntroduceItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_work_info_introduce_item, container, false);
        HelmetIdaddyWorkInfoIntroduceItemBinding binding = new HelmetIdaddyWorkInfoIntroduceItemBinding(root);
        if (attachToRoot) {
            // Requires a non-null container; the view is added only after every field is bound.
            container.addView(binding.root);
        }
        return binding;
    }
}
