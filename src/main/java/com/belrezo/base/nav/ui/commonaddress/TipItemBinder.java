/*
 * Binds one location search Tip to a list row. bind writes the tip's name and address into the
 * row's two text views and attaches a TipClickListener. That listener hands the tip to the
 * callback given at construction. The row binding class and bindUnchecked both come from
 * ItemBinder's default implementations.
 */
package com.belrezo.base.nav.ui.commonaddress;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.belrezo.base.nav.databinding.HelmetNavItemLocationBinding;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TipItemBinder implements ItemBinder<HelmetNavItemLocationBinding> {

    private final Tip tip;
    private final Function1<Tip, Unit> onItemClick;
    @Override
    public void bind(MultiTypeAdapter adapter, HelmetNavItemLocationBinding viewBinding,
                     int i) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        TextView tvName = viewBinding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(tvName, "viewBinding.tvName");
        // The name and address are shown as the Tip returns them.
        tvName.setText(this.tip.getName());
        TextView tvAddress = viewBinding.tvAddress;
        Intrinsics.checkExpressionValueIsNotNull(tvAddress, "viewBinding.tvAddress");
        tvAddress.setText(this.tip.getAddress());

        View root = viewBinding.root;
        // A new listener is set on every bind, replacing any the row's root held before, so a tap
        // always reports this binder's tip.
        root.setOnClickListener(new TipClickListener(root, 800L, this));
    }

    public TipItemBinder(Tip tips, Function1<? super Tip, Unit> onClick) {
        // Both arguments must be non-null, or the constructor throws.
        Intrinsics.checkParameterIsNotNull(tips, "tips");
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        this.tip = tips;
        // Narrowing the wildcard is sound, because a function accepting Tip or any supertype of it
        // can be called with a Tip.
        this.onItemClick = (Function1<Tip, Unit>) onClick;
    }

    public final Function1<Tip, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final Tip getTip() {
        return this.tip;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int i) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        // bindUnchecked and getBindingClass defer to ItemBinder's default implementations.
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, i);
    }

    @Override
    public Class<HelmetNavItemLocationBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
