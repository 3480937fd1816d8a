/*
 * Shows the app's version screen, where a long press on the title turns debug logging on or off, a
 * button zips and uploads the log files, and a title button shows update tips fetched from the
 * server. initViews wires all listeners and ends with refreshRightButton, which uses tips cached
 * in PromptPrefs.currentTips or fetches them through checkUpdateTips. uploadLog shows the shared
 * progressDialog first and runs its work on IO coroutines. Every outcome returns to the main
 * thread and calls hideProgressAndShowMessage, which closes that dialog. A report that the server
 * accepts also clears the logs and turns logging off.
 */
package com.belrezo.helmet.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ProgressBar
import app.util.AppDirectories
import app.util.AppLog
import app.util.DisplayUtils as ResUtils
import app.util.ToastUtils
import app.util.Utils
import app.json.util.JsonFieldUtils
import app.android.util.ViewClickUtils
import com.belrezo.helmet.cache.ZipHelper
import app.api.RequestManager
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.base.aiui.AiuiManager
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.biz.databinding.HelmetActivityAppInfoBinding
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.config.FileDataSource
import com.belrezo.helmet.download.callback.FileUploader
import com.belrezo.helmet.download.callback.ResultCallback
import com.belrezo.helmet.api.request2.LogFileReportRequest
import com.belrezo.helmet.api.request2.UpdateDescriptionRequest
import com.belrezo.helmet.res.AppColors
import com.belrezo.helmet.res.AppResources
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class AppInfoActivity2 : BaseTitleActivity<HelmetActivityAppInfoBinding>() {

    /**
     * Built on first use and not cancelable, so the user cannot close it while an upload is
     * running; only hideProgressAndShowMessage dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        Dialog(this).apply {
            addContentView(
                ProgressBar(this@AppInfoActivity2), ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            )
            setCancelable(false)
        }
    }

    /**
     * Built once and reused on every tap of the title button; the content text is set anew before
     * each show. Pressing commit stores the current deviceCode as shownUpdateTipsVersion.
     */
    private val tipDialog by lazy {
        TipDialog(this)
            .setTitleText(ResUtils.getString(AppResources.updateTips))
            .configure {
                // The content is left-aligned and sized between 5 and 10 lines; longer tips scroll
                // inside the dialog.
                it.tvContent.setGravity(Gravity.START)
                it.tvContent.setMinLines(5)
                it.tvContent.setMaxLines(10)
            }.enableScrolling()
            .setCommitText(ResUtils.getString(AppResources.tipDialogConfirm))
            .setOnlyOk(false)
            .setOnCommitClick { PromptPrefs.INSTANCE.shownUpdateTipsVersion = DeviceSettings.deviceCode }
    }

    /**
     * Applies one flag to all four log switches and shows the upload button only while logging is
     * on, so turning logging off also hides the button.
     */
    private fun setLogSwitch(isEnable: Boolean) {
        AppLog.setDebugMode(isEnable)
        Utils.setLogSwitch(isEnable)
        AppLog.setEnabled(isEnable)
        AIUIClient.setLogEnabled(isEnable)
        mChildBinding.logUpload.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * The isShowing check allows calls when the dialog is already closed. This touches views, so
     * callers on IO switch to Main first.
     */
    private fun hideProgressAndShowMessage(stringResId: Int) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        ToastUtils.showToast(stringResId)
    }

    private fun refreshRightButton() {
        // Null means the tips were never fetched, and an empty string means they were fetched with
        // nothing to show. For example, "" hides the button without another request, while null
        // triggers a fetch.
        if (PromptPrefs.INSTANCE.currentTips == null) {
            checkUpdateTips()
        } else {
            mBinding.btnRight.visibility = if (PromptPrefs.INSTANCE.currentTips.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
        }
    }

    /**
     * 检查是否需要显示更新提示
     */
    private fun checkUpdateTips() {
        // If the request is not ok, nothing is stored. currentTips stays null, so the next refresh
        // fetches again, and the button keeps its current visibility.
        launch(Dispatchers.IO) {
            val result = RequestManager.requestApi(UpdateDescriptionRequest())
            if (result.isOk) {
                result.data.let { data ->
                    val show = data.getBoolean("show")
                    // Only show == true keeps updateContent; false or a missing value stores "",
                    // so no later refresh fetches again.
                    val updateTips = if (show == true) JsonFieldUtils.optString(data, "updateContent") else ""
                    PromptPrefs.INSTANCE.currentTips = updateTips
                    // The coroutine runs on IO, so the visibility change is posted to Main.
                    launch(Dispatchers.Main) {
                        mBinding.btnRight.visibility = if (updateTips.isNotEmpty()) {
                            View.VISIBLE
                        } else View.GONE
                    }
                }
            }
        }
    }

    private fun uploadLog() {
        // File logging stops before the files are listed and zipped. No path in this method turns
        // it back on.
        AppLog.disableFileLogging()
        val logFiles = AppLog.getLogFiles()
        // Returns before the progress dialog is shown, so an empty list needs no dismissal.
        if (logFiles.isEmpty()) {
            ToastUtils.showToast(AppResources.noLogFiles)
            return
        }
        progressDialog.show()
        launch(Dispatchers.IO) {
            // The timestamp runs from year to seconds as 14 digits, giving for example
            // logcat_<deviceId>_<14 digits>.zip inside the log directory.
            val currentDate = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
            val fileName = "logcat_${DeviceSettings.getDeviceId()}_$currentDate.zip"
            val zipFile = File(AppDirectories.INSTANCE.logDir, fileName)
            val result = ZipHelper.INSTANCE.zipFiles(logFiles, zipFile)
            // If zipping fails, nothing is uploaded and the user sees the zip-failure message.
            if (result) {
                FileUploader.upload(
                    fileMap = mapOf("file" to FileDataSource(zipFile.name, zipFile)),
                    listener = object : ResultCallback<String> {
                        override fun onError(msg: String) {
                            launch(Dispatchers.Main) {
                                hideProgressAndShowMessage(AppResources.logUploadFailed)
                            }
                        }

                        override fun onSuccess(t: String?) {
                            // A success callback without a URL is treated as a failed upload.
                            if (t == null) {
                                launch(Dispatchers.Main) {
                                    hideProgressAndShowMessage(AppResources.logUploadFailed)
                                }
                                return
                            }
                            t?.let { url ->
                                launch(Dispatchers.IO) {
                                    // The upload alone does not count as success; the zip name,
                                    // the returned URL and the connected helmet address must also
                                    // be reported.
                                    val result = RequestManager.requestApi(
                                        LogFileReportRequest(
                                            zipFile.name, url, DeviceSettings.connectedAddress
                                        )
                                    )
                                    // Only after an accepted report are the log files cleared and
                                    // logging switched off.
                                    if (result.isOk) {
                                        AppLog.clearLogFiles()
                                        withContext(Dispatchers.Main) {
                                            setLogSwitch(false)
                                            hideProgressAndShowMessage(AppResources.logUploadSucceeded)
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            hideProgressAndShowMessage(AppResources.logUploadFailed)
                                        }
                                    }
                                }
                            }
                        }

                    })
            } else {
                launch(Dispatchers.Main) {
                    hideProgressAndShowMessage(AppResources.logZipFailed)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mChildBinding.logUpload.apply {
            setOnClickListener {
                // Ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Accepts a click only if it comes more than 800 ms after the last accepted one.
                // For example, clicks at 0 and 500 ms trigger one upload, while a click at 900 ms
                // triggers a second. Checkable views always pass, and only accepted clicks update
                // the stored time.
                if (abs(currentTimeMillis - ViewClickUtils.getLastClickTime(this)) > 800L || this is Checkable) {
                    ViewClickUtils.setLastClickTime(this, currentTimeMillis)
                    uploadLog()
                }
            }
        }
        mChildBinding.versionTv.setOnLongClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the current debug scene and the connected helmet address as plain text.
            val clip = ClipData.newPlainText(
                "DebugInfo",
                "当前场景：" + ResUtils.getString(AppResources.debugScene) + "-" + AiuiManager.getCurrentScene() + "\n当前头盔MAC：" + DeviceSettings.connectedAddress
            )
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast(AppResources.copiedToClipboard)
            true
        }
        mChildBinding.versionTv.setText(getString(AppResources.versionFormat, DeviceSettings.deviceCode))
        // The upload button starts visible only if debug mode is already on.
        mChildBinding.logUpload.visibility = if (AppLog.isDebugMode()) View.VISIBLE else View.GONE
        mBinding.tvTitle.setOnLongClickListener {
            // When debug mode is on, file logging and all switches are turned off. Otherwise it
            // tries to enable file logging: a null result does nothing, and false shows a failure
            // toast.
            if (AppLog.isDebugMode()) {
                AppLog.disableFileLogging()
                setLogSwitch(false)
            } else {
                AppLog.enableFileLogging()?.let {
                    if (it) {
                        setLogSwitch(true)
                        ToastUtils.showToast(AppResources.logEnabled)
                        TipDialog(this).setTitleText(ResUtils.getText2(AppResources.logEnabledTipTitle))
                            .configure {
                                it.tvContent.setGravity(Gravity.START)
                                it.tvContent.setMinLines(5)
                            }
                            .setContentText(ResUtils.getText2(AppResources.logEnabledTipContent))
                            .setOnlyOk(true)
                            .show()
                    } else {
                        ToastUtils.showToast(AppResources.logEnableFailed)
                    }
                }
            }
            true
        }
        mBinding.btnRight.apply {
            setText(ResUtils.getString(AppResources.updateTips))
            setTextColor(ResUtils.getColor(AppColors.titleButtonText))
            setOnClickListener {
                // Ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (abs(currentTimeMillis - ViewClickUtils.getLastClickTime(this)) > 800L || this is Checkable) {
                    ViewClickUtils.setLastClickTime(this, currentTimeMillis)
                    // The reused dialog would otherwise keep its scroll position from the last
                    // showing, so it scrolls back to the top.
                    tipDialog.configure { it.tvContent.scrollTo(0, 0) }
                        .setContentText(PromptPrefs.INSTANCE.currentTips)
                        .show()
                }
            }
        }
        // Runs last, once the button's text and click handler are in place.
        refreshRightButton()
    }
}
