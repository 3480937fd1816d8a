/*
 * Shows a toolbar screen whose settings button opens the system Bluetooth settings, with a close
 * tool that finishes the activity and a help tool that posts a routing message for the pair-help
 * page. The activity registers with the event bus in onCreate and unregisters in onDestroy; while
 * registered, it closes itself when a BluetoothStatusMessage reports status 12.
 */
package com.belrezo.helmet.base.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.event.EventBusHelper;
import app.message.bluetooth.BluetoothStatusMessage;
import com.belrezo.helmet.base.databinding.HelmetActivityBluetoothSettingBinding;
import com.belrezo.helmet.base.ui.view.PositionedImageView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;
import com.belrezo.helmet.common.DrawableRes;
import com.belrezo.helmet.common.PageSettings;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BluetoothSettingActivity
        extends BaseToolbarActivity<HelmetActivityBluetoothSettingBinding> {

    /**
     * Built on first use by getStartTool; its click handler finishes the activity and returns
     * Unit, as a Kotlin function must.
     */
    private final Lazy startTool = LazyKt.lazy(() -> new PositionedImageView(this, DrawableRes.iconClose,
            ToolContainerView.Position.START_ONE,
            //点击关闭
            (Function1<View, Unit>) it -> {
                //点击关闭
                finish();
                return Unit.INSTANCE;
            }));

    /**
     * Reuses the shared HelpClickHandler singleton instead of a new lambda.
     */
    private final Lazy endTool = LazyKt.lazy(() -> new PositionedImageView(this, DrawableRes.iconHelp,
            ToolContainerView.Position.END_ONE,
            HelpClickHandler.INSTANCE));

    private PositionedImageView getStartTool() {
        return (PositionedImageView) this.startTool.getValue();
    }

    private PositionedImageView getEndTool() {
        return (PositionedImageView) this.endTool.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; any status other than 12
     * leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgBluetoothStatusChange(BluetoothStatusMessage statusMessage) {
        if (statusMessage.getBluetoothStatus() == 12) {
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Calling the getters here is what first creates both lazy tool views.
        addToolViews(CollectionsKt.listOf(getStartTool(), getEndTool()));
        setMainTitle(PageSettings.bluetoothTitle);
        View btnSetting = getChildBinding().btnSetting;
        // Clicks closer than 800 ms apart are dropped by the listener.
        btnSetting.setOnClickListener(new BluetoothSettingsClickListener(btnSetting, 800L, this));
    }
}
