/*
 * Shows a launch screen, waits two seconds and then for the preference files to load, opens the
 * next screen with a right-in animation, and finishes itself so it leaves the back stack.
 */
package com.belrezo.helmet.activity

import android.os.Bundle
import app.android.util.waitSpPrepared
import com.belrezo.helmet.base.ui.activity.BindingActivity
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.databinding.ActivityHelloBinding
import com.belrezo.helmet.device.DeviceSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HelloActivity : BindingActivity<ActivityHelloBinding>() {
    override fun initViews() {
        launch {
            delay(2000L)//延迟2秒
            waitSpPrepared()//等待慢速缓存所有的sp文件读取完毕
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Order matters: a user who has not accepted the privacy terms goes to the privacy screen
        // even on first start; otherwise the guide appears on first start and the main screen
        // afterwards.
        val nextActivity = when {
            !DeviceSettings.isPrivacyAccepted() -> AppPrivacyActivity::class.java
            DeviceSettings.isFirstStart() -> GuideActivity::class.java
            else -> MainActivity::class.java
        }
        ActivityLauncher.startWithAnimation(this, nextActivity, Bundle(), DockPosition.RIGHT_IN, true)
        finish()
    }
}
