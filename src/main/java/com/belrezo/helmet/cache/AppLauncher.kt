/*
 * Starts other apps and pages from the helmet app. It checks whether a package is installed, opens
 * the first launchable package of a TripartiteAppInfo, builds a search intent for each
 * SearchPlatform, and fires the system voice-command activity. Activity starts in
 * launchTripartiteApp and searchProduct go through startIntentSafely. That method prefers the
 * current activity from ActivityStack and otherwise falls back to the application context with a
 * new-task flag. The result of an app launch is spoken back by posting a TextToSpeechMessage on
 * EventBusHelper.
 */
package com.belrezo.helmet.cache

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.belrezo.helmet.common.PageSettings
import com.belrezo.helmet.common.ActivityStack
import app.event.EventBusHelper
import app.model.SearchInfo
import app.model.SearchPlatform
import app.model.TripartiteAppInfo
import app.voice.message.aiui.TextToSpeechMessage
import app.util.DisplayUtils
import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 应用启动器
 * 负责第三方应用启动、搜索、语音助手启动等功能
 */
object AppLauncher {

    /**
     * 检查应用是否已安装
     */
    fun isAppInstalled(packageName: String): Boolean {
        // getApplicationInfo throws NameNotFoundException for an unknown package, so reaching the
        // next line means the package is installed. Other exceptions are not caught here.
        return try {
            Utils.application.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 启动Intent，无当前Activity时以新任务方式启动
     */
    private fun startIntentSafely(intent: Intent) {
        val activity = ActivityStack.getCurrentActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.application.startActivity(intent)
        }
    }
    /**
     * 启动第三方应用
     */
    fun launchTripartiteApp(tripartiteAppInfo: TripartiteAppInfo) {
        var appLaunched = false
        // Packages are tried in array order, and the first one with a launch intent wins. An empty
        // array, or packages that have no launcher entry, leave appLaunched false and produce the
        // failure prompt.
        for (pkg in tripartiteAppInfo.openPkgArray) {
            val launchIntent = Utils.application.packageManager.getLaunchIntentForPackage(pkg)
            if (launchIntent != null) {
                startIntentSafely(launchIntent)
                appLaunched = true
                break
            }
        }

        // 语音提示
        val tipMsg = if (appLaunched) {
            DisplayUtils.getString2(PageSettings.app_launch_success)
        } else {
            DisplayUtils.getString2(PageSettings.app_launch_failed)
        }
        EventBusHelper.post(TextToSpeechMessage(tipMsg, 0))
    }

    /**
     * 搜索（京东/淘宝/百度/百科）
     */
    fun searchProduct(searchInfo: SearchInfo) {
        // Platforms other than the four handled here fall into the else branch, which returns
        // without starting anything.
        val intent = when (searchInfo.platform) {
            SearchPlatform.JD -> {
                if (isAppInstalled("com.jingdong.app.mall")) {
                    // The keyword is first quoted as a JSON string literal, so quotes and
                    // backslashes inside it stay valid in the params JSON. It is then
                    // percent-encoded for the URI.
                    Intent(Intent.ACTION_VIEW, Uri.parse("openapp.jdmobile://virtual?params={\"des\":\"productList\",\"keyWord\":${Uri.encode(JSONObject.quote(searchInfo.keyword))},\"from\":\"search\",\"category\":\"jump\"}"))
                } else {
                    // When the app is not installed, both the JD and TAOBAO branches fall back to
                    // the web URL supplied in searchInfo.
                    Intent(Intent.ACTION_VIEW, Uri.parse(searchInfo.url))
                }
            }
            SearchPlatform.TAOBAO -> {
                if (isAppInstalled("com.taobao.taobao")) {
                    Intent(Intent.ACTION_VIEW, Uri.parse("taobao://s.taobao.com/search?q=${Uri.encode(searchInfo.keyword)}"))
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(searchInfo.url))
                }
            }
            SearchPlatform.BAIDU, SearchPlatform.BAIKE -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(searchInfo.url))
            }
            else -> return
        }
        startIntentSafely(intent)
    }

    /**
     * 启动语音助手
     */
    fun launchVoiceAssistant(): Boolean {
        var voiceActivityIntent = Intent(Intent.ACTION_VOICE_COMMAND)
        voiceActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // resolveActivity returns null when no installed activity handles ACTION_VOICE_COMMAND,
        // and any exception here is treated the same way.
        var canLaunch = try {
            voiceActivityIntent.resolveActivity(Utils.application.packageManager) != null
        } catch (e: Throwable) {
            false
        }

        if (canLaunch) {
            // The start is deferred 500 ms on the main thread, so a returned true only means a
            // handler was found. A failure during the actual start is reported by a voice prompt,
            // not to the caller.
            GlobalScope.launch(Dispatchers.Main) {
                delay(500)
                try {
                    Utils.application.startActivity(voiceActivityIntent)
                } catch (e: Throwable) {
                    EventBusHelper.post(TextToSpeechMessage(DisplayUtils.getString2(PageSettings.voice_assistant_launch_failed), 0))
                }
            }
        }
        return canLaunch
    }

}
