/*
 * Binds a menu row with an icon, a label and a new-marker, and reports taps on the row to onClick
 * with the item itself. showNew can be changed but is applied only when bind runs, so after
 * setShowNew the row must be bound again for the marker to change. Taps are throttled by an 800 ms
 * window for each row view.
 */
package com.belrezo.helmet.listitem;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.user.databinding.HelmetUserListItemBinding;

import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserListItem implements ItemBinder<HelmetUserListItemBinding> {
    private final int iconRes;
    private final String label;
    private final Function1<UserListItem, Unit> onClick;
    /**
     * Defaults to false, so the marker stays hidden until setShowNew(true) is called and the row
     * is bound again.
     */
    private boolean showNew;

    public static final class UserListClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final UserListItem item;

        UserListClickListener(View clickedView, long delay, UserListItem item) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            // With delay 800, a tap 700 ms after an accepted one is dropped and one 900 ms after
            // it passes. Checkable views are exempt.
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                ViewClickUtils.setLastClickTime(clickedView, current);
                // The item itself is passed, so the callback can read it or call setShowNew on it.
                this.item.getOnClick().invoke(this.item);
            }

        }
    }

    /**
     * name is stored as label. The cast narrows the callback type, and the callback is only called
     * with this UserListItem.
     */
    public UserListItem(int iconRes, String name, Function1<? super UserListItem, Unit> onClick) {
        super();
        this.iconRes = iconRes;
        this.label = name;
        this.onClick = (Function1<UserListItem, Unit>) onClick;
    }

    public final Function1<UserListItem, Unit> getOnClick() {
        return this.onClick;
    }

    public final boolean getShowNew() {
        return this.showNew;
    }

    public final void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    @Override
    public Class<HelmetUserListItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetUserListItemBinding viewBinding, int position) {
        TextView labelView = viewBinding.tvLabel;
        labelView.setText(this.label);
        View v = viewBinding.ivNew;
        // GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
        v.setVisibility(this.showNew ? View.VISIBLE : View.GONE);
        viewBinding.ivIcon.setImageResource(this.iconRes);
        View root = viewBinding.getRoot();
        long delay = 800;

        // Replaces any listener from an earlier bind of this view, so taps report the current
        // item.
        root.setOnClickListener(new UserListClickListener(root, delay, this));
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }
}
