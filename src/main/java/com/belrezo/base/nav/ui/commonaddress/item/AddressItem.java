/*
 * A list row for one place that shows its name and district and wires two click handlers. A root
 * tap goes through AddressClickListener, which reports latLng and moves the selection. A tap on
 * the set button goes through ThrottleClickListener, which hands the item to onClickSet. bind
 * records the row's position so a later tap can refresh the row selected before it. The selection
 * is a static field shared by every AddressItem instance, and the row matching it is drawn with a
 * highlight colour.
 */
package com.belrezo.base.nav.ui.commonaddress.item;

import android.view.View;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.amap.api.maps.model.LatLng;
import com.belrezo.base.nav.NavColorResources;
import com.belrezo.base.nav.databinding.HelmetNavItemPoiBinding;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressItem implements ItemBinder<HelmetNavItemPoiBinding> {

    public AddressItem(String name, String district, LatLng latLng, Function1<? super LatLng, Unit> onClickChange, Function1<? super AddressItem, Unit> onClickSet) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(district, "district");
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Intrinsics.checkParameterIsNotNull(onClickChange, "onClickChange");
        Intrinsics.checkParameterIsNotNull(onClickSet, "onClickSet");
        this.name = name;
        this.district = district;
        this.latLng = latLng;
        this.onClickChange = (Function1<LatLng, Unit>) onClickChange;
        this.onClickSet = (Function1<AddressItem, Unit>) onClickSet;
        // -1 until the first bind; AddressClickListener skips the refresh for a negative position.
        this.position = -1;
    }

    /**
     * AddressItem does not override equals, so the check in bind matches only this exact instance.
     */
    private static AddressItem selectedItem;
    /**
     * Overwritten on every bind with the adapter position passed in.
     */
    private int position;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public void bindUnchecked(MultiTypeAdapter multiTypeAdapter, ViewBinding baseModel, int i) {
        Intrinsics.checkParameterIsNotNull(multiTypeAdapter, "adapter");
        Intrinsics.checkParameterIsNotNull(baseModel, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, multiTypeAdapter, baseModel, i);
    }

    @Override
    public Class<HelmetNavItemPoiBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter multiTypeAdapter, HelmetNavItemPoiBinding helmetNavItemPoiBinding, int i) {
        Intrinsics.checkParameterIsNotNull(multiTypeAdapter, "adapter");
        Intrinsics.checkParameterIsNotNull(helmetNavItemPoiBinding, "viewBinding");
        // Stored first so getPosition reports the row this item was last bound to.
        this.position = i;
        TextView textView = helmetNavItemPoiBinding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewBinding.tvName");
        textView.setText(this.name);
        TextView textView2 = helmetNavItemPoiBinding.tvAddress;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "viewBinding.tvAddress");
        textView2.setText(this.district);
        View btnSet = helmetNavItemPoiBinding.btnSet;
        // Listeners are replaced on every bind so the view, which may have shown another item,
        // acts on this one; 800 is the debounce window in milliseconds.
        btnSet.setOnClickListener(new ThrottleClickListener(btnSet, 800, this));
        View root = helmetNavItemPoiBinding.root;
        root.setOnClickListener(new AddressClickListener(root, 800, this, multiTypeAdapter, i));
        View root2 = helmetNavItemPoiBinding.root;
        // The selected item is highlighted
        if (Intrinsics.areEqual(this, Companion.getSelectedItem())) {
            // Parameter i is reused to hold the background colour.
            i = DisplayUtils.getColor(NavColorResources.selectedBackground);
        } else {
            // Colour 0 is fully transparent, which clears a highlight left from an earlier bind of
            // the same view.
            i = 0;
        }
        root2.setBackgroundColor(i);
    }

    private final String name;
    private final String district;
    private final LatLng latLng;
    private final Function1<LatLng, Unit> onClickChange;
    private final Function1<AddressItem, Unit> onClickSet;

    public final String getName() {
        return this.name;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final LatLng getLatLng() {
        return this.latLng;
    }

    public final Function1<LatLng, Unit> getOnClickChange() {
        return this.onClickChange;
    }

    public final Function1<AddressItem, Unit> getOnClickSet() {
        return this.onClickSet;
    }

    /**
     * Forwards to the static accessors so callers can reach the shared selection through
     * AddressItem.Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AddressItem getSelectedItem() {
            return AddressItem.getSelectedItem();
        }

        public final void setSelectedItem(AddressItem addressItem) {
            AddressItem.setSelectedItem(addressItem);
        }
    }

    public static final AddressItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Static so AddressClickListener can read the position of whatever item is currently selected.
     */
    public static final int getPosition(AddressItem addressItem) {
        return addressItem.position;
    }

    public static final void setSelectedItem(AddressItem addressItem) {
        selectedItem = addressItem;
    }
}
