/*
 * Handles a tap on an address row. Repeat taps on the same view are ignored, and the item's
 * coordinates go to its change callback. The shared selection then moves to this item, and the
 * adapter redraws both the old and the new selected rows so the highlight follows the tap.
 */
package com.belrezo.base.nav.ui.commonaddress.item;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.adapter.MultiTypeAdapter;

public final class AddressClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final AddressItem item;
    final MultiTypeAdapter adapter;
    final int position;

    public AddressClickListener(View view, long delayMillis, AddressItem addressItem, MultiTypeAdapter adapter, int position) {
        target = view;
        this.delayMillis = delayMillis;
        item = addressItem;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // A tap passes if more than delayMillis has gone by since the last tap recorded on this
        // view, or always if the view is Checkable. With 800, taps at 1000 and 1500 keep only the
        // first; Math.abs also lets a backwards clock jump pass.
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(target)) > delayMillis || (target instanceof Checkable)) {
            ViewClickUtils.setLastClickTime(target, currentTimeMillis);
            item.getOnClickChange().invoke(item.getLatLng());
            AddressItem selectedItem = AddressItem.Companion.getSelectedItem();
            // The old row's position must be read before the selection is overwritten. -1 means
            // nothing was selected, or that item has never been bound.
            int position = selectedItem != null ? AddressItem.getPosition(selectedItem) : -1;
            AddressItem.Companion.setSelectedItem(item);
            // Refresh the previously selected row and this one
            if (position > -1) {
                adapter.notifyItemChanged(position);
            }
            // this.position is the adapter position captured when the listener was built at bind
            // time.
            adapter.notifyItemChanged(this.position);
        }
    }
}
