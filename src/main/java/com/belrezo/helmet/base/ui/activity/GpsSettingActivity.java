/*
 * Shows a toolbar screen whose settings button opens the system location settings, with close and
 * help tools like the Bluetooth screen. A BroadcastReceiver registered in onCreate and
 * unregistered in onDestroy listens for location provider and mode changes and finishes the
 * activity once location is enabled.
 */
package com.belrezo.helmet.base.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.belrezo.helmet.base.databinding.HelmetActivityGpsSettingBinding;
import com.belrezo.helmet.base.ui.view.PositionedImageView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;
import com.belrezo.helmet.common.DrawableRes;
import com.belrezo.helmet.common.PageSettings;
import com.belrezo.helmet.cache.ProtocolNavigator;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GpsSettingActivity extends BaseToolbarActivity<HelmetActivityGpsSettingBinding> {

    private final Lazy startTool = LazyKt.lazy(() -> new PositionedImageView(this, DrawableRes.iconClose,
            ToolContainerView.Position.START_ONE,
            //结束关闭Activity
            (Function1<View, Unit>) it -> {
                //结束关闭Activity
                finish();
                return Unit.INSTANCE;
            }));
    private final Lazy endTool = LazyKt.lazy(() -> new PositionedImageView(this, DrawableRes.iconHelp,
            ToolContainerView.Position.END_ONE,
            GpsHelpClickHandler.INSTANCE));

    private PositionedImageView getStartTool() {
        return (PositionedImageView) this.startTool.getValue();
    }

    private PositionedImageView getEndTool() {
        return (PositionedImageView) this.endTool.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous IntentFilter subclass adds the second action in its initializer.
        // locationReceiver is declared further down, but field initializers run in the
        // constructor, so it is already set here.
        this.registerReceiver(this.locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED") {

            {
                this.addAction("android.location.MODE_CHANGED");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        this.unregisterReceiver(this.locationReceiver);
    }

    @Override
    public void initViews() {
        super.initViews();
        this.addToolViews(CollectionsKt.listOf(this.getStartTool(), this.getEndTool()));
        this.setMainTitle(PageSettings.gpsTitle);
        this.setSubTitle(PageSettings.gpsSubtitle);
        View btnSetting = this.getChildBinding().btnSetting;
        // Clicks closer than 800 ms apart are dropped by the listener.
        btnSetting.setOnClickListener(new GpsSettingsClickListener(btnSetting, 800L, this));
    }

    /**
     * Decides whether to close by calling ProtocolNavigator.isLocationEnabled on each broadcast,
     * not by reading the intent's extras.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once finish has begun, later broadcasts do nothing, so finish is not requested
            // twice.
            if (isFinishing()) {
                return;
            }
            // If location is still off, the screen stays open and waits for the next broadcast.
            if (ProtocolNavigator.isLocationEnabled(context)) {
                finish();
            }
        }
    };
}
