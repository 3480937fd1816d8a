/*
 * Drives the helmet home screen from two flags, connected and hasDevice, which are seeded from
 * DeviceSettings and then updated by the tool view model's loading LiveData; each change redraws
 * the pending, connect and info panels. Tapping the connect panel starts a spinning indicator, a
 * 60000 ms timeout job and a reconnect request sent over the event bus; the job is cancelled once
 * loading turns true or Bluetooth reports STATE_OFF. While connected and resumed, a sequential
 * toolbar guide runs and, when it finishes, chains into the home usage guide, both queued through
 * PriorityDialogManager. EventBus registration in onCreate pairs with unregister in onDestroy, and
 * subclasses supply showPermissionPrompt plus the optional device hooks.
 */
package com.belrezo.helmet.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity
import com.belrezo.helmet.activity.OtaUpdateActivity
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity
import com.belrezo.helmet.base.ui.view.StateImageView
import com.belrezo.helmet.base.ui.view.guide.GuideController
import com.belrezo.helmet.base.ui.view.guide.GuideListener
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding
import com.belrezo.helmet.common.CommonDimens
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.bluetooth.BluetoothUtil
import com.belrezo.helmet.device.ConnectionState
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.UsageGuideStore
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.dialog.priority.PriorityDialogManager
import com.belrezo.helmet.dialog.priority.PriorityDialogParam
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.fragment.BaseToolbarFragment
import com.belrezo.helmet.cache.DimensionUtil
import com.belrezo.helmet.cache.FragmentLauncher
import com.belrezo.helmet.cache.ProtocolNavigator
import com.belrezo.helmet.dialog.DialogStrings
import com.belrezo.helmet.enumswitch.MarketViewModel
import com.belrezo.helmet.model.MarketEntranceInfo
import com.belrezo.helmet.pair.ui.activity.ConnectActivity
import com.belrezo.helmet.res.BackIcons
import com.belrezo.helmet.res.DimenIds
import com.belrezo.helmet.res.LayoutIds
import com.belrezo.helmet.res.Strings
import com.belrezo.helmet.view.TextBadge
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helmet.agent.AIHelmetAgent
import app.event.EventBusHelper
import app.message.bluetooth.BluetoothStatusMessage
import app.message.skill.SkillGuideMessage
import app.helmet.ota.HelmetBtConnectMessage
import core.base.lib.event.message.helmet.HelmetConnectStatusMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.helmet.ota.HelmetDeviceStatusMessage
import app.helmet.ota.HelmetFlagMessage
import app.helmet.ota.HelmetRequestConnectMessage
import app.helmet.ota.HelmetVolumeMessage
import app.message.light.LightWarningToggleMessage
import app.util.Utils
import app.util.DisplayUtils
import app.util.SpUtils
import app.util.ToastUtils
import app.android.util.DateUtils
import app.android.util.lastClickTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.math.abs

/**
 * @desc <pre>
 *    desc   : 首页基类
 * </pre>
 */
abstract class BaseHomeFragment: BaseToolbarFragment<HelmetFragmentHomeBinding>(){
    /** 是否已连接 */
    private var connected = false
    /** 是否已注册头盔 */
    private var hasDevice = false
    /** 连接超时 Job */
    private var connectJob: Job? = null
    /** 使用方法引导 Job */
    private var guideJob: Job? = null
    /** 引导 View */
    private var guideView: GuideController? = null
    /** 连接动画 */
    private var animator: ObjectAnimator? = null
    /** 引导方法显示状态 */
    private var guideShown = false
    /** 已启动 AIUI */
    private var aiuiStarted = false
    /** 市场入口可用 */
    private var marketAvailable = false
    /** 页面是否处于前台 */
    private var resumed = false
    private val designWidth = 612f
    /**
     * Resolves the view model on first access; if viewModelProvider() returns null, lazy caches
     * that null, so the market feature stays off for this fragment instance.
     */
    private val marketViewModel: MarketViewModel? by lazy {
        viewModelProvider()?.get(MarketViewModel::class.java)
    }
    /**
     * Built on first show; if the fragment has no activity at that moment, lazy caches null and
     * later taps on the blackout button do nothing.
     */
    private val bluetoothDialog: TipDialog? by lazy {
        activity?.let {
            TipDialog(it).setTitleText(DisplayUtils.getString2(DialogStrings.dialog_title))
                .setContentText(DisplayUtils.text2(Strings.helmet_disconnect_dialog_content))
                .setCancelText(DisplayUtils.getString2(DialogStrings.dialog_cancel))
                .setCommitText(DisplayUtils.getString2(DialogStrings.dialog_confirm))
                .setOnCommitClick {
                    // Confirming forgets the helmet: hasDevice is cleared, the stored last device
                    // is removed and a status message is broadcast. The connected flag is left
                    // unchanged here and follows the loading LiveData.
                    enabledWakeUp(false)
                    DeviceSettings.lastDevice(null)
                    EventBusHelper.post(HelmetDeviceStatusMessage())
                }
        }
    }
    /**
     * Both buttons hide the market entrance at once, but they persist different things, which
     * decide whether initData loads the entrance again.
     */
    private val marketDialog: TipDialog? by lazy {
        activity?.let {
            TipDialog(it)
                .setTitleText(DisplayUtils.getString2(Strings.helmet_market_tip_dialog_title))
                .setContentText(DisplayUtils.text2(Strings.helmet_market_tip_dialog_content))
                .setCancelText(DisplayUtils.getString2(Strings.helmet_market_tip_dialog_cancel_text))
                .setCommitText(DisplayUtils.getString2(Strings.helmet_market_tip_dialog_confirm_text))
                .setDismissOnClick(true)
                .setOnCloseListener(true) { }
                .setOnCancelClick {
                    // Cancel stores the current DeviceSettings.retryCount under the hide key;
                    // initData skips the entrance while the stored value equals retryCount, so it
                    // only comes back when that value changes.
                    marketAvailable = false
                    inflatedBinding.marketLayout.visibility = View.GONE
                    // 隐藏市场入口
                    SpUtils.putInt(KEY_MARKET_ENTRANCE_HIDE_VERSION, DeviceSettings.retryCount)
                }.setOnCommitClick {
                    // Commit turns off ConnectionState.INSTANCE.enabled, which is the first
                    // condition checked in initData before the market entrance is loaded.
                    marketAvailable = false
                    inflatedBinding.marketLayout.visibility = View.GONE
                    ConnectionState.INSTANCE.enabled = false
                }
        }
    }
    /**
     * Seeds the flags from DeviceSettings before the observers are attached, so the first loading
     * callback compares against the stored state rather than against the defaults.
     */
    override fun initData() {
        super.initData()
        val settings = DeviceSettings
        connected = settings.isConnectedDevice()
        hasDevice = settings.getLastDevice().isNotEmpty()
        toolViewModel()?.apply {
            // Order matters: loadingConnect updates the flags first, so updateDeviceViewsState and
            // loadingMarket read the new state. On the first call the value equals connected,
            // loadingConnect returns early, and the panels are still drawn.
            loading.observe(this@BaseHomeFragment) { loading ->
                loadingConnect(loading)
                updateDeviceViewsState()
                loadingMarket(loading)
                // Entering the connected state triggers the once-per-day permission prompt and
                // shows the volume saved by the agent, because no volume message may have arrived
                // yet.
                if (loading) {
                    // 每天首次连接时提示权限
                    val nowDate = DateUtils.toYmdString(Date())
                    // Dates are compared as year-month-day strings. A stored date other than
                    // today's shows the prompt and stores today, so a second connection on the
                    // same day stays silent.
                    val lastDate = SpUtils.getString(KEY_LAST_PERMISSION_PROMPT_DATE, "1970-01-01")
                    if (lastDate != nowDate) {
                        SpUtils.putString(KEY_LAST_PERMISSION_PROMPT_DATE, nowDate)
                        showPermissionPrompt()
                    }

                    updateVolume(AIHelmetAgent.getSavedVolume())
                } else {
                    // 重置引导显示状态
                    guideShown = false
                    // 引导页面关闭
                    guideView?.onFinish()
                }
            }
            // Pushes the stored connection state into the LiveData so the observer above draws the
            // initial panels.
            loading.value = connected
            // The empty flag drives the red dot on the firmware button; FirmwareClickListener
            // clears it.
            empty.observe(this@BaseHomeFragment) { empty ->
                inflatedBinding.firmware.setShowPoint(empty)
            }
            // Any error from the tool view model closes an open guide.
            error.observe(this@BaseHomeFragment) {
                guideView?.close()
            }
        }
        // 是否提示市场入口
        if (ConnectionState.INSTANCE.enabled && SpUtils.getInt(KEY_MARKET_ENTRANCE_HIDE_VERSION, 0) != settings.retryCount) {
            // The market entrance is requested only while ConnectionState allows it and the user
            // has not hidden it for the current retryCount; MarketObserver then handles the
            // result.
            marketViewModel?.run {
                levitationInfo.observe(this@BaseHomeFragment, MarketObserver())
                loadMarketEntranceInfo()
            }
        }
    }
    override fun initViews() {
        super.initViews()
        // Each button gets its own listener instance that throttles taps using the view's
        // lastClickTime.
        with(toolbarBinding.toolSwitchDevice) { setOnClickListener(SwitchDeviceClickListener(this)) }
        with(inflatedBinding) {
            // 设置信息显示
            val model = DeviceSettings.deviceModel
            // A trailing space is added after a non-blank model so it sits apart from the device
            // mark; a blank model shows nothing.
            deviceModel.text = if (model.isNotBlank()) "$model " else ""
            // The mark is empty when no device address is stored, because getShortDeviceId returns
            // null then.
            deviceMark.text = getShortDeviceId()?.let { getString(Strings.helmet_device_mark, it) } ?: ""
            // 设置头盔连接状态点击事件
            deviceConnect.setOnClickListener(DeviceConnectClickListener(deviceConnect))
            // 设置固件更新点击事件
            firmware.setOnClickListener(FirmwareClickListener(firmware))
            // 设置时间显示
            timeView.setTimeBitmap(BitmapFactory.decodeResource(timeView.resources, LayoutIds.helmet_time_bitmap))
            // 设置黑屏点击事件
            blackout.setOnClickListener(BlackoutClickListener(blackout))
            // Light toggling is only broadcast here; the handler of LightWarningToggleMessage does
            // the work.
            light.setOnClickListener(LightClickListener(light))
            // 市场入口
            marketEntrance.setOnClickListener(MarketEntranceClickListener(marketEntrance))
            marketHide.setOnClickListener(MarketHideClickListener(marketHide))
        }
        // Must run once per view creation: the top margin is decreased relative to its current
        // value, so a second call would shrink it again.
        updateDeviceViews()
    }
    /**
     * 更新 View
     */
    private fun updateDeviceViews() {
        // 适配部分手机
        if (DisplayUtils.isNarrowScreen()) {
            // 调整主容器顶部边距
            (inflatedBinding.deviceConnection.layoutParams as? MarginLayoutParams)?.apply {
                // Pulls the connection panel up by twice the primary margin; reassigning
                // layoutParams requests a new layout with the edited values.
                topMargin -= DisplayUtils.dimenToPixelSize(CommonDimens.MARGIN_PRIMARY) * 2
                inflatedBinding.deviceConnection.layoutParams = this
            }
            // 调整设备连接布局底部边距
            (inflatedBinding.deviceConnect.layoutParams as? MarginLayoutParams)?.apply {
                // Unlike the top margin, the bottom margin is set absolutely, so it is the same
                // however often this runs.
                bottomMargin = DisplayUtils.dimenToPixelSize(DimenIds.helmet_connect_margin) * 2
                inflatedBinding.deviceConnect.layoutParams = this
            }
            // 调整头盔图片容器权重
            (inflatedBinding.flHelmetLogo.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                // A weight of 1 lets the helmet image container take the space left after the
                // other children of the LinearLayoutCompat are measured.
                weight = 1f
                inflatedBinding.flHelmetLogo.layoutParams = this
            }
            // 优化图片显示效果
            inflatedBinding.helmetImg.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before posting the query ensures the reply, delivered on the main thread,
        // reaches this fragment's subscribers.
        EventBusHelper.register(this)
        // 请求连接状态
        EventBusHelper.post(HelmetConnectStatusMessage(HelmetConnectStatusMessage.Action.QUERY))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling connectJob here triggers its completion handler with a cancellation cause, so
        // no timeout toast appears after destruction.
        connectJob?.cancel()
        animator?.cancel()
        guideJob?.cancel()
        EventBusHelper.unregister(this)
    }
    /**
     * Wake-up stays enabled while a helmet is registered or connected; clearing hasDevice through
     * the blackout dialog disables it only when no connection is active.
     */
    override fun isWakeUpEnabled(): Boolean {
        return hasDevice || connected
    }
    /**
     * 是否已连接
     */
    protected fun isConnected(): Boolean {
        return connected
    }
    /**
     * 是否已注册头盔
     */
    protected fun hasRegisteredDevice(): Boolean {
        return hasDevice
    }
    /**
     * 未注册头盔时回调
     */
    protected open fun onNoDevice() {
    }
    /**
     * 重新读取连接和注册状态并刷新头盔信息
     */
    protected fun reloadData() {
        // Re-reads both flags from DeviceSettings without touching the loading LiveData, so the
        // market entrance and the daily prompt are not re-evaluated.
        connected = DeviceSettings.isConnectedDevice()
        hasDevice = DeviceSettings.getLastDevice().isNotEmpty()
        updateDeviceViewsState()
    }
    /**
     * 修改头盔注册状态
     */
    protected fun enabledWakeUp(hasDevice: Boolean) {
        // Only the flag changes; the panels keep their state until the next updateDeviceViewsState
        // call.
        this.hasDevice = hasDevice
    }
    /**
     * 设备连接状态
     */
    private fun loadingConnect(connect: Boolean) {
        // Repeated identical values are ignored, so the timeout and the animation are only touched
        // on a real transition.
        if (connect == this.connected) {
            return
        }
        connected = connect
        if (connect) {
            // A live connection implies a registered helmet, and it ends any pending timeout and
            // hides the spinner.
            hasDevice = true
            cancelConnectJob()
        }
    }
    /**
     * 市场入口显示
     */
    private fun loadingMarket(loading: Boolean) {
        // Does nothing until MarketObserver has marked the entrance available; after that the
        // entrance follows the connection state.
        if (!marketAvailable) {
            return
        }
        inflatedBinding.marketLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }
    /**
     * 取 MAC 地址后两段拼接
     */
    private fun getShortDeviceId(): String? {
        // Joins the last two colon-separated segments, so a value a:b:c:d yields "cd". A non-blank
        // value without a colon gives one segment and returns "", and a blank address returns
        // null.
        val mac = DeviceSettings.getDeviceAddress()
        return if (mac.isNotBlank()) {
            mac.split(":").let {
                if (it.size >= 2) {
                    it.subList(it.size - 2, it.size).joinToString("")
                } else ""
            }
        } else {
            null
        }
    }
    /**
     * 启动依赖设备方法
     */
    protected fun startFromConnect() {
        // Checks run in order: the connect prompt preference wins even when Bluetooth is off, and
        // Bluetooth off jumps straight to settings and returns without starting an activity from
        // the when result.
        val toActivity = when {
            // 需要提示蓝牙连接
            PromptPrefs.INSTANCE.isDeviceConnectCheckPrompt() -> BluetoothConnectPromptActivity::class.java
            // 未开启蓝牙
            !BluetoothUtil.isBluetoothEnabled() -> {
                showBluetooth()
                return
            }

            // 开启定位
            ProtocolNavigator.isLocationEnabled(Utils.application) ->
                ConnectActivity::class.java

            // 未开启定位
            else -> GpsSettingActivity::class.java
        }
        // Opens the chosen screen with an empty argument bundle, entering from the bottom.
        FragmentLauncher.startFromFragment(this, toActivity, Bundle(), DockPosition.BOTTOM_IN)
    }
    /**
     * 设置中心 - 蓝牙
     */
    private fun showBluetooth() {
        FragmentLauncher.startFromFragment(this, BluetoothSettingActivity::class.java, Bundle(), DockPosition.BOTTOM_IN)
    }
    /**
     * 权限提示，由子类实现
     */
    abstract fun showPermissionPrompt()
    /**
     * 使用方法引导
     */
    private fun showGuide() {
        // The usage guide only appears for a connected helmet on a resumed page, and never after
        // AIUI has started.
        if (!connected || !resumed || aiuiStarted) {
            return
        }
        activity?.apply {
            // All three highlight items share a 70 dp margin and a 6 dp upward offset, computed
            // once here.
            val dist = DimensionUtil.dipToPx(70f).toInt()
            val offsetY = -DimensionUtil.dipToPx(6f).toInt()
            // 建造者
            val builder = GuideController.GuideBuilder(this)
                .setItems(
                    listOf(
                        GuideController.HighlightItem(inflatedBinding.firmware).apply {
                            text = DisplayUtils.getString2(Strings.helmet_guide_step_0)
                            margin = dist
                            direction = GuideController.Direction.LEFT
                            this.offsetY = offsetY
                        },
                        GuideController.HighlightItem(inflatedBinding.light).apply {
                            text = DisplayUtils.getString2(Strings.helmet_guide_step_1)
                            margin = dist
                            direction = GuideController.Direction.LEFT
                            this.offsetY = offsetY
                        },
                        GuideController.HighlightItem(inflatedBinding.blackout).apply {
                            text = DisplayUtils.getString2(Strings.helmet_guide_step_3)
                            margin = dist
                            direction = GuideController.Direction.LEFT
                            this.offsetY = offsetY
                            // Only the blackout item carries a TextBadge, created with three dp
                            // sizes converted to pixels and a bottom placement.
                            customView = TextBadge(
                                DimensionUtil.dipToPx(120f), DimensionUtil.dipToPx(44f), DimensionUtil.dipToPx(88f), TextBadge.Placement.BOTTOM
                            )
                        },
                    )
                )
                .setSequential(false) // 和顺序有关，可以定义先现实那个，后显示那个
                .setDismissOnTouch(false) // 点击消失
                .setCustomTouch(true) // 点击事件可自定义
            // 构建指引页
            val buildView = builder.build().also { guideView = it }
            // 监听
            buildView.listener = object : GuideListener {
                // The footer LiveData is set to true while a guide is on screen and back to false
                // when it ends.
                override fun onShow() {
                    // 标记引导页显示中
                    toolViewModel()?.getFooter()?.value = true
                }

                override fun onStepChanged(step: Int) {
                }
                // The skill guide follows only when the helmet is still connected and AIUI has not
                // started. Its step is written to UsageGuideStore before the message is posted.
                override fun onFinish() {
                    guideView = null
                    // 标记引导页已关闭
                    toolViewModel()?.getFooter()?.value = false
                    // 已连接且未启动 AIUI 时，进入技能引导
                    if (isConnected() && !aiuiStarted) {
                        UsageGuideStore.INSTANCE.setStep(STEP_SKILL_USAGE_GUIDE)
                        EventBusHelper.post(SkillGuideMessage())
                    }
                }
            }
            // enqueue followed by preempt puts this guide into the shared priority queue and asks
            // the manager to show it ahead of the current item.
            val param = PriorityDialogParam(buildView, 8)
            PriorityDialogManager.instance.apply {
                enqueue(param)
                preempt(param)
            }
        }
    }
    /**
     * 首页工具栏使用方法引导
     */
    private fun showFirmware() {
        val store = UsageGuideStore.INSTANCE
        // Skipped once the stored step says all guides are done, while paused, or if it already
        // ran during this connection. guideShown is only cleared when loading turns false.
        if (store.getStep() == STEP_USAGE_GUIDE_DONE || !resumed || guideShown) return
        guideShown = true
        val activity = activity ?: return
        // 记录首页引导步骤
        store.setStep(STEP_HOME_USAGE_GUIDE)
        // Every toolbar item is shifted 10 dp sideways and skips the highlight shape; only the
        // margins and the badge on the last item differ.
        val dist = DimensionUtil.dipToPx(10f).toInt()
        // 建造者
        val builder = GuideController.GuideBuilder(activity)
            .setItems(
                listOf(
                    GuideController.HighlightItem(toolbarBinding.toolHelp).apply {
                        text = DisplayUtils.getString2(Strings.helmet_guide_step_12)
                        skipShape = true
                        margin = DimensionUtil.dipToPx(100f).toInt()
                        offsetX = dist
                    },
                    GuideController.HighlightItem(toolbarBinding.toolWakeUp).apply {
                        text = DisplayUtils.getString2(Strings.helmet_guide_step_15)
                        skipShape = true
                        margin = DimensionUtil.dipToPx(80f).toInt()
                        offsetX = dist
                    },
                    GuideController.HighlightItem(toolbarBinding.toolSwitchDevice).apply {
                        text = DisplayUtils.getString2(Strings.helmet_guide_step_13)
                        skipShape = true
                        margin = DimensionUtil.dipToPx(100f).toInt()
                        offsetX = dist
                        customView = TextBadge(
                            DimensionUtil.dipToPx(120f), DimensionUtil.dipToPx(44f), DimensionUtil.dipToPx(260f)
                        )
                    },
                )
            )
            .setSequential(true) // 和顺序有关，可以定义先现实那个，后显示那个
            .setDismissOnTouch(false) // 点击消失
            .setCustomTouch(true) // 点击事件可自定义
        // 构建指引页
        val buildView = builder.build().also { guideView = it }
        // 监听
        buildView.listener = object : GuideListener {
            // A guide that opens while the page is paused is closed at once instead of being
            // shown.
            override fun onShow() {
                if (!resumed) {
                    guideView?.close()
                    return
                }
                // Cancelling first prevents two advance loops from running if onShow fires again.
                guideJob?.cancel()
                // 定时切换到下一步
                guideJob = launch {
                    while (isActive) {
                        delay(2500)
                        buildView.nextStep()
                    }
                }
                // 标记引导页显示中
                toolViewModel()?.getFooter()?.value = true
            }
            override fun onStepChanged(step: Int) {
                // The auto-advance loop stops when the reported step equals buildView.currentStep
                // minus one.
                if (step == buildView.currentStep - 1) {
                    guideJob?.cancel()
                }
            }
            override fun onFinish() {
                // 标记引导页已关闭
                toolViewModel()?.getFooter()?.value = false
                guideJob?.cancel()
                guideView = null
                // Hands over to the home usage guide, which applies its own checks: connected,
                // resumed and AIUI not started.
                showGuide()
            }

            // When the guide pauses, the footer flag is cleared and auto-advance stops.
            override fun onPause() {
                toolViewModel()?.getFooter()?.value = false
                guideJob?.cancel()
            }
        }
        val param = PriorityDialogParam(buildView, 9)
        PriorityDialogManager.instance.apply {
            enqueue(param)
            preempt(param)
        }
    }
    /**
     * 弹出连接进度
     */
    private fun showConnecting() {
        inflatedBinding.deviceConnecting.visibility = View.VISIBLE
        // Cancels any previous animator so repeated taps never leave two rotations on the same
        // view.
        animator?.cancel()
        // 创建旋转动画
        animator = ObjectAnimator.ofFloat(inflatedBinding.deviceConnecting, "rotation", 0f, 360f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
    /**
     * 连接超时
     */
    private fun startConnectJob() {
        // Only one timeout is pending at a time; cancelling the old job completes it with a cause,
        // so the check below suppresses its toast.
        connectJob?.cancel()
        connectJob = launch {
            // 加载超时
            delay(60000)
        }.apply {
            // A null cause means the delay ran to the end without cancellation, which is treated
            // as a timeout; any cancellation path passes a non-null cause.
            invokeOnCompletion { e ->
                // 正常结束即为连接超时
                if (e == null) {
                    hideConnecting()
                    ToastUtils.show(Strings.helmet_connect_timeout)
                }
            }
        }
    }
    /**
     * 启动连接
     */
    private fun startConnectFlow() {
        // 启动头盔连接动画
        showConnecting()
        // 启动连接
        startConnectJob()
        // 重连蓝牙
        val device = AIHelmetAgent.getSavedDevice()
        // Without a saved device the spinner and the timeout still run and end in the timeout
        // toast after 60000 ms.
        if (device != null) {
            EventBusHelper.post(HelmetRequestConnectMessage(device.address, false, true))
        }
    }
    /**
     * 隐藏连接动画
     */
    private fun hideConnecting() {
        // Cancelling the animator stops the rotation; the view is hidden first so the last angle
        // is never visible.
        inflatedBinding.deviceConnecting.visibility = View.GONE
        animator?.cancel()
    }
    /**
     * 取消连接动画
     */
    private fun cancelConnectJob() {
        // Used both when a connection succeeds and when Bluetooth turns off; either way the
        // pending timeout toast is suppressed.
        connectJob?.cancel()
        hideConnecting()
    }
    /**
     * 修改头盔信息
     */
    private fun updateDeviceViewsState() {
        // 切换设备入口
        toolbarBinding.toolSwitchDevice.visibility = if (!connected && !hasDevice) View.GONE else View.VISIBLE
        // 修改信息显示样式
        with(inflatedBinding) {
            // Connected takes priority over registered, so a connected helmet always shows device
            // info even when hasDevice is false.
            when {
                connected -> {
                    pendingConnection.visibility = View.GONE
                    deviceConnection.visibility = View.VISIBLE
                    // 已连接
                    deviceConnect.visibility = View.GONE
                    deviceInfo.visibility = View.VISIBLE
                    // Each redraw in the connected state tries the toolbar guide; its own guards
                    // keep it to one run per connection.
                    showFirmware()
                }

                hasDevice -> {
                    pendingConnection.visibility = View.GONE
                    deviceConnection.visibility = View.VISIBLE
                    // 已注册
                    deviceInfo.visibility = View.GONE
                    deviceConnect.visibility = View.VISIBLE
                }

                else -> {
                    deviceConnection.visibility = View.GONE
                    // 未注册
                    pendingConnection.visibility = View.VISIBLE
                    // Lets subclasses react to having no helmet; the base implementation is empty.
                    onNoDevice()
                }
            }
        }
    }
    /**
     * AIUI 正启动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgAiuiStart(startAIUIMessage: HelmetFlagMessage) {
        // Has an effect only while a guide is open: it records that AIUI started, which also
        // blocks the follow-up guides, finishes the guide and marks all guides as done.
        guideView?.let {
            aiuiStarted = true
            it.onFinish()
            UsageGuideStore.INSTANCE.setStep(STEP_USAGE_GUIDE_DONE)
        }
    }
    /**
     * 蓝牙信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothStatusChange(statusMessage: BluetoothStatusMessage) {
        // 蓝牙未开启 - 退出连接流程
        if (statusMessage.bluetoothStatus == BluetoothAdapter.STATE_OFF) {
            // Turning Bluetooth off ends any pending connection attempt without the timeout toast.
            cancelConnectJob()
        }
    }
    /**
     * 设备信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgDeviceInfoMessage(deviceInfoMessage: HelmetDeviceInfoMessage) {
        with(inflatedBinding) {
            // 设置型号
            val model = deviceInfoMessage.deviceModel
            // The same model formatting as in initViews, now taken from the message instead of
            // DeviceSettings.
            deviceModel.text = if (model.isNotBlank()) "$model " else ""
            // 设置标识
            deviceMark.text = getShortDeviceId()?.let { getString(Strings.helmet_device_mark, it) } ?: ""
            val battery = deviceInfoMessage.battery
            // 设置电量
            batteryTv.text = if (DeviceSettings.isCharging) {
                getString(Strings.helmet_battery_charging)
            } else {
                getString(Strings.helmet_battery_value, battery)
            }
            // 电量条
            batteryView.setBattery(battery, DeviceSettings.isCharging)
            // 黑屏时间
            timeView.setDuration(battery.step())
        }
        // The subclass hook runs after the shared views have been updated.
        onDeviceInfo(deviceInfoMessage)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgDeviceStatus(btDeviceStatusMessage: HelmetBtConnectMessage) {
        // Forwards the connection status unchanged to subclasses; the base class does not use it
        // itself.
        onDeviceStatus(btDeviceStatusMessage)
    }
    /**
     * 音量改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgVolumeInfoMessage(volumeMessage: HelmetVolumeMessage) {
        // Both this message and the connect-time saved volume go through updateVolume, so the text
        // and icon always follow the latest of the two.
        updateVolume(volumeMessage.volume)
    }

    override fun onPause() {
        super.onPause()
        // The resumed flag gates both guides; a guide that becomes ready while paused is skipped.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }
    /**
     * 修改音量
     */
    private fun updateVolume(volume: Int) {
        with(inflatedBinding) {
            // Icon bands: 50 and above is high, 1 to 49 is low, and 0 or below is mute; for
            // example 49 shows the low icon and 50 the high one.
            volumeTv.text = getString(Strings.helmet_volume_value, volume)
            volumeView.setImageResource(
                when {
                    volume >= 50 -> BackIcons.helmet_volume_high
                    volume > 0 -> BackIcons.helmet_volume_low
                    else -> BackIcons.helmet_volume_mute
                }
            )
        }
    }
    /**
     * 头盔信息回调
     */
    protected open fun onDeviceInfo(deviceInfoMessage: HelmetDeviceInfoMessage) {

    }
    /**
     * 头盔连接状态回调
     */
    protected open fun onDeviceStatus(btDeviceStatusMessage: HelmetBtConnectMessage) {

    }
    /**
     * 计算黑屏时长
     */
    private fun Int.step(): Int {
        // Integer division buckets the level by tens. For 73: (20 - (10 - 7) * 2) * 60 = 840; for
        // 100 it is 1200; for 35: (10 - (5 - 3) * 3) * 60 = 240; for 20 it is 60; anything below
        // 20 gives 30. Values above 100 keep growing, for example 150 gives 1800.
        return when {
            this >= 50 -> (20 - (10 - this / 10) * 2) * 60
            this >= 20 -> (10 - (5 - this / 10) * 3) * 60
            else -> 30
        }
    }
    /**
     * 蓝牙黑屏
     */
    private inner class BlackoutClickListener(private val target: View) : OnClickListener {
        /**
         * Shares the throttle rule of every listener here: a tap counts if more than 800 ms have
         * passed since the view's last accepted tap, or at once if the view is Checkable.
         */
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                bluetoothDialog?.show()
            }
        }
    }
    /**
     * 连接头盔
     */
    private inner class DeviceConnectClickListener(private val target: View) : OnClickListener {
        /**
         * With Bluetooth off, the tap opens Bluetooth settings and no spinner or timeout is
         * started.
         */
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                if (BluetoothUtil.isBluetoothEnabled()) {
                    startConnectFlow()
                } else {
                    showBluetooth()
                }
            }
        }
    }
    /**
     * 切换设备
     */
    private inner class SwitchDeviceClickListener(private val target: View) : OnClickListener {
        /**
         * The throttled tap follows startFromConnect, which may open a prompt, Bluetooth settings,
         * the connect screen or GPS settings.
         */
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                startFromConnect()
            }
        }
    }
    /**
     * 固件更新
     */
    private inner class FirmwareClickListener(private val target: View) : OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                // The cast assumes the listener is attached to a StateImageView, as it is in
                // initViews.
                with(target as StateImageView) {
                    // 取消显示红点
                    if (toolViewModel()?.empty?.value == true) {
                        toolViewModel()?.empty?.value = false
                        setShowPoint(false)
                    }
                    activity?.let { OtaUpdateActivity.start(it, enterAnimation = DockPosition.BOTTOM_IN) }
                }
            }
        }
    }
    /**
     * 灯光切换
     */
    private inner class LightClickListener(private val target: View) : OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                EventBusHelper.post(LightWarningToggleMessage())
            }
        }
    }
    /**
     * Opens the web page from the latest market info; before any info has loaded, a tap does
     * nothing.
     */
    private inner class MarketEntranceClickListener(private val target: View) : OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                activity?.let { activity ->
                    marketViewModel?.levitationInfo?.value?.let { result ->
                        ProtocolNavigator.openWebPage(activity, result.ztName, result.h5Url, true, DockPosition.RIGHT_IN)
                    }
                }
            }
        }
    }
    /**
     * Only shows the confirmation dialog; hiding and saving the choice happen in the dialog
     * callbacks.
     */
    private inner class MarketHideClickListener(private val target: View) : OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (abs(currentTimeMillis - target.lastClickTime) > 800 || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                marketDialog?.show()
            }
        }
    }

    private inner class MarketObserver : Observer<MarketEntranceInfo> {
        override fun onChanged(response: MarketEntranceInfo) {
            // Only a show value of exactly 1 enables the entrance; any other value hides it.
            marketAvailable = response.show == 1
            if (marketAvailable) {
                // The icon is loaded off the main thread at the entrance view's current size, then
                // set on the main thread because views may only be changed there.
                launch(Dispatchers.IO) {
                    // 后台获取资源
                    val drawable = ImageLoader.loadBitmapDrawable(
                        response.icon, resources, inflatedBinding.marketEntrance.width, inflatedBinding.marketEntrance.height
                    )
                    // 切回主线程修改 UI
                    withContext(Dispatchers.Main) {
                        inflatedBinding.marketEntrance.setImageDrawable(drawable)
                    }
                }
            }
            // Even when enabled, the entrance stays hidden until a helmet is connected;
            // loadingMarket then toggles it as the connection changes.
            inflatedBinding.marketLayout.visibility = if (!marketAvailable || !isConnected()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
    companion object {
        /**
         * The first two keys are SharedPreferences entries; the three step values are written to
         * UsageGuideStore to track how far the guides have progressed.
         */
        private const val KEY_MARKET_ENTRANCE_HIDE_VERSION = "market_entrance_hide_version"
        private const val KEY_LAST_PERMISSION_PROMPT_DATE = "last_permission_prompt_date"
        private const val STEP_SKILL_USAGE_GUIDE = "step_skill_usage_guide"
        private const val STEP_HOME_USAGE_GUIDE = "step_home_usage_guide"
        private const val STEP_USAGE_GUIDE_DONE = "step_usage_guide_done"
    }
}
