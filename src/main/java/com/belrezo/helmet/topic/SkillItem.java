/*
 * Binds a skill name into a list row. Whether the row can be tapped is decided on every bind. When
 * a device is connected and the item is clickable, the play icon is shown and debounced taps pass
 * the name to the onClick callback. Otherwise the icon is hidden and the row gets a listener that
 * only updates the tap timestamp. Both listeners keep that timestamp per view through
 * ViewClickUtils, keyed on the same root, so they share one 800 ms throttle window.
 */
package com.belrezo.helmet.topic;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.util.ViewClickUtils;
import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.biz.databinding.HelmetItemSkillBinding;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkillItem implements ItemBinder<HelmetItemSkillBinding> {
    private final String name;
    private final boolean clickable;
    private final Function1<String, Unit> onClick;

    public SkillItem(String name, boolean clickable, Function1<? super String, Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        this.name = name;
        this.clickable = clickable;
        this.onClick = (Function1<String, Unit>) onClick;
    }

    /**
     * Static accessor that lets the nested listener read the private onClick field.
     */
    public static final Function1 getOnClick(SkillItem item) {
        return item.onClick;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemSkillBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        TextView skillName = viewBinding.skillName;
        Intrinsics.checkExpressionValueIsNotNull(skillName, "skillName");
        skillName.setText(this.name);
        // Connection state is read only here, at bind time, so a later connect or disconnect
        // changes nothing until the row is bound again.
        if (DeviceSettings.INSTANCE.isConnectedDevice() && this.clickable) {
            View root = viewBinding.getRoot();
            // With the 800 ms window, a tap 500 ms after the last accepted one is dropped because
            // 500 is not greater than 800, while a tap 900 ms after it fires.
            root.setOnClickListener(new SkillItem.DebouncedSkillClickListener(root, 800L, this));
            ImageView ivPlay = viewBinding.ivPlay;
            Intrinsics.checkExpressionValueIsNotNull(ivPlay, "ivPlay");
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ImageView ivPlay = viewBinding.ivPlay;
            Intrinsics.checkExpressionValueIsNotNull(ivPlay, "ivPlay");
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the two states.
            ivPlay.setVisibility(View.INVISIBLE);
            View root = viewBinding.getRoot();
            // setOnClickListener replaces the single listener, so a row that was bound as
            // clickable before loses its callback here while staying clickable.
            root.setOnClickListener(new SkillItem.DebouncedClickListener(root, 800L));
        }
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        // Delegates to the interface's default implementation, which dispatches to bind with the
        // typed binding.
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemSkillBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    // Passes the skill name to onClick, ignoring clicks within delayMillis of the previous one.
    public static final class DebouncedSkillClickListener implements View.OnClickListener {
        /**
         * Root view captured at construction; onClick ignores its own parameter and keys the
         * timestamp on this field instead.
         */
        final View v;
        final long delayMillis;
        final SkillItem item;

        public DebouncedSkillClickListener(View view, long delayMillis, SkillItem item) {
            this.v = view;
            this.delayMillis = delayMillis;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Math.abs makes a clock that moved backwards count by distance too, and Checkable
            // views skip the throttle entirely.
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.v)) > this.delayMillis || this.v instanceof Checkable) {
                // Only accepted taps update the timestamp, so the window runs from the last
                // accepted tap, not from the last attempt.
                ViewClickUtils.setLastClickTime(this.v, currentTime);
                SkillItem.getOnClick(this.item).invoke(this.item.getName());
            }

        }
    }

    // Only records the click time; the click itself does nothing.
    public static final class DebouncedClickListener implements View.OnClickListener {
        final View v;
        final long delayMillis;

        public DebouncedClickListener(View view, long delayMillis) {
            this.v = view;
            this.delayMillis = delayMillis;
        }

        @Override
        public final void onClick(View v) {
            // Same throttle test as the skill listener, but an accepted tap only moves the
            // timestamp forward.
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.v)) > this.delayMillis || this.v instanceof Checkable) {
                ViewClickUtils.setLastClickTime(this.v, currentTime);
            }

        }
    }
}
