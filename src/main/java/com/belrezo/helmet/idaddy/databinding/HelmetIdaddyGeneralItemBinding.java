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
 * Row references for layout LayoutRes.p. The ids u0, O0 and H0 recur in the special and statistics
 * list items; each lookup is confined to this root.
 */
public class HelmetIdaddyGeneralItemBinding extends BaseModel {
    public final RoundImageView workIcon;
    public final LinearLayoutCompat itemMore;
    public final AppCompatTextView workName;
    public final AppCompatTextView workIntro;
    public HelmetIdaddyGeneralItemBinding(View root) {
        super(root);
        workIcon = root.findViewById(IdRes.u0);
        // IdRes.p is also itemMore in the home title binding.
        itemMore = root.findViewById(IdRes.p);
        workName = root.findViewById(IdRes.O0);
        workIntro = root.findViewById(IdRes.H0);
    }

    public static HelmetIdaddyGeneralItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetIdaddyGeneralItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.p, container, false);
        HelmetIdaddyGeneralItemBinding binding = new HelmetIdaddyGeneralItemBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
