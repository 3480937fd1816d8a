/*
 * Singleton event receiver that opens the ride screen for a chosen place once location and device
 * checks pass, and reports any failure by both speech and toast. Registration adds a speech
 * handler, subscribes to the event bus, and on an IO coroutine waits for preferences before
 * applying the map privacy setup if consent was already stored; a later acceptance event applies
 * it too. The privacy setup runs at most once under a lock. A start request, either from a
 * NavStartMessage or a direct call, clears the nav-enabled flag, launches the ride screen, and two
 * seconds later speaks a tip if the flag is still off.
 */
package com.belrezo.base.nav

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import app.permission.miui.VivoPermissionHelper
import app.event.EventBusHelper
import app.voice.message.aiui.CommandMessage
import app.voice.message.aiui.NavStartMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.message.dataprivacy.DataPrivacyAcceptMessage
import app.model.PoiItem
import app.util.AppLog
import app.device.compat.DeviceBrand
import app.util.DisplayUtils
import app.util.ToastUtils
import app.util.Utils
import app.android.util.waitSpPrepared
import com.amap.api.services.core.ServiceSettings
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.alert.GlobalDialogManager
import com.belrezo.helmet.cache.ProtocolNavigator
import com.belrezo.helmet.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object NavManager : EventRegistrar {
    /**
     * Set once by applyPrivacyAgreement and never cleared, so the map privacy calls and
     * LocationUtil.init run at most once per process.
     */
    private var privacyAgreed = false
    private fun checkLocationReady(): Boolean {
        // Checks run in order and the first failure picks the message; for example, with location
        // off and permission denied, only the disabled-service message is shown.
        val code = if (!ProtocolNavigator.isLocationEnabled(Utils.application)) {
            R.string.nav_location_service_disabled
        } else if (Utils.application
                .checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid()
                ) == PackageManager.PERMISSION_DENIED
        ) {
            R.string.nav_location_permission_denied
        } else if (DeviceBrand.isOppo() && NavSpeechHandler.INSTANCE.isRideMode()) {
            R.string.nav_start_failed_tip
        } else {
            // Returns early so that only failing branches reach showNavMessage.
            return true
        }
        showNavMessage(code)

        return false
    }

    private fun showNavMessage(@StringRes messageId: Int) {
        // The same text is sent to speech with 0 and shown as a toast, so the user both hears and
        // sees it.
        val s = DisplayUtils.getString2(messageId)
        EventBusHelper.post(TextToSpeechMessage(s, 0))
        ToastUtils.showToast(s)
    }

    /**
     * Synchronized because both the IO coroutine in register and the background-thread privacy
     * event can call this concurrently, so the flag check and set must happen together.
     */
    @Synchronized
    private fun applyPrivacyAgreement() {
        if (privacyAgreed) return
        privacyAgreed = true
//        对高德的定位预初始化
        ServiceSettings.updatePrivacyShow(Utils.application, true, true)
        ServiceSettings.updatePrivacyAgree(Utils.application, true)
        LocationUtil.init()
    }

    override fun register() {
        AIUIClient.addNlpHandler(NavSpeechHandler.INSTANCE)
        EventBusHelper.register(this)
        GlobalScope.launch(Dispatchers.IO) {
            // The stored consent flag is read only after preferences are loaded, which is why this
            // waits off the main thread.
            waitSpPrepared()
            if (DeviceSettings.isPrivacyAccepted()) {
                applyPrivacyAgreement()
            }
        }
    }

    fun goToRideActivity(context: Context, poiItem: PoiItem) {
        GlobalDialogManager.dismissTipsViewAsync()
        if (checkLocationReady()) {
            // Cleared before the launch so the delayed check below shows a tip unless the flag
            // becomes true again within two seconds.
            NavSettings.INSTANCE.setEnabled(false)
            val intent = Intent(context, RideActivity::class.java)
            // NEW_TASK lets the start work when context is the Application, which onMsgNavStart
            // may pass.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("location_poi", poiItem)
            context.startActivity(intent)
            // A settings screen that started navigation is closed so it does not stay behind the
            // ride screen.
            if (context is SettingActivity) {
                context.finish()
            }
            AppLog.info("NAV", "POI of Clicked:$poiItem")
            // Remind the user if navigation is still not enabled shortly after opening the ride screen
            GlobalScope.launch {
                delay(2000)
                if (!NavSettings.INSTANCE.isEnabled()) {
                    // The lock-screen tip is used only in ride mode and only on Xiaomi or when the
                    // Vivo helper reports lock-screen control; otherwise the generic failure tip
                    // is used.
                    val code =
                        if (NavSpeechHandler.INSTANCE.isRideMode() && (DeviceBrand.isXiaomi() || VivoPermissionHelper.INSTANCE.canControlLockScreen(
                                context
                            ))
                        ) {
                            R.string.nav_lock_screen_tip
                        } else {
                            R.string.nav_start_failed_tip
                        }
                    showNavMessage(code)
                }
            }

            // These commands are posted right after the delayed check is scheduled, not after it
            // runs, and only when the location checks passed.
            EventBusHelper.post(CommandMessage(2))
            EventBusHelper.post(CommandMessage(5))
        }
    }

    //跳转开启GPS提示界面
    fun gotoGpsOpenTips() {
        GlobalScope.launch(Dispatchers.Main) {
            // Starts from the top activity when there is one; otherwise it uses the Application,
            // which needs NEW_TASK.
            var currentActivity = ActivityStack.getCurrentActivity()
            if (currentActivity != null) {
                currentActivity.startActivity(Intent(currentActivity, GpsSettingActivity::class.java))
            }else {
                val application = Utils.application
                val intent = Intent(application, GpsSettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgNavStart(msg: NavStartMessage) {
        // Falls back to the Application context when no activity is on the stack.
        goToRideActivity(ActivityStack.getCurrentActivity() ?: Utils.application, msg.poiItem)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgPrivacyChange(privacyAcceptMessage: DataPrivacyAcceptMessage) {
        // A declined consent does nothing, so an earlier acceptance is not undone.
        if (privacyAcceptMessage.accept) {
            applyPrivacyAgreement()
        }
    }
}
