/*
 * Hosts the main four-tab screen and, on creation, starts background checks when a network
 * connection exists. One IO job ensures the account token is loaded; another fetches version info,
 * reads its "appVersion" field into a VersionInfo, posts it to RemindViewModel and hands it to the
 * main thread. There, an update dialog is shown according to the update type, and a silent APK
 * download may then start on Wi-Fi. Activity results are forwarded to PermissionFlow after the
 * base handling.
 */
package com.belrezo.helmet.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.api.RequestManager
import app.util.ConnectionUtil
import app.util.DisplayUtils.getString2
import app.android.util.DateUtils
import app.json.util.JsonFieldUtils
import app.json.util.JsonSafeExtensions
import com.belrezo.base.nav.ui.NavFragment
import com.belrezo.helmet.R
import com.belrezo.helmet.api.request2.AppVersionInfoRequest
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.download.DownloadManager
import com.belrezo.helmet.home.HomeFragment
import com.belrezo.helmet.home.SettingsFragment
import com.belrezo.helmet.home.SkillCenterFragment
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.model.VersionCheckResponse as VersionInfo
import com.belrezo.helmet.service.AIAssistantService
import com.belrezo.helmet.view.TabInfo
import com.belrezo.helmet.viewmodel2.RemindViewModel
import com.belrezo.lib.permission.ui.PermissionFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

class MainActivity : BaseMainActivity() {

    /**
     * Created lazily on first access; its remindData receives each version info parsed in
     * checkAppUpdate.
     */
    private val remindViewModel: RemindViewModel by lazy { ViewModelProvider(this).get(RemindViewModel::class.java) }

    /**
     * The four fragments are listed in the same order as the four tab entries below.
     */
    override fun getFragments(): MutableList<Fragment> = mutableListOf(
        HomeFragment(),
        SkillCenterFragment(),
        NavFragment(),
        SettingsFragment()
    )

    /**
     * A getter, so each access builds a fresh list and re-reads the strings.
     */
    override val tabItems: MutableList<TabInfo> get() = mutableListOf(
        TabInfo(getString2(R.string.helmet_tab_text_home), R.mipmap.helmet_tab_home_normal, R.mipmap.helmet_tab_home_press),
        TabInfo(getString2(R.string.helmet_tab_text_skill), R.mipmap.helmet_tab_skill_normal, R.mipmap.helmet_tab_skill_press),
        TabInfo(getString2(R.string.helmet_nav_tab_text), R.mipmap.helmet_tab_nav_normal, R.mipmap.helmet_tab_nav_press),
        TabInfo(getString2(R.string.helmet_tab_text_mine), R.mipmap.helmet_tab_mine_normal, R.mipmap.helmet_tab_mine_press)
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionFlow.instance.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AIAssistantService.setServiceClass(DummyActivity::class.java)
        initUpdateChecks()
    }

    private fun initUpdateChecks() {
        // When offline at creation, neither the token load nor the update check runs, and this
        // class does not retry them.
        if (!ConnectionUtil.isConnected()) return
        checkAccount()
        checkAppUpdate()
    }

    private fun checkAccount() {
        launch(Dispatchers.IO) {
            AccountManager.instance.ensureTokenLoaded()
        }
    }

    private fun checkAppUpdate() {
        launch(Dispatchers.IO) {
            delay(1000)
            val versionInfoResponse = RequestManager.requestApi(AppVersionInfoRequest())
            val responseData = versionInfoResponse.data
            // Each step of this chain may yield null: a missing key, unparsable JSON or a failed
            // mapping all end it quietly, with no dialog and no download.
            responseData["appVersion"]?.let {
                JsonSafeExtensions.toJSONObjectSafety(it)?.let { json ->
                    JsonFieldUtils.toObjectSafety(json, VersionInfo::class.java)?.let { versionInfo ->
                        remindViewModel.remindData.postValue(versionInfo)
                        // The dialog is built and shown on the main thread, and the silent
                        // download starts from there.
                        launch(Dispatchers.Main) { showUpdateDialog(versionInfo) }
                    }
                }
            }
        }
    }

    private fun downloadSilence(versionInfo: VersionInfo) {
        // Silent downloads happen only on Wi-Fi, never on mobile data.
        if (!ConnectionUtil.isWifiConnected()) return
        launch(Dispatchers.IO) {
            // For example, a localApkPath of "/x/app.apk" checks for "/x/app.apk.cfg"; the
            // download runs only if that file exists.
            val cfg = File(versionInfo.localApkPath + ".cfg")
            if (!cfg.exists()) return@launch
            DownloadManager.downloadToPath(versionInfo.apkUrl, versionInfo.localApkPath)
        }
    }

    private fun showUpdateDialog(versionInfo: VersionInfo) {
        val dialog = TipDialog(this)
            .setTitleText(versionInfo.getVersionTitle())
            .configure(TipContentStyler)
            .setContentText(versionInfo.buildUpdateContent())
            .setCommitText(getString2(R.string.update_right_now))
        // Only "tips" and "force" show a dialog; any other upType shows nothing, but
        // downloadSilence still runs below.
        when (versionInfo.upType) {
            "tips" -> {
                // Optional updates are offered at most once per day
                val today = DateUtils.toYmdString(Date())
                // Stores today's date string when the dialog is shown, so a second launch on the
                // same day matches and skips it until the date changes.
                if (DeviceSettings.getAppUpdatePrompt() != today) {
                    DeviceSettings.appUpdatePrompt(today)
                    dialog.setCancelText(getString2(R.string.update_next_time))
                        .setOnCommitClick { AppInfoActivity.launcher.start(this@MainActivity, versionInfo) }
                        .manageAndShow(40, true)
                }
            }
            "force" -> {
                // Forced updates get only the commit button and no cancel option.
                dialog.setOnlyOk(true)
                    .setOnCommitClick { AppInfoActivity.launcher.start(this@MainActivity, versionInfo) }
                    .manageAndShow(100, true)
            }
        }

        // Runs whether or not a dialog was shown.
        downloadSilence(versionInfo)
    }
}
