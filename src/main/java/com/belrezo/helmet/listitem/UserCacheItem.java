/*
 * Binds a row that shows a cache size string and reports taps on the whole row to onClick with the
 * current size text. sizeStr can be changed through setSizeStr, and the listener reads it through
 * getSizeStr when a tap happens. A change therefore reaches the callback at once, but the
 * displayed text only updates on the next bind.
 */
package com.belrezo.helmet.listitem;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.user.databinding.HelmetUserCacheItemBinding;

import app.model.BaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserCacheItem implements ItemBinder<HelmetUserCacheItemBinding> {

    /**
     * Not final, because setSizeStr can replace it after construction.
     */
    private String sizeStr;
    private final Function1<String, Unit> onClick;

    public static final class UserCacheClickListener implements View.OnClickListener {
        private final View clickedView;
        private final long delay;
        private final UserCacheItem item;

        UserCacheClickListener(View clickedView, long delay, UserCacheItem item) {
            this.clickedView = clickedView;
            this.delay = delay;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long current = System.currentTimeMillis();
            View clickedView = this.clickedView;
            // Taps within delay ms of the root's last accepted tap are dropped. For example, with
            // delay 800 and a last tap at 3000, a tap at 3500 is ignored and one at 3801 runs.
            if (Math.abs(current - ViewClickUtils.getLastClickTime(clickedView)) 
                    > this.delay || this.clickedView instanceof Checkable) {
                ViewClickUtils.setLastClickTime(clickedView, current);
                // Passes the size string as it is at tap time, not as it was when the row was
                // bound.
                this.item.getOnClick().invoke(this.item.getSizeStr());
            }

        }
    }

    public UserCacheItem(String sizeStr, Function1<? super String, Unit> onClick) {
        super();
        this.sizeStr = sizeStr;
        // The cast only narrows the declared callback type. Here it is always called with a
        // String.
        this.onClick = (Function1<String, Unit>) onClick;
    }

    public final String getSizeStr() {
        return this.sizeStr;
    }

    public final void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public final Function1<String, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public Class<HelmetUserCacheItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetUserCacheItemBinding viewBinding, int position) {
        TextView cacheSizeView = viewBinding.tvCacheSize;
        // The size is wrapped between two fixed escape characters. A null sizeStr would appear as
        // the text null, by Java string concatenation.
        cacheSizeView.setText("\uff08" + this.sizeStr + "\uff09");
        View root = viewBinding.getRoot();
        long delay = 800;

        // The whole row is the tap target, and binding again replaces the previous listener.
        root.setOnClickListener(new UserCacheClickListener(root, delay, this));
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, androidx.viewbinding.ViewBinding viewBinding, int position) {
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }
}
