/*
 * Builds a horizontal row of text options from `TextSelectorInfo` entries. Each option's root view
 * is tagged with its preference value and given a throttled click. A selection, by click or by
 * `setCurrentItem`, restyles every item, notifies the listener, writes the item's key and value
 * through `SpUtils`, and posts a `NavSettingMessage`. `itemViews` and `itemInfos` are filled
 * together, so one index addresses both an item view and its info. `setItems` should run before
 * the view is attached, because item width is computed once on attach from the item count.
 */
package com.belrezo.base.nav.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.event.EventBusHelper;
import app.util.SpUtils;
import app.android.util.ViewClickUtils;

import com.belrezo.base.nav.NavColorResources;
import com.belrezo.base.nav.NavViewResources;
import com.belrezo.base.nav.message.NavSettingMessage;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.cache.DimensionUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingGroup extends LinearLayout implements View.OnClickListener {
    /**
     * Kept parallel with `itemInfos`: `addItem` appends to both in the same call.
     */
    private final List<NavSettingSelectorView> itemViews;
    private final List<TextSelectorInfo> itemInfos;
    /**
     * The root of the selected item. Selecting it again is a no-op, so no repeated write or event
     * occurs.
     */
    private View selectedView;
    private OnItemSelectedListener listener;

    private final void addItem(TextSelectorInfo info) {
        Context context = this.getContext();
        NavSettingSelectorView item = new NavSettingSelectorView(context);
        item.getText().setText(info.getText());
        View root = item.getRoot();
        root.setTag(info.getSpValue());
        // Clicks closer together than 800 ms are throttled, and the rest reach `onClick` on this
        // group.
        ViewClickUtils.throttleClick(root, this, 800L);
        this.itemViews.add(item);
        this.addView(item.getRoot());
        this.itemInfos.add(info);
    }

    private final void selectView(View view) {
        if (!Intrinsics.areEqual(view, this.selectedView)) {
            this.selectedView = view;
            int index = 0;

            // Every item is restyled, but only the matching index triggers the listener, storage
            // write and event.
            for (int size = this.itemViews.size(); index < size; ++index) {
                NavSettingSelectorView item = this.itemViews.get(index);
                boolean selected = Intrinsics.areEqual(item.getRoot(), view);
                item.getRoot().setBackgroundResource(selected ? NavViewResources.settingItemBackgroundSelected : NavViewResources.settingItemBackground);
                MediumTextView text = item.getText();
                Context context = text.getContext();
                int color;
                if (selected) {
                    color = NavColorResources.selectedText;
                } else {
                    color = NavColorResources.unselectedText;
                }

                text.setTextColor(ContextCompat.getColor(context, color));
                text.setStyleMedium(selected);
                item.getPoint().setVisibility(selected ? VISIBLE : GONE);
                if (selected) {
                    // The listener hears about the change before the value is stored and the
                    // message is posted.
                    OnItemSelectedListener listener = this.listener;
                    if (listener != null) {
                        listener.onItemSelected(view, index);
                    }

                    // This also runs for `setCurrentItem`, so restoring a saved value rewrites it
                    // and posts an event.
                    SpUtils.INSTANCE.putString(this.itemInfos.get(index).getSpKey(), this.itemInfos.get(index).getSpValue());
                    EventBusHelper.post(new NavSettingMessage(this.itemInfos.get(index).getSpKey(), this.itemInfos.get(index).getSpValue()));
                }
            }

        }
    }

    public final void setItems(List<TextSelectorInfo> infos) {
        Iterator<TextSelectorInfo> iterator = infos.iterator();

        while (iterator.hasNext()) {
            TextSelectorInfo info = iterator.next();
            this.addItem(info);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources resources = this.getResources();
        // Item width is (screen width - 40dp) divided by the item count. Example: at 1080 px wide
        // with 40dp = 120 px, three items get 320 px each.
        float itemWidth = (resources.getDisplayMetrics().widthPixels - DimensionUtil.dipToPx(40.0F)) / this.itemInfos.size();
        // One params instance is shared by every item.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, LayoutParams.MATCH_PARENT);
        Iterator<NavSettingSelectorView> iterator = this.itemViews.iterator();

        while (iterator.hasNext()) {
            NavSettingSelectorView item = iterator.next();
            item.getRoot().setLayoutParams(params);
        }

    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            this.selectView(view);
        }

    }

    public final void setCurrentItem(String value) {
        Iterator<TextSelectorInfo> iterator = this.itemInfos.iterator();
        int index = 0;

        // A linear search for the first info whose stored value equals `value`. When nothing
        // matches, the index ends at -1.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }

            if (Intrinsics.areEqual(iterator.next().getSpValue(), value)) {
                break;
            }

            index++;
        }

        // The range check turns "not found" (-1) into no change.
        if (index < this.itemViews.size() && index >= 0) {
            this.selectView(this.itemViews.get(index).getRoot());
        }

    }

    /**
     * The listener may be null, and `selectView` checks for that.
     */
    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public SettingGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.itemViews = new ArrayList<>();
        this.itemInfos = new ArrayList<>();
        // Children are laid out left to right and centred, with widths assigned later in
        // `onAttachedToWindow`.
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public SettingGroup(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // This constructor follows the Kotlin default-argument pattern: bit 2 of `mask` nulls
        // `attrs`, and bit 4 zeroes `defStyleAttr`.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SettingGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    /**
     * `position` is the item's index in the order passed to `setItems`.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}
