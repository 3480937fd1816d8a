/*
 * Lists helmet devices found by the scan and drives pairing with the one the user picks. Each
 * device reported by scanViewModel.foundDevice becomes a DeviceScanItem row, and the row's pair
 * action calls onPair. onPair either opens a confirmation dialog or starts pairing at once;
 * pairing posts a connect request on the event bus and starts a 60-second timeout job. Bluetooth
 * events from the bus then clear the selection, or move the page to FINISH when the selected
 * address connects. selectedDevice, pairJob and isDialogPending are shared across these paths.
 */
package com.belrezo.helmet.pair.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.EventBusHelper
import app.message.bluetooth.BluetoothBondMessage
import app.message.bluetooth.BluetoothStatusMessage
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetRequestConnectMessage
import app.util.DisplayUtils
import app.util.ToastUtils
import app.android.util.ViewClickUtils
import com.belrezo.helmet.base.ui.view.StateTextView
import com.belrezo.helmet.bluetooth.BluetoothUtil
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.pair.scan.ConnectPageConfig
import com.belrezo.helmet.pair.scan.model.DeviceInfo
import com.belrezo.helmet.pair.scan.fragment.BaseConnectFragment
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanListBinding
import com.belrezo.helmet.pair.ui.activity.ConnectActivity.ConnectState
import com.belrezo.helmet.pair.scan.adapter.DeviceScanItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanListFragment : BaseConnectFragment<HelmetFragmentDeviceScanListBinding>() {

    /**
     * Debounces the scan-again button. A click counts only if more than intervalMs has passed
     * since the click time recorded for target, or if target is Checkable. With 800 ms, clicks at
     * 1000 and 1500 give a gap of 500, so the second click is dropped. An accepted click clears
     * the list and sets the state to SCAN.
     */
    class DebouncedClickListener(
        private val target: View,
        private val intervalMs: Long,
        private val fragment: ScanListFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            val last: Long = ViewClickUtils.getLastClickTime(this.target)
            // abs keeps the gap positive if the clock moved backwards.
            val diff = abs(now - last)
            val isCheckable = target is Checkable
            if (diff > intervalMs || isCheckable) {
                ViewClickUtils.setLastClickTime(this.target, now)
                val targetSt: StateTextView = target as StateTextView
                fragment.adapter.clearItems()
                fragment.scanViewModel?.connectState?.setValue(ConnectState.SCAN)
            }
        }
    }

    /**
     * Null if there is no activity when first accessed. The dismiss action runs for both buttons:
     * it pairs only if commit set isDialogPending, and otherwise clears the selection and cancels
     * the timeout.
     */
    private val pairDialog: TipDialog? by lazy {
        activity?.let {
            TipDialog(it)
                .setTitleText(DisplayUtils.getString2(ConnectPageConfig.pairDialogTitle))
                .setContentText(DisplayUtils.getText2(ConnectPageConfig.pairDialogContent))
                .setCancelText(DisplayUtils.getString2(ConnectPageConfig.pairDialogCancel))
                .setCommitText(DisplayUtils.getString2(ConnectPageConfig.pairDialogCommit))
                .setOnCommitClick {
                    // Only raises the flag; pairing starts from the dismiss action once the dialog
                    // closes.
                    isDialogPending = true
                }.setOnDismissAction {
                    if (isDialogPending) {
                        startPairingSelected()
                    } else {
                        setSelectedDevice(null, true)
                    }
                }
        }
    }

    private val adapter by lazy { MultiTypeAdapter(mutableListOf()) }

    /**
     * The device being paired; connect events for any other address are ignored.
     */
    private var selectedDevice: DeviceInfo? = null
    private var pairJob: Job? = null

    private var isDialogPending = false

    /**
     * The timeout starts before the request is posted, so the job already exists when a connect
     * reply arrives.
     */
    private fun startPairing(info: DeviceInfo) {
        startPairJob()
        EventBusHelper.post(HelmetRequestConnectMessage(info.address, false, true))
    }

    private fun startPairJob() {
        pairJob?.cancel()
        pairJob = launch {
            // Pairing times out after 60 seconds
            delay(60000L)
        }.apply {
            // The handler gets null only when the delay ran its full 60 s. A cancel from
            // setSelectedDevice passes a CancellationException, so no toast is shown.
            invokeOnCompletion { if (it == null) {
                // false avoids cancelling the job that is just completing.
                setSelectedDevice(null, false)
                ToastUtils.showToast(ConnectPageConfig.pairTimeoutTip)
            } }
        }
    }

    private fun startPairingSelected() {
        // Returns quietly if the selection was cleared before the dialog closed.
        val currentSelectedDevice = selectedDevice ?: return
        adapter.items.forEach {
            if (it is DeviceScanItem && it.device == currentSelectedDevice) {
                it.showPairingState()
            }
        }
        startPairing(currentSelectedDevice)
    }

    private fun handleBtDeviceConnected(bluetoothDevice: BluetoothDevice?) {
        bluetoothDevice ?: return
        val address = bluetoothDevice.address
        if (address != selectedDevice?.address) return
        setSelectedDevice(null, true)
        scanViewModel?.connectState?.setValue(ConnectState.FINISH)
    }

    /**
     * The device is selected first, so the other rows reset to their pair buttons. If Bluetooth is
     * off, retryAction runs and the state is left unchanged.
     */
    private fun onPair(device: DeviceInfo) {
        setSelectedDevice(device, true)
        if (!BluetoothUtil.isBluetoothEnabled()) {
            retryAction?.invoke()
            return
        }

        scanViewModel?.apply {
            connectState.setValue(ConnectState.CONNECT)
            // When pairingEnabled is true, the user must confirm in the dialog before the request
            // is sent.
            if (pairingEnabled.value == true) {
                // Reset before each show so an earlier commit does not carry over.
                isDialogPending = false
                pairDialog?.show()
            } else {
                startPairing(device)
            }
        }
    }

    /**
     * isJob chooses whether the pending timeout is cancelled. Every row except the selected one
     * shows its pair button, so null resets all rows.
     */
    private fun setSelectedDevice(device: DeviceInfo?, isJob: Boolean) {
        if (isJob)  pairJob?.cancel()
        selectedDevice = device
        adapter.items.filterIsInstance<DeviceScanItem>().forEach {
            if (it.device != device) it.showPairButton()
        }
    }

    override fun initData() {
        super.initData()
        scanViewModel?.foundDevice?.observe(this, Observer { deviceFound ->
            val found = adapter.items.find { it is DeviceScanItem && it.device == deviceFound }
            // Devices are deduplicated by DeviceInfo equality, so a repeated report adds no second
            // row.
            found ?: adapter.addItem(DeviceScanItem(deviceFound, ::onPair))
        })
    }

    override fun initViews() {
        binding.deviceRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ScanListFragment.adapter
        }
        // Accepted clicks must be more than 800 ms apart.
        binding.scanAgain.setOnClickListener(DebouncedClickListener(binding.scanAgain,800L, this@ScanListFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime rather than the view's, so events still
        // arrive while the view is recreated.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Rows are dropped with the view; the adapter itself outlives it.
        adapter.clearItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothBondChange(bondMessage: BluetoothBondMessage) {
        // A removed bond ends any pairing in progress.
        if (bondMessage.bluetoothBondStatus == BluetoothDevice.BOND_NONE) {
            setSelectedDevice(null, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothStatusChange(statusMessage: BluetoothStatusMessage) {
        // Turning Bluetooth off ends any pairing in progress.
        if (statusMessage.bluetoothStatus == BluetoothAdapter.STATE_OFF) {
            setSelectedDevice(null, true)
        }
    }

    /**
     * Because the subscription is sticky, the last posted message is also delivered when
     * registering. Only messages with isConnect true are acted on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgBtConnectChange(btDeviceStatusMessage: HelmetBtConnectMessage) {
        if (btDeviceStatusMessage.isConnect) {
           handleBtDeviceConnected(btDeviceStatusMessage.bluetoothDevice)
        }
    }
}
