/*
 * Wires four `StrategySettingSelector` children into a single-choice motorbike route-strategy
 * picker. On attach it tags each child with its strategy string and selects the one matching the
 * value saved in `NavSettingsStore`. Each click moves the selection and saves the tag of the newly
 * selected child through `setMotorbikeStrategy`. Clicking the selected child falls back to
 * recommend, which itself cannot be turned off by clicking.
 */
package com.belrezo.base.nav.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.base.nav.NavSettingsStore;
import com.belrezo.base.nav.ResId;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MotorbikeStrategySettingGroup extends LinearLayoutCompat implements View.OnClickListener {
    private StrategySettingSelector recommendSelector;
    /**
     * The `selectedSelector` field is null until a click happens, if the saved strategy matched
     * none of the four tags.
     */
    private StrategySettingSelector selectedSelector;

    /**
     * Marks the selector as selected when its tag equals the saved strategy, and routes its clicks
     * to this group. `onClick` persists the tag set here.
     */
    private final void bindSelector(StrategySettingSelector selector, String tag, String currentStrategy) {
        if (Intrinsics.areEqual(tag, currentStrategy)) {
            selector.setSettingSelected(true);
            this.selectedSelector = selector;
        }

        selector.setTag(tag);
        selector.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String strategy = NavSettingsStore.INSTANCE.getMotorbikeStrategy();
        StrategySettingSelector recommend = (StrategySettingSelector) this.findViewById(ResId.motorbike_recommend_setting);
        this.recommendSelector = recommend;
        this.bindSelector(recommend, "recommend_strategy_setting", strategy);
        StrategySettingSelector selector = (StrategySettingSelector) this.findViewById(ResId.motorbike_low_speed_setting);
        this.bindSelector(selector, "avoid_high_speed_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.motorbike_high_speed_setting);
        this.bindSelector(selector, "high_speed_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.motorbike_charge_setting);
        this.bindSelector(selector, "little_cost_strategy_setting", strategy);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view instanceof StrategySettingSelector) {
                StrategySettingSelector selector;
                // Clicking the selected recommend is ignored, so the group never ends up with
                // nothing selected through clicks.
                if (Intrinsics.areEqual(view, this.recommendSelector) && ((StrategySettingSelector) view).getSettingSelected()) {
                    return;
                }

                // A different selector was clicked, so the previous one is cleared before the
                // clicked one becomes selected.
                if (!Intrinsics.areEqual(view, this.selectedSelector)) {
                    selector = this.selectedSelector;
                    if (selector != null) {
                        selector.setSettingSelected(false);
                    }

                    selector = (StrategySettingSelector) view;
                } else {
                    // The already-selected non-recommend selector was clicked. Example: low speed
                    // is selected, and clicking it deselects low speed, then selects and saves
                    // "recommend_strategy_setting".
                    selector = this.selectedSelector;
                    if (selector != null) {
                        selector.setSettingSelected(false);
                    }

                    selector = this.recommendSelector;
                }

                this.selectedSelector = selector;
                selector = this.selectedSelector;
                // Skips persisting when the fallback `recommendSelector` is still null.
                if (selector != null) {
                    selector.setSettingSelected(true);
                    NavSettingsStore.INSTANCE.setMotorbikeStrategy(selector.getTag().toString());
                }
            }

        }
    }

    public MotorbikeStrategySettingGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MotorbikeStrategySettingGroup(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // This constructor follows the Kotlin default-argument pattern: bit 2 of `mask` nulls
        // `attrs`, and bit 4 zeroes `defStyleAttr`.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MotorbikeStrategySettingGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }
}
