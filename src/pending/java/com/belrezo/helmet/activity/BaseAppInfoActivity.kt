/*
 * Shows the app version and lets the user turn log collection on and off and upload the logs. A
 * long press on the version copies debug info, and a long press on the title turns logging on or
 * off. The debounced upload button zips the log files on the IO dispatcher and sends the zip
 * through UploadManager. It then passes the returned response string to LogUploader. UI work goes
 * back to Main, and showResult hides the shared progress dialog that startLogUpload opened.
 */
package com.belrezo.helmet.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.base.aiui.AiuiState
import com.belrezo.helmet.base.env.AppEnv
import com.belrezo.helmet.base.net.body.UploadFile
import com.belrezo.helmet.base.net.upload.UploadCallback
import com.belrezo.helmet.base.net.upload.UploadManager
import com.belrezo.helmet.base.widget.dialog.TipDialogBuilder
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.util.ZipUtil
import com.belrezo.helmet.biz.databinding.HelmetActivityAppInfoBinding
import com.belrezo.helmet.res.StringRes
import com.belrezo.helmet.model.UploadRequest
import common.base.android.util.DebugSwitch
import common.base.android.util.LogDirectory
import common.base.android.util.LogManager
import common.base.android.util.StringHelper
import common.base.android.util.ToastHelper
import common.base.net.api.LogUploader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseAppInfoActivity : BaseTitleActivity<HelmetActivityAppInfoBinding>() {
    /**
     * Created on first use. It holds only a spinner and cannot be cancelled, so it stays up until
     * showResult dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        Dialog(this).apply {
            addContentView(
                ProgressBar(this@BaseAppInfoActivity),
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            setCancelable(false)
        }
    }

    override fun initView() {
        super.initView()
        // Taps less than 800 ms after the last accepted tap are dropped, so quick repeats do not
        // start extra uploads.
        mChildBinding.logUpload.setOnClickListener(DebounceClickListener(mChildBinding.logUpload, 800) { startLogUpload() })
        mChildBinding.versionTv.setOnLongClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text joins the scene name, the current AIUI session id and the helmet
            // MAC.
            clipboard.setPrimaryClip(ClipData.newPlainText(
                "DebugInfo",
                "当前场景：${
                    StringHelper.getText(StringRes.SCENE_NAME)
                }-${AiuiState.sessionId()}\n当前头盔MAC：${AppEnv.mac()}"
            ))
            ToastHelper.show(StringRes.COPIED)
            // Returning true uses up the long press, so no normal click is sent after it.
            true
        }
        mChildBinding.versionTv.text = getString(StringRes.VERSION_FORMAT, AppEnv.versionName())

        // The button is shown only while logging is on, and setLogEnabled keeps it in step after
        // that.
        mChildBinding.logUpload.isVisible = LogManager.isLogEnabled()
        titleBinding.tvTitle.setOnLongClickListener {
            if (LogManager.isLogEnabled()) {
                // Turning logging off clears the stored logs first.
                LogManager.clearLogs()
                setLogEnabled(false)
            } else {
                // The result can be null, and then nothing happens: no toast is shown and logging
                // stays off.
                LogManager.checkUploadPermission()?.let { isSuccess ->
                    if (isSuccess) {
                        setLogEnabled(true)
                        ToastHelper.show(StringRes.PERMISSION_GRANTED)
                        TipDialogBuilder(this)
                            .setTitle(StringHelper.getLabel(StringRes.TIP_TITLE))
                            .setContentInitializer { tvContent.gravity = Gravity.START or Gravity.CENTER_VERTICAL }
                            .setConfirmText(StringHelper.getLabel(StringRes.TIP_CONFIRM))
                            .setCancelable(true)
                            .show()
                    } else ToastHelper.show(StringRes.PERMISSION_DENIED)
                }
            }
            true
        }
    }

    /**
     * Turns the debug flag, debug switch, logcat output and AIUI client on or off together and
     * updates the button. It touches a view, so callers run it on Main.
     */
    private fun setLogEnabled(enable: Boolean) {
        LogManager.setDebugEnabled(enable)
        DebugSwitch.setEnabled(enable)
        LogManager.setLogcatEnabled(enable)
        AIUIClient.setEnabled(enable)
        mChildBinding.logUpload.isVisible = enable
    }

    private fun showResult(resId: Int) {
        // The dialog is dismissed only if it is showing, so this also works for a result reached
        // without the dialog.
        if (progressDialog.isShowing) progressDialog.dismiss()
        ToastHelper.show(resId)
    }

    private fun startLogUpload() {
        LogManager.clearLogs()
        val logFiles = LogManager.logFiles()
        // With no files the method stops before the progress dialog is shown.
        if (logFiles.isEmpty()) {
            ToastHelper.show(StringRes.NO_LOG_FILES)
            return
        }
        progressDialog.show()
        launch(Dispatchers.IO) {
            // The pattern gives a 14-digit timestamp, so the name looks like logcat_<serial>_<14
            // digits>.zip in the log directory.
            val ts = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
            val zipFileName = "logcat_${AppEnv.deviceSerial()}_$ts.zip"
            val zipFile = File(LogDirectory.get(), zipFileName)
            // If zipping fails, no upload is tried and SAVE_FAILED is shown.
            if (ZipUtil.zip(logFiles, zipFile)) {
                // The zip is sent as a single part under the form key "file".
                UploadManager.upload(
                    files = mapOf("file" to UploadFile(zipFileName, zipFile)),
                    callback = object : UploadCallback<String> {
                        override fun onFailure(msg: String) {
                            // The callback's thread is not set here, so UI work is posted to Main.
                            launch(Dispatchers.Main) { showResult(StringRes.UPLOAD_FAILED) }
                        }

                        override fun onSuccess(response: String?) {
                            response ?: return
                            launch(Dispatchers.IO) {
                                // Second step: it reports the zip name, the upload's response
                                // string and the MAC.
                                val result = LogUploader.upload(UploadRequest(zipFile.name, response, AppEnv.mac()))
                                if (result.isSuccess()) {
                                    // Only a successful report marks the upload as done, then
                                    // turns logging off and hides the button on Main.
                                    LogManager.markUploadDone()
                                    withContext(Dispatchers.Main) {
                                        setLogEnabled(false)
                                        showResult(StringRes.UPLOAD_SUCCESS)
                                    }
                                } else withContext(Dispatchers.Main) { showResult(StringRes.UPLOAD_FAILED) }
                            }
                        }
                    })
            } else launch(Dispatchers.Main) { showResult(StringRes.SAVE_FAILED) }
        }
    }
}
