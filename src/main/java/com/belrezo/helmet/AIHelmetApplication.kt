/*
 * Configures the helmet app at process start, after the base App setup has run. It writes fixed
 * device values and the package's version details into DeviceSettings, sets the first wake-up
 * prompt, and registers lifecycle callbacks on the main thread. Next it starts a background
 * coroutine that adds the navigation speech handler and then calls register() on each
 * EventRegistrar in list order. The AIUI user parameters are set on the main thread without
 * waiting for that coroutine, so onCreate can return before any registrar has run.
 */
package com.belrezo.helmet

import app.crash.CrashReport as CrashReport2
import app.util.DisplayUtils
import app.util.Utils
import app.permission.PermissionEventHandler
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.base.aiui.AiuiManager
import com.belrezo.base.nav.NavManager
import com.belrezo.base.nav.NavSpeechHandler
import com.belrezo.helmet.call.CallStateNotifier
import com.belrezo.helmet.common.App
import com.belrezo.helmet.common.LifecycleRegistrar
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.base.EventRegistrar
import com.belrezo.helmet.alert.GlobalDialogManager
import com.belrezo.helmet.voice.VoiceSearchController
import com.belrezo.helmet.dispatch.DispatchManager
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.route.MessageRouter
import com.belrezo.helmet.telephone.HeadsetCallMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AIHelmetApplication : App() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this, "prod" == "inner")
        initialize()
    }

    private fun initialize() {
        DeviceSettings.hardwareVersion = "018A00"
        DeviceSettings.baseUrl = "https://api.helmet.example/api/"
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // A package with no versionName stores an empty string instead of null.
        DeviceSettings.deviceCode = packageInfo.versionName ?: ""
        // The package versionCode is stored in the field named retryCount.
        DeviceSettings.retryCount = packageInfo.versionCode
        DeviceSettings.firmwareVersion = ""
        PromptPrefs.INSTANCE.setCurrentPrompt(DisplayUtils.getString(R.string.app_first_wake_up_prompt))
        LifecycleRegistrar.registerCallbacks(this)

        // GlobalScope is not tied to any lifecycle and nothing awaits this job. Registration runs
        // off the main thread and keeps going after onCreate returns.
        GlobalScope.launch(context = Dispatchers.IO) {
            registerNlpHandler()
            // Each register() call finishes before the next one starts, so the order of this list
            // is the order of registration.
            for (it in listOf<EventRegistrar>(
                NavManager,
                HeadsetCallMonitor,
                DeviceSettings,
                CrashReport2,
                GlobalDialogManager,
                CallStateNotifier.INSTANCE,
                AccountManager,
                PermissionEventHandler.INSTANCE,
                MessageRouter.INSTANCE,
                DispatchManager,
                VoiceSearchController.instance
            )) {
                it.register()
            }
        }

        // Runs on the main thread at the same time as the background registration, with no set
        // order between the two.
        AiuiManager.setUserParams(
            mapOf(Pair("aiuiSkillVersion", 4))
        )
    }

    private fun registerNlpHandler() {
        AIUIClient.addNlpHandler(NavSpeechHandler.INSTANCE)
    }
}
