/*
 * Shows the app version screen and drives an APK update from it. initViews reads the version info
 * and auto-download flag from the extras that start writes, picks a mode from the update type and,
 * for any update mode, checks for an already downloaded APK. One button then either installs a
 * verified local file or starts a download. The shared download listener shows progress on that
 * button on the main thread and installs when the download completes. installApk and
 * setInProgressState end the click, download and startup paths, and the listener is detached in
 * onDestroy.
 */
package com.belrezo.helmet.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Checkable
import androidx.core.content.FileProvider
import com.belrezo.helmet.R
import com.belrezo.helmet.model.VersionCheckResponse
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.download.DownloadListener
import com.belrezo.helmet.download.DownloadManager
import com.belrezo.helmet.download.DownloadTask
import com.belrezo.helmet.cache.AnimatedStarter
import com.belrezo.helmet.tips.TipsMode
import com.belrezo.helmet.view.ProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLog
import app.util.DisplayUtils
import app.util.Md5Utils
import app.util.ToastUtils
import app.android.util.ViewClickUtils
import java.io.File
import kotlin.math.abs

class AppInfoActivity : AppInfoActivity2() {

    /**
     * Null when no version_info extra was passed; the download and install methods then return
     * early.
     */
    private var versionInfo: VersionCheckResponse? = null
    /**
     * When false, startup does not call startDownload unless a download for the same URL is
     * already running.
     */
    private var autoDownload: Boolean = true
    /**
     * Derived from versionInfo.upType in initViews; NONE hides the update panel and disables the
     * button.
     */
    private var updateState: TipsMode = TipsMode.NONE

    companion object launcher {
        /**
         * auto_download is always written, but version_info only when non-null, so initViews can
         * fall back to null for it.
         */
        fun start(context: Context, versionInfo: VersionCheckResponse? = null, autoDownload: Boolean = true) {
            val intent = Intent(context, AppInfoActivity::class.java)
            intent.putExtra("auto_download", autoDownload)
            if (versionInfo != null) {
                intent.putExtra("version_info", versionInfo)
            }
            AnimatedStarter.startWithAnimation(context, intent, DockPosition.RIGHT_IN)
        }
    }

    /**
     * 防抖点击监听器，防止频繁点击
     * @param target 需要防抖的view
     * @param interval 防抖间隔
     */
    private class DebouncedClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: AppInfoActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            // A click counts only when more than interval ms passed since the last recorded click
            // on target: 900 ms later with an 800 ms interval passes, 500 ms later is ignored.
            val valid = abs(currentTime - lastClickTime) > interval

            if (valid || target is Checkable) {
                // 更新同一view的时间戳
                ViewClickUtils.setLastClickTime(target, currentTime)
                target as ProgressView
                // Installing first avoids downloading an APK that is already verified; on an MD5
                // mismatch installApk deletes the file, so the else branch fetches a fresh copy.
                if (activity.installApk(true)) {
                    // 已启动安装
                    activity.setInProgressState(true)
                } else {
                    activity.startDownload()
                }
            }
        }
    }

    private val downloadListener = object : DownloadListener {
        override fun onProgress(downloaded: Long, total: Long) {
            // Switches to Dispatchers.Main before touching views, whatever thread the download
            // manager calls back on.
            launch(Dispatchers.Main) {
                // Integer percent, e.g. 512 of 2048 bytes gives 25; an unknown total shows 0.
                val progress = if (total > 0) (downloaded * 100 / total).toInt() else 0
                mChildBinding.btnUpdate.let { view ->
                    view.progress = progress
                    view.text = "$progress%"
                }
            }
        }

        override fun onComplete(task: DownloadTask) {
            AppLog.info("AppInfoActivity", "下载成功")
            launch(Dispatchers.Main) {
                // Verifies MD5 before opening the installer; a mismatch leaves the button on the
                // retry label.
                val success = installApk(true)
                setInProgressState(success)
            }
        }

        override fun onError(msg: String) {
            AppLog.error("AppInfoActivity", "下载错误:$msg")
            launch(Dispatchers.Main) {
                ToastUtils.showToast("网络错误，请检查网络后重试")
                // Restores the button with the retry label, so the next click goes through install
                // and then download again.
                setInProgressState(false)
            }
        }
    }

    // 根据状态设置UI
    private fun setInProgressState(success: Boolean) {
        mChildBinding.btnUpdate.let {
            it.setInProgress(false)
            it.isEnabled = true
            // true shows the install label and false the retry label; either way progress is
            // cleared and the button is re-enabled.
            it.text = if (success) {
                DisplayUtils.getString2(R.string.helmet_version_latest_install)
            } else {
                DisplayUtils.getString2(R.string.helmet_click_retry)
            }
            it.setTextColor(DisplayUtils.getColor2(R.color.color_white))
        }

    }

    // 检查本地是否已有APK
    private fun checkExistingApk() {
        val version = versionInfo ?: return
        val apkFile = File(version.localApkPath)
        // A file whose MD5 matches needs no download; a forced update opens the installer at once
        // without hashing again.
        if (apkFile.exists()) {
            val localMd5 = Md5Utils.fileMd5(apkFile)
            if (localMd5.equals(version.md5, ignoreCase = true)) {
                if (version.upType == "force") {
                    installApk(false)
                }
                setInProgressState(true)
                return
            }
        }
        // With auto-download off and nothing in progress, the button shows the install label and
        // waits for a click; otherwise startDownload is called, even if this URL is already
        // downloading.
        if (!autoDownload && !DownloadManager.isRunning(version.apkUrl)) {
            setInProgressState(true)
        } else {
            startDownload()
        }
    }

    // 启动下载
    private fun startDownload() {
        val version = versionInfo ?: return
        mChildBinding.btnUpdate.let {
            // The button stays in progress and disabled until a listener callback calls
            // setInProgressState.
            it.setInProgress(true)
            it.isEnabled = false
        }
        DownloadManager.downloadToPath(
            version.apkUrl,
            version.localApkPath,
            downloadListener
        )
    }

    // 安装APK
    internal fun installApk(verifyMd5: Boolean): Boolean {
        // Returns false without starting anything when there is no version info, no file, or a
        // failed MD5 check.
        val version = versionInfo ?: return false
        val file = File(version.localApkPath)
        if (!file.exists()) {
            return false
        }

        // MD5校验
        if (verifyMd5) {
            val localMd5 = Md5Utils.fileMd5(file)
            if (!localMd5.equals(versionInfo?.md5, ignoreCase = true)) {
                file.delete()
                ToastUtils.showToast("文件校验失败，请重新下载")
                return false
            }
        }

        // 启动安装
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Assigning flags replaces any earlier ones; NEW_TASK is added on top only on Android
            // N and later.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val uri: Uri
        // From Android N a file Uri cannot be handed to another app, so a content Uri is built
        // through FileProvider, whose authority must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            uri = FileProvider.getUriForFile(
                this@AppInfoActivity,
                "$packageName.fileProvider",
                file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(intent)
        // true means only that the installer activity was started, not that installation finished.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener stops later download callbacks from touching this destroyed
        // activity's views.
        versionInfo?.let {
            DownloadManager.removeListener(it.apkUrl, downloadListener)
        }
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        super.initViews()
        setTitle(getString(R.string.app_version_info))
        versionInfo =
            if (intent.hasExtra("version_info")) intent.getSerializableExtra("version_info") as VersionCheckResponse else null
        autoDownload =
            if (intent.hasExtra("auto_download")) intent.getBooleanExtra("auto_download", true) else true
        // A missing version_info extra leaves versionInfo null, so fromValue receives an empty
        // string.
        updateState = TipsMode.Companion.fromValue(versionInfo?.upType ?: "")
        mChildBinding.let {
            when (updateState) {
                TipsMode.NONE -> {
                    it.btnUpdate.isEnabled = false
                    it.btnUpdate.text = DisplayUtils.getString2(R.string.helmet_version_latest)
                    it.llUpdateInfo.visibility = View.GONE
                }

                TipsMode.NO_TIPS, TipsMode.TIPS, TipsMode.FORCE -> {
                    // Runs before the labels are set and may start a download or open the
                    // installer right away.
                    checkExistingApk()
                    it.llUpdateInfo.visibility = View.VISIBLE
                    it.tvUpdateTitle.text = "V${versionInfo?.version}升级提醒"
                    it.tvUpdateInfo.text = versionInfo?.desc
                }
            }
            // 防抖点击监听
            it.btnUpdate.setOnClickListener(DebouncedClickListener(it.btnUpdate, 800L, this))
        }
    }
}
