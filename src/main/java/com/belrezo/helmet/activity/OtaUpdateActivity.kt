/*
 * Runs the helmet firmware update screen. It posts a query command and an OTA action with code 2,
 * then shows what HelmetDeviceInfoMessage and HelmetOtaInfoMessage replies carry: versions,
 * battery and the offered firmware. Starting an update checks the local firmware files against
 * their MD5. A mismatched file is downloaded, with one extra download allowed per file. When both
 * the DSP and Bluetooth images are offered they are joined into one file, and the resulting file
 * is posted for flashing. Helmet status messages then move the button through its states and end
 * in a result dialog. The shared fields otaStatus, progress, updating, downloadedFile and
 * retriedFile carry state between these steps.
 */
package com.belrezo.helmet.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.protocol.ota.ValidTypes
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetCommandMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.helmet.ota.HelmetOtaActionMessage
import app.helmet.ota.HelmetOtaInfoMessage
import app.helmet.ota.HelmetOtaStatusMessage
import app.json.core.api.JsonObject
import app.util.AppDirectories
import app.util.AppLog
import app.util.ConnectionUtil
import app.util.DisplayUtils
import app.util.Md5Utils
import app.util.ToastUtils
import app.android.util.CenteredImageSpan
import app.android.util.FileUtils
import app.android.util.SpannableUtils
import app.android.util.ViewClickUtils
import app.api.RequestManager
import com.belrezo.helmet.R
import com.belrezo.helmet.api.request2.FirmwareTaskResultRequest
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.biz.databinding.HelmetActivityOtaUpdateBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.AnimatedStarter
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.download.DownloadListener
import com.belrezo.helmet.download.DownloadManager
import com.belrezo.helmet.download.DownloadTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OtaUpdateActivity : BaseTitleActivity<HelmetActivityOtaUpdateBinding>() {
    /**
     * Last update description from onMsgHelmetOta. It is null until one arrives, and askOtaConfirm
     * and both report methods do nothing with it missing.
     */
    private var otaInfo: HelmetOtaInfoMessage? = null
    private var helmetVersion: String? = null
    /**
     * Battery percentage from the last device info message. Auto start requires it above 30, and
     * it stays 0 if update info arrives first.
     */
    private var batteryLevel = 0
    /**
     * True when the level is 30 or less and the battery level is known. While true, updateButton
     * turns any status 1 request into the disabled status 3.
     */
    private var batteryLow = false
    /**
     * Taken from the "auto_start" extra. It is cleared when the automatic update starts or
     * Bluetooth disconnects, so it fires at most once.
     */
    private var autoStart = false

    /**
     * Last helmet step, where -1 means none yet. Step 4 is final: updateOtaStatus ignores every
     * message after it.
     */
    private var otaStatus = -1
    private var progress = 0
    /**
     * Set on success so showDoUpdateButton can no longer replace the success button.
     */
    private var updating = false
    /**
     * Treated as connected until a HelmetBtConnectMessage says otherwise.
     */
    private var btConnected = true
    /**
     * File whose download last completed. downloadFirmware compares against it to see that a
     * freshly downloaded file still failed its MD5 check.
     */
    private var downloadedFile: File? = null
    /**
     * File already given its second download. If that file mismatches again, downloadFirmware
     * stops and reports instead of downloading a third time.
     */
    private var retriedFile: File? = null

    companion object {
        /**
         * The extra is read back in initViews, and enterAnimation is handed to AnimatedStarter
         * unchanged.
         */
        fun start(context: Context, autoStart: Boolean = false, enterAnimation: DockPosition = DockPosition.RIGHT_IN) {
            val intent = Intent(context, OtaUpdateActivity::class.java)
            intent.putExtra("auto_start", autoStart)
            AnimatedStarter.startWithAnimation(context, intent, enterAnimation)
        }

        /**
         * Date(date) reads the value as milliseconds since the epoch. The result is a hyphenated
         * year-month-day string in the default time zone.
         */
        fun formatDate(date: Long): String {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            return format.format(Date(date))
        }
    }

    override fun initViews() {
        super.initViews()
        autoStart = intent?.getBooleanExtra("auto_start", false) ?: false
        setTitle("固件版本")
        // The 800 ms debounce keeps a double tap from opening two confirm dialogs.
        mChildBinding.btnOtaUpdate.setOnClickListener(OtaDebouncedClickListener(mChildBinding.btnOtaUpdate, 800, this))
        // Status 0 falls into the hiding branch, so the button stays hidden until firmware info
        // arrives.
        updateButton(0, "")
        mChildBinding.firmwareNoNew.visibility = View.GONE
    }

    override fun onViewsReady() {
        // Replies come back in onMsgQueryInfoMessage and onMsgHelmetOta. The retry listener in
        // updateConnectionState calls this method again.
        EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.QUERY))
        EventBusHelper.post(HelmetOtaActionMessage(2, null))
    }

    /**
     * Called from onCreate. An existing "ota_file" path from the intent is flashed at once, with
     * no MD5 check and no server info.
     */
    private fun checkOfflineOtaFile() {
        val path = intent.getStringExtra("ota_file")
        if (path != null && File(path).exists()) {
            ToastUtils.showToast("发现离线OTA文件，强制升级中...")
            updateButton(2, getString(R.string.ota_progress, 0), 0)
            EventBusHelper.post(HelmetOtaActionMessage(1, File(path)))
        }
    }

    override fun onBackPressed() {
        // Leaving is blocked only while the helmet reports step 1 (writing progress) and Bluetooth
        // is still connected.
        if (otaStatus == 1 && btConnected) {
            ToastUtils.showToast("固件升级中，请不要离开当前页面！")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns the network state so updateFirmwareInfo can stop early. When offline, the retry
     * listener re-checks and re-posts both queries.
     */
    private fun updateConnectionState(): Boolean {
        val connected = ConnectionUtil.isConnected()
        if (connected) {
            mChildBinding.firmwareNew.showContentView()
        } else {
            ToastUtils.showToast(R.string.no_connect)
            mChildBinding.firmwareNew.showError()
            mChildBinding.btnOtaUpdate.visibility = View.GONE
            mChildBinding.firmwareNew.setOnRetryClickListener {
                updateConnectionState()
                onViewsReady()
            }
        }
        return connected
    }

    /**
     * Internal so OtaDebouncedClickListener can call it. With no update info yet, it only
     * refreshes the connection view.
     */
    internal fun askOtaConfirm() {
        if (!btConnected) {
            launch(Dispatchers.Main) { ToastUtils.showToast("请先连接头盔再进行升级") }
            return
        }
        val info = otaInfo ?: run {
            updateConnectionState()
            return
        }
        TipDialog(this)
            .setContentText(String.format(getString(R.string.helmet_ota_warning), info.getUpdateType()))
            .setCancelText(getString(R.string.cancel))
            .setCommitText(getString(R.string.sure))
            .setOnCommitClick {
                startOtaUpdate()
            }
            .show()
    }

    /**
     * desc falls back by action: 4 gives downloadFailed, 5 gives verifyFailed, anything else
     * upException. downloadFirmware passes "DSP" or "BLUETOOTH" instead. A non-blank remark is
     * passed to buildMessages as a one-element set. Nothing is sent when buildMessages yields no
     * message.
     */
    private fun reportOtaStatus(action: Int, remark: String? = null, desc: String? = null) {
        val info = otaInfo ?: return
        launch(Dispatchers.IO) {
            val json = JsonObject()
            json.put("mac", DeviceSettings.getDeviceAddress())
            json.put("status", action)
            json.put(
                "desc", desc
                    ?: when (action) {
                        4 -> "downloadFailed"
                        5 -> "verifyFailed"
                        else -> "upException"
                    }
            )
            val messages = if (!remark.isNullOrBlank()) {
                info.buildMessages(json, setOf(remark))
            } else {
                info.buildMessages(json)
            }
            if (messages.size() > 0) {
                RequestManager.requestApi(FirmwareTaskResultRequest(messages))
            }
        }
    }

    private fun reportOtaTimeStatus(action: Int, time: String) {
        val info = otaInfo ?: return
        launch(Dispatchers.IO) {
            val json = JsonObject()
            json.put("mac", DeviceSettings.getDeviceAddress())
            json.put("status", action)
            json.put("timeStatus", time)
            // On action 2 ("end") each firmware's current version is set to its target version
            // before the messages are built, so the report shows the flashed versions.
            if (action == 2) {
                info.btFirmInfo?.curVersion = info.btFirmInfo?.version
                info.dspFirmInfo?.curVersion = info.dspFirmInfo?.version
            }
            val messages = info.buildMessages(json)
            if (messages.size() > 0) {
                RequestManager.requestApi(FirmwareTaskResultRequest(messages))
            }
        }
    }

    private fun showDoUpdateButton() {
        if (updating) return
        val title = resources.getString(R.string.helmet_ota_do_update)
        updateButton(1, title)
    }

    private fun updateButton(status: Int, title: CharSequence, progress: Int = 0) {
        // Low battery turns an enabling request into the disabled no-battery state, so the button
        // cannot start an update at 30% or below.
        if (status == 1 && batteryLow) {
            updateButton(3, getString(R.string.helmet_ota_no_battery))
            return
        }

        // 可(状态=1) | 进度(状态=2) | 重试(状态=3) | 未知(状态其他)
        mChildBinding.btnOtaUpdate.apply {
            text = title
            if (status == 1) {   // 可升级
                ViewClickUtils.setViewVisible(this, true)
                setInProgress(false)
                isEnabled = true
            } else if (status == 2) { // 升级进度
                ViewClickUtils.setViewVisible(this, true)
                setInProgress(true)
                setProgress(progress)
                isEnabled = false
            } else if (status == 3) { // 充电、错误
                ViewClickUtils.setViewVisible(this, true)
                setInProgress(false)
                isEnabled = false
            } else {
                ViewClickUtils.setViewVisible(this, false)
            }
        }
    }

    /**
     * The window gets a transparent background and the width of R.dimen.X987. Confirming dismisses
     * the dialog and closes the activity. failed chooses both the strings and the icon.
     */
    private fun showConfirmDialog(failed: Boolean = false) {
        val dialog = AlertDialog.Builder(this@OtaUpdateActivity).create()
        dialog.show()

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            val width = resources.getDimensionPixelOffset(R.dimen.X987)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // This is set after show() so the custom layout replaces the content AlertDialog installs
        // while it is being shown.
        dialog.setContentView(R.layout.helmet_dialog_ota_confirm)
        dialog.findViewById<View>(R.id.btn_ota_dialog_confirm)!!.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.findViewById<TextView>(R.id.tv_ota_dialog_title)!!.let {
            val title = getString(if (failed) R.string.helmet_ota_failed else R.string.ota_success)
            val icon = if (failed) R.mipmap.icon_ota_failed else R.mipmap.icon_ota_success
            it.text = title
            val leftDrawable = ContextCompat.getDrawable(it.context, icon)
            it.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
        }
        dialog.findViewById<TextView>(R.id.tv_ota_dialog_desc)!!.let {
            it.text = getString(if (failed) R.string.ota_failed_desc else R.string.ota_success_desc)
        }
    }

    /**
     * Clearing both file fields gives each new attempt a fresh download allowance.
     */
    private fun startOtaUpdate() {
        reportOtaTimeStatus(1, "start")
        downloadedFile = null
        retriedFile = null
        prepareFirmwareUpdate()
    }

    /**
     * Called again after each finished download. With both firmwares offered it downloads the
     * first mismatch, DSP before Bluetooth, and merges once both match. Example: DSP matches and
     * Bluetooth does not. Bluetooth is downloaded, onComplete calls back here, both now match, and
     * the merged file is posted.
     */
    private fun prepareFirmwareUpdate() {
        val bfi = otaInfo?.btFirmInfo
        val dfi = otaInfo?.dspFirmInfo
        // The base directory path ends in a separator so resolveFile can append a file name to it.
        val dir = AppDirectories.INSTANCE.getDir("").absolutePath + File.separator
        if (bfi != null && dfi != null) { // 升级
            val dspFile = dfi.resolveFile(dir)
            val btFile = bfi.resolveFile(dir)
            if (!Md5Utils.fileMd5(dspFile).equals(dfi.md5, ignoreCase = true)) {
                downloadFirmware(dspFile, dfi.url, "DSP")
            } else if (!Md5Utils.fileMd5(btFile).equals(bfi.md5, ignoreCase = true)) {
                downloadFirmware(btFile, bfi.url, "BLUETOOTH")
            } else {
                launch(Dispatchers.IO) {
                    // DSP 与蓝牙固件合并为一个升级包
                    val targetFile = File(AppDirectories.INSTANCE.baseCacheDir, "tmp.bin")
                    // appendFile adds to the end of the file. Without the delete, bytes from an
                    // earlier merge would stay in front of the new images.
                    targetFile.delete()
                    FileUtils.mkParentDirs(targetFile)
                    // The DSP image is written first, then the Bluetooth image. Both appends must
                    // succeed, otherwise the failure is reported as status 3.
                    if (FileUtils.appendFile(targetFile, dspFile)
                        && FileUtils.appendFile(targetFile, btFile)
                    ) {
                        EventBusHelper.post(HelmetOtaActionMessage(1, targetFile))
                    } else {
                        ToastUtils.showToast("升级失败，请稍后重试")
                        reportOtaStatus(3)
                    }
                }
            }
        } else if (dfi != null) { // 升级DSP
            val dspFile = dfi.resolveFile(dir)
            if (Md5Utils.fileMd5(dspFile).equals(dfi.md5, ignoreCase = true)) {
                EventBusHelper.post(HelmetOtaActionMessage(1, dspFile))
            } else {
                downloadFirmware(dspFile, dfi.url, "DSP")
            }
        } else if (bfi != null) { // 升级蓝牙
            val btFile = bfi.resolveFile(dir)
            if (Md5Utils.fileMd5(btFile).equals(bfi.md5, ignoreCase = true)) {
                EventBusHelper.post(HelmetOtaActionMessage(1, btFile))
            } else {
                downloadFirmware(btFile, bfi.url, "BLUETOOTH")
            }
        }
    }

    private fun updateFirmwareInfo(info: HelmetOtaInfoMessage) {
        // Offline, the error view is already shown and no firmware details are filled in.
        if (!updateConnectionState()) {
            return
        }
        if (info.hasFirmInfo()) {
            mChildBinding.apply {
                tvNewVersion.text = info.getVersionName()
                tvNewNote.text = info.getNote()
                tvNewSize.text = info.getFileSize().toString() + "kb"
                tvNewTime.text = formatDate(info.getUpdateTime())
                firmwareNew.visibility = View.VISIBLE
                llFirmwareNew.visibility = View.VISIBLE
                firmwareNoNew.visibility = View.GONE
            }
            // The update button is shown only while no helmet step has been received, so a running
            // flash keeps its progress button.
            if (otaStatus == -1) {
                showDoUpdateButton()
            }
            // The threshold matches batteryLow: 31% or more can start automatically.
            if (autoStart && batteryLevel > 30) { // 自动触发升级
                autoStart = false
                startOtaUpdate()
            }
        } else {
            mChildBinding.apply {
                firmwareNoNew.visibility = View.VISIBLE
                llFirmwareNew.visibility = View.GONE
                // The button is hidden only when the current step is outside ValidTypes, so a
                // button showing a flash state stays visible.
                if (otaStatus !in ValidTypes.INSTANCE.values) {
                    btnOtaUpdate.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Synchronized because the state checks and writes must happen together. A repeat of the same
     * step and progress is dropped. Steps: -1 idle, 0 and 3 show disabled text, 1 shows progress,
     * 4 success, 5 failure. Step 2 and any other value are recorded but change nothing on screen.
     */
    @Synchronized
    private fun updateOtaStatus(status: Int, progress: Int) {
        if (otaStatus == status && this.progress == progress) return
        if (otaStatus == 4) return
        this.otaStatus = status
        this.progress = progress
        launch(Dispatchers.Main) {
            when (status) {
                -1 -> showDoUpdateButton()

                0 -> updateButton(3, getString(R.string.helmet_ota_firmware_swiping))

                1 -> updateButton(2, DisplayUtils.getString2(R.string.ota_progress, progress) + "%", progress)

                3 -> updateButton(3, getString(R.string.helmet_ota_firmware_updating))

                4 -> {
                    // Blocks showDoUpdateButton so the full success button stays in place during
                    // the 5 s wait before the result dialog.
                    updating = true
                    val title = getString(R.string.helmet_ota_update_success)
                    updateButton(2, buildIconTitle(title), 100)
                    reportOtaTimeStatus(2, "end")
                    delay(5000)
                    showConfirmDialog()
                }

                5 -> {
                    // A write failure is reported as status 3 with desc "writeFailed". The failure
                    // dialog follows after 5 s.
                    reportOtaStatus(3, desc = "writeFailed")
                    updateButton(3, getString(R.string.helmet_ota_failed), 0)
                    delay(5000)
                    showConfirmDialog(true)
                }
            }
        }
    }

    /**
     * One space carries the centered success icon, and two more spaces separate it from the text.
     */
    private fun buildIconTitle(text: String): SpannableStringBuilder {
        val title = SpannableStringBuilder()
        SpannableUtils.appendCompat(title, " ", CenteredImageSpan(this, R.drawable.ic_ota_update_success), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return title.append("  ").append(text)
    }

    private fun updateBattery(level: Int) {
        // An unknown battery never counts as low. For example, a known level of 25 sets batteryLow
        // and disables a visible button with the no-battery text.
        batteryLow = level <= 30 && !DeviceSettings.isBatteryUnknown
        mChildBinding.apply {
            battery.setBattery(level, DeviceSettings.isBatteryUnknown)
            tvCurrentBattery.text = if (DeviceSettings.isBatteryUnknown) getString(R.string.battery_unknown) else getString(R.string.battery_mark, "$level%")
            if (batteryLow && btnOtaUpdate.visibility == View.VISIBLE) {
                updateButton(3, getString(R.string.helmet_ota_no_battery))
            }
        }
    }

    /**
     * Retry trace: first download completes and sets downloadedFile. If the MD5 still mismatches,
     * the second call sees downloadedFile and sets retriedFile, then downloads again. A third call
     * finds both fields equal, reports status 5 and offers the button again.
     */
    private fun downloadFirmware(file: File, url: String, desc: String) {
        if (!ConnectionUtil.isConnected()) {
            ToastUtils.showToast(R.string.no_connect)
            return
        }
        if (file == downloadedFile) {
            if (file == retriedFile) {
                reportOtaStatus(5, desc)
                launch(Dispatchers.Main) {
                    ToastUtils.showToast(R.string.download_failed)
                    updateButton(1, getString(R.string.helmet_ota_try_again), 0)
                }
                return
            }
            retriedFile = file
        }
        // A file left on disk here failed its MD5, so it is deleted and reported as a verification
        // failure before downloading.
        if (file.exists()) {
            file.delete()
            reportOtaStatus(5, desc)
        }
        val downloadListener = object : DownloadListener {
            override fun onComplete(task: DownloadTask) {
                AppLog.info("OtaUpdateActivity", "下载成功")
                downloadedFile = file
                // Re-checks every MD5, which either posts the firmware or starts the next
                // download.
                prepareFirmwareUpdate()
            }

            override fun onError(msg: String) {
                AppLog.error("OtaUpdateActivity", "下载错误:$msg")
                reportOtaStatus(4, desc)
                launch(Dispatchers.Main) {
                    ToastUtils.showToast(R.string.download_failed)
                    updateButton(1, getString(R.string.helmet_ota_try_again), 0)
                }
            }

            override fun onProgress(downloaded: Long, total: Long) {
                launch(Dispatchers.Main) {
                    // 512 of 2048 bytes gives 25. An unknown or zero total shows 0 rather than
                    // dividing by zero.
                    val progress = if (total > 0) (downloaded * 100 / total).toInt() else 0
                    updateButton(2, getString(R.string.ota_download_progress, progress) + "%", progress)
                }
            }
        }
        DownloadManager.downloadFile(url, file, downloadListener)
    }

    /**
     * Sticky, so the last connection state is delivered as soon as the activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothInfo(btDeviceStatusMessage: HelmetBtConnectMessage) {
        this.btConnected = btDeviceStatusMessage.isConnect
        if (!btConnected) this.autoStart = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgQueryInfoMessage(helmetInfo: HelmetDeviceInfoMessage) {
        this.helmetVersion = helmetInfo.dspVersion
        this.batteryLevel = helmetInfo.battery
        launch(Dispatchers.Main) {
            // The shown version joins the two parts as dspVersion.btVersion.
            mChildBinding.tvCurrentVersion.text = getString(R.string.yres_version, "${helmetInfo.dspVersion}.${helmetInfo.btVersion}")
            updateBattery(helmetInfo.battery)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgHelmetOta(otaInfo: HelmetOtaInfoMessage) {
        // Stored before updateFirmwareInfo so a start triggered from there, and later reports,
        // find it.
        this.otaInfo = otaInfo
        updateFirmwareInfo(otaInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgOtaStatus(otaStatusUIMessage: HelmetOtaStatusMessage) {
        // Step and progress go through updateOtaStatus, which removes duplicates.
        this.updateOtaStatus(otaStatusUIMessage.step, otaStatusUIMessage.progress)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the network whenever the screen returns, which may switch between the content
        // and error views.
        updateConnectionState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here delivers the sticky Bluetooth state before checkOfflineOtaFile and
        // before any query is posted.
        EventBusHelper.register(this)
        checkOfflineOtaFile()
    }

    override fun onDestroy() {
        // Unregistered before super so no message reaches views that are being torn down.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }


}
