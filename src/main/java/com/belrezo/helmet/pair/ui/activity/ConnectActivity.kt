/*
 * Runs the helmet pairing screen. It checks location permission and Bluetooth, scans for nearby
 * devices for a fixed countdown, and swaps fragments to match the scanning, empty and list states.
 * Devices reported by the BluetoothUtil callback are filtered by findBondedDevice, published to
 * viewModel.foundDevice, and move the page to LIST. The view model's connectState also drives the
 * page: CONNECT stops scanning, FINISH closes it, and SCAN restarts discovery. The state field
 * stops the same fragment from being rebuilt, and scanJob limits the scan's length.
 */
package com.belrezo.helmet.pair.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import app.permission.manager.PermissionManager
import app.base.ViewModelActivity
import app.event.EventBusHelper
import app.message.bluetooth.BluetoothStatusMessage
import app.helmet.ota.HelmetBtConnectMessage
import app.message.router.RouterMessage
import app.model.HelpPage
import app.helmet.agent.AIHelmetAgent.Companion.isAiBoxDevice
import app.util.AppLog
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity
import com.belrezo.helmet.base.ui.view.PositionedImageView
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.bluetooth.BluetoothUtil
import com.belrezo.helmet.cache.LaunchAnimationHelper
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.pair.databinding.HelmetActivityDevicePairBinding
import com.belrezo.helmet.pair.scan.ConnectPageConfig
import com.belrezo.helmet.pair.scan.PairViewIds
import com.belrezo.helmet.pair.scan.ScanResourceIds
import com.belrezo.helmet.pair.scan.model.DeviceInfo
import com.belrezo.helmet.pair.scan.fragment.BaseConnectFragment
import com.belrezo.helmet.pair.ui.fragment.ScanListFragment
import com.belrezo.helmet.pair.scan.fragment.EmptyScanFragment
import com.belrezo.helmet.pair.scan.fragment.ScanFragment
import com.belrezo.helmet.pair.scan.viewmodel.ScanViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belrezo.lib.permission.ui.LocationSettingActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConnectActivity : ViewModelActivity<HelmetActivityDevicePairBinding, ScanViewModel>() {
    companion object {}

    enum class ConnectState {
        SCAN,
        EMPTY,
        LIST,
        CONNECT,
        FINISH
    }

    /**
     * Snapshot taken in startDiscovery before the scan starts. Until then it is null, so only
     * AI-box devices can match.
     */
    private var bondedDevices: Set<BluetoothDevice>? = null
    /**
     * Last state passed to showState. CONNECT and FINISH are stored here even though they add no
     * fragment.
     */
    private var state: ConnectState? = null
    private var scanJob: Job? = null

    private val leftToolbar by lazy {
        PositionedImageView(
            this,
            ScanResourceIds.backIcon,
            ToolContainerView.Position.START_ONE,
            { finish() }
        )
    }
    private val rightToolbar by lazy {
        PositionedImageView(
            this,
            ScanResourceIds.helpIcon,
            ToolContainerView.Position.END_ONE,
            { EventBusHelper.post(RouterMessage(HelpPage.pairHelp, 2)) }
        )
    }

    /**
     * AI-box devices pass straight through. Any other device must be in the bonded snapshot, have
     * the same name containing the fixed fragment, and have the same address from index 3 onward.
     * For example, "AA:11:22:33:44:55" matches "BB:11:22:33:44:55" because the first octet and its
     * colon are skipped.
     */
    private fun findBondedDevice(device: BluetoothDevice?): BluetoothDevice? {
        return device?.let {
            if (it.isAiBoxDevice()) {
                // -- 已配对搜索（如果当前设备是头盔Agent支持的头盔设备）
                return it
            }
            // -- 再次确认是否已配对 --
            bondedDevices?.firstOrNull {
                (it.name?.contains("小安") == true) &&
                        (it.name == device.name) &&
                        (it.address.substring(3) == device.address.substring(3))
            }
        }
    }

    private val deviceFoundCallback: (BluetoothDevice) -> Unit = { deviceFound ->
        findBondedDevice(deviceFound)?.let {
            // The device that is already connected is never offered again.
            if (it.address != DeviceSettings.connectedAddress) {
//                2、展示可配对设备成功
                viewModel.foundDevice.value = DeviceInfo(it)
                if (state != ConnectState.LIST) { // 如果是刷新设备列表，不用跳转state
                    showState(ConnectState.LIST)
                }
            }
        }
    }

    /**
     * Runs only when the countdown ends on its own. If state is still SCAN, no device switched the
     * page to LIST, so the empty page is shown.
     */
    private fun stopScanning() {
        BluetoothUtil.stopScan(deviceFoundCallback)
        if (state == ConnectState.SCAN) { // 无搜索到设备
            showState(ConnectState.EMPTY)
        }
    }

    private fun startDiscovery() {
//        1、展示搜索设备扫描中
        startScanJob()
        // bondedDevices is read here so findBondedDevice sees a current set for this scan.
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bondedDevices = bluetoothAdapter.bondedDevices
        if (bluetoothAdapter.isDiscovering) {
            // -- 如果此时已经在搜索设备了，先取消当前的 --
            bluetoothAdapter.cancelDiscovery()
        }
        BluetoothUtil.startScan(deviceFoundCallback)
    }

    /**
     * Cancelling the job ends it with a non-null cause, so stopScanning does not run. The scan is
     * therefore stopped directly here.
     */
    private fun cancelScan() {
        scanJob?.cancel()
        BluetoothUtil.stopScan(deviceFoundCallback)
    }

    private fun showState(newState: ConnectState?) {
        // A repeated state is ignored, which keeps the current fragment, for example an existing
        // list while more devices arrive.
        if (isFinishing) return
        if (state == newState) return
        state = newState
        var fragment: BaseConnectFragment<*>? = null
        when (newState) {
            ConnectState.SCAN -> {
                fragment = ScanFragment()
            }
            ConnectState.EMPTY -> {
                fragment = EmptyScanFragment().also {
                    it.retryAction = {
                        showOpenBtSetting()
                    }
                }
            }
            ConnectState.LIST -> {
                fragment = ScanListFragment().also {
                    it.retryAction = {
                        showOpenBtSetting()
                    }
                }
            }
            else -> {}
        }
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(PairViewIds.fragmentContainer, fragment)
                .commit()
        }
    }

    private fun checkLocationPermission() {
        // The settings page must return RESULT_OK for scanning to start. Any other result closes
        // this screen.
        val launch = registerLaunch(this) {
            if (it.resultCode == RESULT_OK) {
                checkBluetoothAndScan()
            } else {
                finish()
            }
        }
        LaunchAnimationHelper.launchWithAnimation(
            launch,
            this,
            Intent(this, LocationSettingActivity::class.java),
            DockPosition.BOTTOM_IN
        )
    }

    private fun showOpenBtSetting() {
        ActivityLauncher.startWithAnimation(this, BluetoothSettingActivity::class.java, Bundle(), DockPosition.BOTTOM_IN, false)
    }

    private fun checkBluetoothAndScan() {
        // When Bluetooth is off, the empty page's retry action opens the Bluetooth settings page
        // instead.
        if (BluetoothUtil.isBluetoothEnabled()) {
            showState(ConnectState.SCAN)
            startDiscovery()
        } else {
            showState(ConnectState.EMPTY)
        }
    }

    private fun startScanJob() {
        // Cancelling the previous job gives it a non-null cause, so it cannot call stopScanning
        // late and end the new scan.
        if (scanJob != null) {
            scanJob?.cancel()
        }
        // -- 一直循环，观察蓝牙设备的扫描状态 --
        scanJob = launch {
            var countDownValue = 60 // 设备扫描时长（秒）
            // Posts 60 down to 0, which is 61 values about one second apart, so the scan lasts
            // about 61 seconds.
            while (isActive && countDownValue >= 0) {
                viewModel.countDown.value = countDownValue
                countDownValue--
                delay(1000L)
            }
        }.also {
            it.invokeOnCompletion { cause ->
                AppLog.debug("scan", "device complete: $cause")
                // A null cause means the loop ran out rather than being cancelled.
                if (cause == null) {
                    stopScanning()
                }
            }
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.connectState.observe(this) {
            // finish() happens first, so the showState(FINISH) below returns early because
            // isFinishing is true.
            if (it == ConnectState.FINISH) {
                finish()
            }
            if (it == ConnectState.CONNECT) {
                cancelScan()
            } else {
                // SCAN restarts discovery and the countdown before its page is shown. Since
                // showState skips an unchanged state, the page stays as it is if it was already
                // SCAN.
                if (it == ConnectState.SCAN) {
                    startDiscovery()
                }
                showState(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // Without fine location permission, the permission page is shown first, and its result
        // decides whether scanning starts.
        if (PermissionManager.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkBluetoothAndScan()
        } else {
            checkLocationPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan callback and countdown so neither runs after the activity is gone.
        cancelScan()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothStatusChange(statusMessage: BluetoothStatusMessage) {
        if (BluetoothAdapter.STATE_OFF == statusMessage.bluetoothStatus) {
            // 蓝牙关闭
            cancelScan()
            // Only an active scan falls back to the empty page. A list that is already shown is
            // kept.
            if (state == ConnectState.SCAN) {
                showState(ConnectState.EMPTY)
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted connection message is delivered as soon
     * as register runs in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgBtConnectChange(btDeviceStatusMessage: HelmetBtConnectMessage) {
//---- 更新处于配对状态
        viewModel.pairingEnabled.value = btDeviceStatusMessage.isConnect
    }

    override fun initViews() {
        super.initViews()
        addToolViews(listOf(leftToolbar, rightToolbar))
        //---- 添加--标题
        setMainTitle(ConnectPageConfig.MAIN_TITLE)
    }
}
