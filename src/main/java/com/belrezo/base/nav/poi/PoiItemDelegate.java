/*
 * Renders one POI search result row into a HelmetNavAiuiItemPoiBinding and wires its tap to start
 * riding navigation. bind fills the number, name, address and a distance label, then installs a
 * ThrottledClickListener that reads the POI back through getPoi. The two remaining overrides
 * forward to ItemBinder's default implementations.
 */
package com.belrezo.base.nav.poi;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belrezo.base.nav.databinding.HelmetNavAiuiItemPoiBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;

import app.model.PoiItem;

import java.util.Arrays;

/**
 * 描述：搜索结果
 */
public final class PoiItemDelegate implements ItemBinder<HelmetNavAiuiItemPoiBinding> {

    /**
     * One search result row. The PoiItem is fixed for the life of this delegate.
     */
    public PoiItemDelegate(PoiItem poi) {
        this.poi = poi;
    }

    private final PoiItem poi;

    /**
     * ThrottledClickListener calls this on each accepted tap to pass the row's POI to navigation.
     */
    public final PoiItem getPoi() {
        return this.poi;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetNavAiuiItemPoiBinding viewBinding, int position) {
        TextView textView = viewBinding.tvPoiNum;
        // The adapter position is zero-based, so position 0 shows as "1.".
        textView.setText(String.valueOf(position + 1) + ".");
        textView = viewBinding.tvPoiTitle;
        textView.setText(this.poi.getName());
        textView = viewBinding.tvPoiAddress;
        textView.setText(this.poi.getAddress());
        Integer distance = this.poi.getDistance();
        textView = viewBinding.tvDistance;
        // null: still calculating, 0: out of range, otherwise metres shown as kilometres
        String distanceText = distance != null ? (distance == 0 ? "距离超限" : String.format("%.2f KM", Arrays.copyOf(new Object[]{(double)distance / 1000.0d, this.poi}, 2))) : "计算中";
        // The value is taken as metres and printed with two decimals. For example, 1234 gives
        // 1.234 and shows as "1.23 KM". String.format uses the default locale, so some locales
        // show a comma as the decimal separator.
        textView.setText(distanceText);
        View root = viewBinding.root;
        // Each bind installs a new listener with an 800 ms window. The last-click time is stored
        // against the root view, so a recycled row keeps the timing of its previous taps.
        root.setOnClickListener(new ThrottledClickListener(root, 800L, this));
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        // This forwards to the interface's default implementation with this delegate as the
        // receiver.
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetNavAiuiItemPoiBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }
}
