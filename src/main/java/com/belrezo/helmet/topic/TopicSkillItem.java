/*
 * Binds a skill row inside a topic, showing the quoted name and tinting the row background and the
 * play icon with one color. The background and the icon each get a fixed alpha. Tap handling
 * matches the plain skill row. On a connected device with a clickable item, debounced taps pass
 * the name to onClick. Otherwise the icon is hidden and taps only update the per-view timestamp
 * kept by ViewClickUtils. Every bind rebuilds the tints and the listener, so the row reflects the
 * connection state as it was when the row was last bound.
 */
package com.belrezo.helmet.topic;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.util.ViewClickUtils;
import androidx.viewbinding.ViewBinding;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.biz.databinding.HelmetItemGeneralTopicSkillBinding;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.adapter.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TopicSkillItem implements ItemBinder<HelmetItemGeneralTopicSkillBinding> {
    private final String name;
    private final boolean clickable;
    /**
     * Packed ARGB int; only its red, green and blue channels are used, and its alpha is replaced.
     */
    private final int color;
    private final Function1<String, Unit> onClick;

    public TopicSkillItem(String name, boolean clickable, int color, Function1<? super String, Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        this.name = name;
        this.clickable = clickable;
        this.color = color;
        this.onClick = (Function1<String, Unit>) onClick;
    }

    /**
     * Static accessor that lets the nested listener read the private onClick field.
     */
    public static final Function1 getOnClick(TopicSkillItem item) {
        return item.onClick;
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetItemGeneralTopicSkillBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        TextView skillName = viewBinding.topicSkillName;
        Intrinsics.checkExpressionValueIsNotNull(skillName, "topicSkillName");
        // The name is wrapped in curly quotes, so "Jump" is shown as “Jump”.
        skillName.setText('“' + this.name + '”');

        ViewGroup topicSkillItem = viewBinding.topicSkillItem;
        Intrinsics.checkExpressionValueIsNotNull(topicSkillItem, "topicSkillItem");
        // Fails fast if the layout gives the row no background drawable, because the tint below
        // needs one.
        Drawable background = topicSkillItem.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, "topicSkillItem.background");
        // Tint the background and the play icon with the item color at a reduced alpha.
        background.setColorFilter(new PorterDuffColorFilter(Color.argb(17, (this.color & 16711680) >> 16, (this.color & '\uff00') >> 8, this.color & 255), PorterDuff.Mode.SRC_ATOP));
        // Each channel is masked before shifting, so a negative int such as 0xFF3366CC gives red
        // 51, green 102 and blue 204, and its own alpha is dropped. The icon uses alpha 153 and
        // the background 17, and setColorFilter(int) applies SRC_ATOP like the background filter.
        viewBinding.topicPlayIv.setColorFilter(Color.argb(153, (this.color & 16711680) >> 16, (this.color & '\uff00') >> 8, this.color & 255));
        // The tint is set before this branch, so the icon is tinted even when it is hidden.
        if (DeviceSettings.INSTANCE.isConnectedDevice() && this.clickable) {
            View root = viewBinding.getRoot();
            root.setOnClickListener(new TopicSkillItem.DebouncedSkillClickListener(root, 800L, this));
            ImageView topicPlayIv = viewBinding.topicPlayIv;
            Intrinsics.checkExpressionValueIsNotNull(topicPlayIv, "topicPlayIv");
            topicPlayIv.setVisibility(View.VISIBLE);
        } else {
            ImageView topicPlayIv = viewBinding.topicPlayIv;
            Intrinsics.checkExpressionValueIsNotNull(topicPlayIv, "topicPlayIv");
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the two states.
            topicPlayIv.setVisibility(View.INVISIBLE);
            View root = viewBinding.getRoot();
            // This replaces any callback listener from an earlier clickable bind, while the row
            // stays clickable.
            root.setOnClickListener(new TopicSkillItem.DebouncedClickListener(root, 800L));
        }
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetItemGeneralTopicSkillBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    // Passes the skill name to onClick, ignoring clicks within delayMillis of the previous one.
    public static final class DebouncedSkillClickListener implements View.OnClickListener {
        final View v;
        final long delayMillis;
        final TopicSkillItem item;

        public DebouncedSkillClickListener(View view, long delayMillis, TopicSkillItem item) {
            this.v = view;
            this.delayMillis = delayMillis;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Taps within 800 ms of the last accepted one are dropped; Math.abs also covers a
            // clock moving backwards, and Checkable views are never throttled.
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.v)) > this.delayMillis || this.v instanceof Checkable) {
                // The timestamp is updated only when the callback fires, so the window runs from
                // the last accepted tap.
                ViewClickUtils.setLastClickTime(this.v, currentTime);
                TopicSkillItem.getOnClick(this.item).invoke(this.item.getName());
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
            long currentTime = System.currentTimeMillis();
            // Same test as the skill listener, but an accepted tap only records the time.
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.v)) > this.delayMillis || this.v instanceof Checkable) {
                ViewClickUtils.setLastClickTime(this.v, currentTime);
            }

        }
    }
}
