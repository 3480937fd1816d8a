/*
 * When the user agrees to the privacy terms, posts an acceptance message on the event bus, opens
 * the next screen and finishes itself.
 */
package com.belrezo.helmet.activity;

import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.cache.ActivityLauncher;

import app.event.EventBusHelper;
import app.message.dataprivacy.DataPrivacyAcceptMessage;

/**
 * 数据授权协议隐私策略
 */
public final class AppPrivacyActivity extends PrivacyActivity {

    @Override
    public void onPrivacyAgreed() {
        EventBusHelper.post(new DataPrivacyAcceptMessage(true));
        // The guide screen opens while isFirstStart is true, and the main screen opens otherwise.
        Class<?> activityClz = DeviceSettings.INSTANCE.isFirstStart() ? GuideActivity.class :
                MainActivity.class;
        ActivityLauncher.startWithAnimation(this, activityClz, null, DockPosition.RIGHT_IN, true, 2, null);
        finish();
    }

}
