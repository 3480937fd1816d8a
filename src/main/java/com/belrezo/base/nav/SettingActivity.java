/*
 * Shows the navigation settings screen: a toolbar back button that finishes the activity, and five
 * option groups. Each group is filled from NavSettingOptions and preselected from
 * NavSettingsStore. Choosing a transportation item shows or hides the strategy, motorbike and
 * drive panels according to the chosen view's tag. All wiring happens in initViews after
 * super.initViews().
 */
package com.belrezo.base.nav;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrezo.base.nav.databinding.HelmetNavSettingBinding;
import com.belrezo.base.nav.ui.SettingGroup;
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity;
import com.belrezo.helmet.base.ui.view.PositionedImageView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends BaseToolbarActivity<HelmetNavSettingBinding> {
    /**
     * Built on first use in initViews. The back image sits at
     * ToolContainerView.Position.START_ONE, and its click callback ends this activity.
     */
    private final Lazy toolContainerLazy = LazyKt.lazy(() -> new PositionedImageView(this, NavDrawables.ic_back,
            ToolContainerView.Position.START_ONE, it -> {
                finish();
                return Unit.INSTANCE;
            }));

    /**
     * Casts the lazily built view; every call returns the same instance.
     */
    private final PositionedImageView getToolContainer() {
        return (PositionedImageView) this.toolContainerLazy.getValue();
    }

    @Override
    public void initViews() {
        super.initViews();
        addToolViews(CollectionsKt.listOf(getToolContainer()));
        setMainTitle(NavStrings.nav_setting_title);
        // Declared final so that the anonymous listener below can read it.
        final HelmetNavSettingBinding binding = getChildBinding();
        SettingGroup settingGroup = binding.transportationSettingGroup;
        NavSettingOptions options = NavSettingOptions.INSTANCE;
        settingGroup.setItems(options.transportationSettingOptions());
        settingGroup.setOnItemSelectedListener(new SettingGroup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, int position) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                // The selected row is identified by its view tag, not its position, so the panel
                // logic does not depend on the option order.
                Object tag = v.getTag();
                ViewGroup viewGroup;
                // Motorbike and drive each show the strategy panel and their own panel and hide the
                // other mode panel. Any other tag, including null, hides all three panels.
                if (Intrinsics.areEqual(tag, "motorbike_transportation_setting")) {
                    // The strategy panel is shared by both modes; only the mode-specific panel
                    // differs between them.
                    FrameLayout strategyNavSetting = binding.strategyNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(strategyNavSetting, "strategyNavSetting");
                    strategyNavSetting.setVisibility(View.VISIBLE);
                    ViewGroup driveNavSetting = binding.driveNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(driveNavSetting, "driveNavSetting");
                    driveNavSetting.setVisibility(View.GONE);
                    viewGroup = binding.motorbikeNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(viewGroup, "motorbikeNavSetting");
                } else if (Intrinsics.areEqual(tag, "drive_transportation_setting")) {
                    FrameLayout strategyNavSetting = binding.strategyNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(strategyNavSetting, "strategyNavSetting");
                    strategyNavSetting.setVisibility(View.VISIBLE);
                    ViewGroup motorbikeNavSetting = binding.motorbikeNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(motorbikeNavSetting, "motorbikeNavSetting");
                    motorbikeNavSetting.setVisibility(View.GONE);
                    viewGroup = binding.driveNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(viewGroup, "driveNavSetting");
                } else {
                    FrameLayout strategyNavSetting = binding.strategyNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(strategyNavSetting, "strategyNavSetting");
                    strategyNavSetting.setVisibility(View.GONE);
                    ViewGroup motorbikeNavSetting = binding.motorbikeNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(motorbikeNavSetting, "motorbikeNavSetting");
                    motorbikeNavSetting.setVisibility(View.GONE);
                    ViewGroup driveNavSetting = binding.driveNavSetting;
                    Intrinsics.checkExpressionValueIsNotNull(driveNavSetting, "driveNavSetting");
                    driveNavSetting.setVisibility(View.GONE);
                    // Returns early so the shared setVisibility(View.VISIBLE) below is skipped.
                    return;
                }
                // Reached only from the motorbike and drive branches, and shows the selected
                // mode's panel.
                viewGroup.setVisibility(View.VISIBLE);
            }
        });
        NavSettingsStore store = NavSettingsStore.INSTANCE;
        // The listener is registered before the current item is set, so any selection callback
        // fired by setCurrentItem already updates the panels for the stored transportation mode.
        settingGroup.setCurrentItem(store.getTransportationSetting());
        SettingGroup destSettingGroup = binding.destSettingGroup;
        // The other four groups get no listener here; only their items and stored current value
        // are set.
        destSettingGroup.setItems(options.destSettingOptions());
        destSettingGroup.setCurrentItem(store.getDestSetting());
        SettingGroup audioSettingGroup = binding.audioSettingGroup;
        audioSettingGroup.setItems(options.audioSettingOptions());
        audioSettingGroup.setCurrentItem(store.getAudioSetting());
        SettingGroup dayNightSettingGroup = binding.dayNightSettingGroup;
        dayNightSettingGroup.setItems(options.dayNightSettingOptions());
        dayNightSettingGroup.setCurrentItem(store.getDayNightSetting());
        SettingGroup volumeSettingGroup = binding.volumeSettingGroup;
        volumeSettingGroup.setItems(options.volumeSettingOptions());
        volumeSettingGroup.setCurrentItem(store.getVolumeSetting());
    }
}
