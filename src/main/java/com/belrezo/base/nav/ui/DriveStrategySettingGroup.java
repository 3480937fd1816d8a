/*
 * Wires the `StrategySettingSelector` children of this layout into a driving route-strategy
 * picker. On attach it reads the saved strategy and a separate congestion flag from
 * `NavSettingsStore`, then tags each child with its strategy string and routes its clicks here.
 * Clicks keep at most one exclusive strategy selected, tracked in `selectedSelector`, while the
 * congestion selector is an independent toggle persisted on its own. Clicking recommend turns
 * congestion off, and turning congestion on while recommend is selected deselects recommend. When
 * the exclusive selection is cleared and congestion is off, the code falls back to recommend.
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

public final class DriveStrategySettingGroup extends LinearLayoutCompat implements View.OnClickListener {
    private StrategySettingSelector recommendSelector;
    /**
     * The selected exclusive selector. It is null when congestion stands alone as the saved
     * strategy, or when the saved strategy matches no tag.
     */
    private StrategySettingSelector selectedSelector;
    private StrategySettingSelector congestionSelector;

    /**
     * Marks the selector as selected when its tag equals the saved strategy. The tag set here is
     * what `onClick` later persists for this selector.
     */
    private final void bindSelector(StrategySettingSelector selector, String tag, String currentStrategy) {
        if (Intrinsics.areEqual(tag, currentStrategy)) {
            selector.setSettingSelected(true);
            this.selectedSelector = selector;
        }

        selector.setTag(tag);
        selector.setOnClickListener(this);
    }

    /**
     * Binds like `bindSelector`, but also keeps the reference, because `onClick` compares clicks
     * against it and falls back to it.
     */
    private final void bindRecommendSelector(String currentStrategy) {
        StrategySettingSelector selector = (StrategySettingSelector) this.findViewById(ResId.drive_recommend_setting);
        this.recommendSelector = selector;
        if (Intrinsics.areEqual("recommend_strategy_setting", currentStrategy)) {
            selector.setSettingSelected(true);
            this.selectedSelector = selector;
        }

        View view = (View) selector;
        view.setTag("recommend_strategy_setting");
        view.setOnClickListener(this);
    }

    /**
     * The congestion selector's state comes from its own boolean setting, not from the strategy
     * string. It is never stored in `selectedSelector`.
     */
    private final void bindCongestionSelector() {
        StrategySettingSelector selector = (StrategySettingSelector) this.findViewById(ResId.drive_avoid_congestion_setting);
        this.congestionSelector = selector;
        selector.setTag("congestion_strategy_setting");
        selector.setSettingSelected(NavSettingsStore.INSTANCE.isDriveCongestionStrategy());
        selector.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The strategy is read once per attach. If it is "congestion_strategy_setting", no
        // exclusive tag matches and `selectedSelector` stays null.
        String strategy = NavSettingsStore.INSTANCE.getDriveStrategy();
        this.bindRecommendSelector(strategy);
        this.bindCongestionSelector();
        StrategySettingSelector selector = (StrategySettingSelector) this.findViewById(ResId.drive_high_speed_setting);
        this.bindSelector(selector, "high_speed_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.drive_low_speed_setting);
        this.bindSelector(selector, "avoid_high_speed_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.drive_charge_setting);
        this.bindSelector(selector, "little_cost_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.drive_fast_speed_setting);
        this.bindSelector(selector, "fast_speed_strategy_setting", strategy);
        selector = (StrategySettingSelector) this.findViewById(ResId.drive_main_road_setting);
        this.bindSelector(selector, "main_road_strategy_setting", strategy);
    }

    @Override
    public void onClick(View selector) {
        if (selector != null) {
            if (selector instanceof StrategySettingSelector) {
                StrategySettingSelector previous;
                StrategySettingSelector current;
                // Handles the recommend selector.
                if (Intrinsics.areEqual(selector, this.recommendSelector)) {
                    StrategySettingSelector recommend = (StrategySettingSelector) selector;
                    // Clicking an already-selected recommend does nothing, so recommend can only
                    // be deselected by choosing something else.
                    if (recommend.getSettingSelected()) {
                        return;
                    }

                    // Choosing recommend clears congestion both on screen and in storage.
                    StrategySettingSelector congestion = this.congestionSelector;
                    if (congestion != null && congestion.getSettingSelected()) {
                        congestion.setSettingSelected(false);
                        NavSettingsStore.INSTANCE.setDriveCongestionStrategy(false);
                    }

                    previous = this.selectedSelector;
                    if (previous != null) {
                        previous.setSettingSelected(false);
                    }

                    recommend.setSettingSelected(true);
                    this.selectedSelector = recommend;
                    NavSettingsStore.INSTANCE.setDriveStrategy("recommend_strategy_setting");
                } else {
                    StrategySettingSelector clicked;
                    if (Intrinsics.areEqual(selector, this.congestionSelector)) {
                        clicked = (StrategySettingSelector) selector;
                        // Turning congestion off while no exclusive strategy is selected would
                        // leave nothing chosen, so recommend is selected and saved instead.
                        if (clicked.getSettingSelected()) {
                            clicked.setSettingSelected(false);
                            NavSettingsStore.INSTANCE.setDriveCongestionStrategy(false);
                            if (this.selectedSelector == null) {
                                StrategySettingSelector recommend = this.recommendSelector;
                                if (recommend != null) {
                                    recommend.setSettingSelected(true);
                                    this.selectedSelector = recommend;
                                    NavSettingsStore.INSTANCE.setDriveStrategy("recommend_strategy_setting");
                                }
                            }
                        } else {
                            // Turning congestion on replaces recommend, saving
                            // "congestion_strategy_setting". If another exclusive strategy such as
                            // high speed is selected, it stays selected and the saved strategy is
                            // unchanged.
                            clicked.setSettingSelected(true);
                            NavSettingsStore.INSTANCE.setDriveCongestionStrategy(true);
                            StrategySettingSelector selected = this.selectedSelector;
                            if (selected != null && Intrinsics.areEqual(selected, this.recommendSelector)) {
                                selected = this.selectedSelector;
                                if (selected != null) {
                                    selected.setSettingSelected(false);
                                }

                                this.selectedSelector = null;
                                NavSettingsStore.INSTANCE.setDriveStrategy("congestion_strategy_setting");
                            }
                        }
                    } else if (!Intrinsics.areEqual(selector, this.selectedSelector)) {
                        previous = this.selectedSelector;
                        if (previous != null) {
                            previous.setSettingSelected(false);
                        }

                        current = (StrategySettingSelector) selector;
                        current.setSettingSelected(true);
                        this.selectedSelector = current;
                        // The tag was set by `bindSelector` on attach, so `toString` yields the
                        // strategy string.
                        String tag = current.getTag().toString();
                        NavSettingsStore.INSTANCE.setDriveStrategy(tag);
                    } else {
                        current = this.selectedSelector;
                        if (current != null) {
                            current.setSettingSelected(false);
                        }

                        StrategySettingSelector congestion = this.congestionSelector;
                        if (congestion != null && congestion.getSettingSelected()) {
                            this.selectedSelector = null;
                            NavSettingsStore.INSTANCE.setDriveStrategy("congestion_strategy_setting");
                        } else {
                            this.selectedSelector = this.recommendSelector;
                            current = this.selectedSelector;
                            if (current != null) {
                                current.setSettingSelected(true);
                                NavSettingsStore.INSTANCE.setDriveStrategy("recommend_strategy_setting");
                            }
                        }
                    }
                }
            }

        }
    }

    public DriveStrategySettingGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor follows the Kotlin default-argument pattern: bit 2 of `mask` replaces
     * `attrs` with null, and bit 4 replaces `defStyleAttr` with 0.
     */
    public DriveStrategySettingGroup(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DriveStrategySettingGroup(Context context, AttributeSet attrs) {
        // Mask 4 makes `defStyleAttr` default to 0 while keeping the given `attrs`.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }
}
