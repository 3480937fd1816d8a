package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.RoundImageView;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * Row references for layout helmet_idaddy_general_item. The ids work_icon, work_name and work_intro
 * recur in the special and statistics list items; each lookup is confined to this root.
 */
public class HelmetIdaddyGeneralItemBinding extends BaseModel {
    public final RoundImageView workIcon;
    public final LinearLayoutCompat itemMore;
    public final AppCompatTextView workName;
    public final AppCompatTextView workIntro;
    public HelmetIdaddyGeneralItemBinding(View root) {
        super(root);
        workIcon = root.findViewById(IdRes.work_icon);
        // IdRes.item_more is also itemMore in the home title binding.
        itemMore = root.findViewById(IdRes.item_more);
        workName = root.findViewById(IdRes.work_name);
        workIntro = root.findViewById(IdRes.work_intro);
    }

    public static HelmetIdaddyGeneralItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyGeneralItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_general_item, container, false);
        HelmetIdaddyGeneralItemBinding binding = new HelmetIdaddyGeneralItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
