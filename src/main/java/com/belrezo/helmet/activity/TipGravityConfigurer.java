/*
 * Applies a single tweak to a tip dialog's binding: its content text is aligned to the start edge
 * and centered vertically. The shared INSTANCE is passed as a one-argument callback whose invoke
 * casts its argument to the binding and returns Unit.
 */
package com.belrezo.helmet.activity;

import android.view.Gravity;
import android.widget.TextView;

import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TipGravityConfigurer extends Lambda implements Function1 {
    public static final TipGravityConfigurer INSTANCE = new TipGravityConfigurer();
    TipGravityConfigurer() {
        super(1);
    }

    public final void configure(HelmetDialogBaseTipBinding configure) {
        TextView tvContent = configure.tvContent;
        Intrinsics.checkExpressionValueIsNotNull(tvContent, "this.tvContent");
        tvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    public Object invoke(Object o) {
        configure((HelmetDialogBaseTipBinding) o);
        return Unit.INSTANCE;
    }
}
