package com.belrezo.helmet.activity;

import android.widget.TextView;

import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding;

import d.s;
import d.y.d.k;
import d.y.d.l;

/**
 * Sets the gravity of the tip dialog's content text.
 */
final class TipGravityConfigurer extends l implements d.y.c.b_2 {
    public static final TipGravityConfigurer INSTANCE = new TipGravityConfigurer();
    TipGravityConfigurer() {
        super(1);
    }

    public final void configure(HelmetDialogBaseTipBinding configure) {
        TextView tvContent = configure.tvContent;
        k.b(tvContent, "this.tvContent");
        tvContent.setGravity(8388627);
    }

    /**
     * Forwards the untyped binding argument to configure.
     */
    @Override
    public Object m(Object o) {
        configure((HelmetDialogBaseTipBinding) o);
        return s.a;
    }
}
