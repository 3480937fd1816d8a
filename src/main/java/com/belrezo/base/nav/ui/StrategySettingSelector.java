/*
 * Displays one selectable strategy option. It inflates its content from a binding and adds it as
 * its child during construction, configured by the styled attributes `showIcon`, `selectedIcon`,
 * `unselectedIcon` and `text`. The `settingSelected` flag drives `updateView`, which swaps the
 * icon, text colour and weight, marker dot and background. The view handles no clicks itself: the
 * strategy groups set its listener, flip it through `setSettingSelected` and read it through
 * `getSettingSelected`.
 */
package com.belrezo.base.nav.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.belrezo.base.nav.NavColorResources;
import com.belrezo.base.nav.NavViewResources;
import com.belrezo.base.nav.ResStyleable;
import com.belrezo.base.nav.databinding.HelmetNavSettingStrategySelectorBinding;
import com.belrezo.helmet.base.ui.view.MediumTextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StrategySettingSelector extends LinearLayoutCompat {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    /**
     * Lazily inflates without a parent, but `initView` touches it from the constructor, so
     * inflation happens during construction.
     */
    private final Lazy<HelmetNavSettingStrategySelectorBinding> binding$delegate;
    /**
     * Resource ids default to -1, meaning the attribute was not supplied, and `updateView` checks
     * for that.
     */
    private int selectedIconRes;
    private int unselectedIconRes;
    private String text;
    private boolean iconVisible;
    private boolean settingSelected;

    private final HelmetNavSettingStrategySelectorBinding getMBinding() {
        return (HelmetNavSettingStrategySelectorBinding) this.binding$delegate.getValue();
    }

    /**
     * Runs once from the constructor after the attributes are read. Icon visibility and text are
     * applied only here.
     */
    private final void initView() {
        HelmetNavSettingStrategySelectorBinding binding = this.getMBinding();
        ImageView icon = binding.iconNavSetting;
        icon.setVisibility(this.iconVisible ? VISIBLE : GONE);
        TextView textView = binding.textNavSetting;
        textView.setText(this.text);
        // The inflated root is attached to fill this view in both directions.
        this.addView(binding.getRoot(), new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.updateView();
    }

    private final void updateView() {
        HelmetNavSettingStrategySelectorBinding binding = this.getMBinding();
        int color;
        // The icon is swapped only when it is shown and both ids were given. Otherwise it keeps
        // the image from the layout.
        if (this.iconVisible && this.selectedIconRes != -1 && this.unselectedIconRes != -1) {
            int iconRes;
            if (this.settingSelected) {
                iconRes = this.selectedIconRes;
            } else {
                iconRes = this.unselectedIconRes;
            }

            binding.iconNavSetting.setImageResource(iconRes);
        }

        MediumTextView textView = binding.textNavSetting;
        Context context = textView.getContext();
        if (this.settingSelected) {
            color = NavColorResources.selectedText;
        } else {
            color = NavColorResources.unselectedText;
        }

        textView.setTextColor(ContextCompat.getColor(context, color));
        textView.setStyleMedium(this.settingSelected);
        ImageView point = binding.pointNavSetting;
        int visibility;
        if (this.settingSelected) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }

        point.setVisibility(visibility);
        binding.layoutNavSetting.setBackgroundResource(this.settingSelected ? NavViewResources.strategyBackgroundSelected : NavViewResources.strategyBackground);
    }

    public final boolean getSettingSelected() {
        return this.settingSelected;
    }

    /**
     * Always refreshes the view, even when the value is unchanged.
     */
    public final void setSettingSelected(boolean settingSelected) {
        this.settingSelected = settingSelected;
        this.updateView();
    }

    public StrategySettingSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding$delegate = LazyKt.lazy(() -> HelmetNavSettingStrategySelectorBinding.inflate(LayoutInflater.from(context)));
        this.selectedIconRes = -1;
        this.unselectedIconRes = -1;
        this.text = "";
        // Reads the custom attributes, letting `defStyleAttr` supply defaults. The array must be
        // recycled after use.
        TypedArray array = context.obtainStyledAttributes(attrs, ResStyleable.StrategySettingSelector, defStyleAttr, 0);
        this.iconVisible = array.getBoolean(ResStyleable.StrategySettingSelector_showIcon, false);
        this.selectedIconRes = array.getResourceId(ResStyleable.StrategySettingSelector_selectedIcon, -1);
        this.unselectedIconRes = array.getResourceId(ResStyleable.StrategySettingSelector_unselectedIcon, -1);
        String value = array.getString(ResStyleable.StrategySettingSelector_text);
        String text = value;
        // A missing text attribute becomes an empty string, so `initView` never sets null text.
        if (value == null) {
            text = "";
        }

        this.text = text;
        // Recycling happens before `initView`, which uses only the copied fields and no longer
        // needs the array.
        array.recycle();
        this.initView();
    }

    public StrategySettingSelector(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // This constructor follows the Kotlin default-argument pattern: bit 2 of `mask` nulls
        // `attrs`, and bit 4 zeroes `defStyleAttr`.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public StrategySettingSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    /**
     * Has no members beyond its constructors and is created only for the `COMPANION` field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
