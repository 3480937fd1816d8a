/*
 * Runs the turn-by-turn navigation screen. onCreate sets up the navigation view and map style, and
 * initAMapNavi then fetches the navigation singleton on the main dispatcher, registers this
 * activity as its listener and calculates a route to the PoiItem in the "location_poi" intent
 * extra. A successful route starts guidance. SDK callbacks store the latest NaviInfo and location,
 * which feed the settings popup's remaining distance, time and arrival text and the camera
 * recentring. EventBus messages end the screen, bring it back to the front, recalculate the route
 * or reapply stored settings, and onDestroy undoes the registrations made during setup.
 */
package com.belrezo.base.nav

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Checkable
import android.widget.PopupWindow
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapException
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.enums.MapStyle
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.belrezo.base.nav.databinding.HelmetNavSettingBinding
import com.belrezo.base.nav.databinding.HelmetNavSettingPopBinding
import com.belrezo.base.nav.message.NavDriveStrategyMessage
import com.belrezo.base.nav.message.NavSettingMessage
import com.belrezo.helmet.base.ui.activity.BaseActivity
import com.belrezo.helmet.base.ui.view.StateLinearLayout
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.cache.DimensionUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio.player.SoundPlayer
import app.event.EventBusHelper
import app.voice.message.aiui.NavCommandMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.model.PoiItem
import app.util.AppLog
import app.util.DisplayUtils
import app.util.ToastUtils
import app.android.util.ViewClickUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class RideActivity : BaseActivity(), AMapNaviListener, AMapNaviViewListener {


    /**
     * Assigned only inside createPopupView, so it is non-null exactly when the lazy popupWindow
     * has been built; onDestroy checks it so that it does not build the popup just to dismiss it.
     */
    private var popupBinding: HelmetNavSettingPopBinding? = null

    /**
     * Latest progress from onNaviInfoUpdate; while it is null, updateRetainInfo leaves the popup
     * text untouched.
     */
    private var naviInfo: NaviInfo? = null
    /**
     * Last position from onLocationChange; moveCameraToLocation does nothing until the first fix
     * arrives.
     */
    private var naviLocation: AMapNaviLocation? = null
    /**
     * Assigned inside the initAMapNavi coroutine. If getInstance throws, it stays unassigned,
     * which is why onDestroy checks isInitialized.
     */
    private lateinit var aMapNavi: AMapNavi

    /**
     * The view is looked up on first access, so it must not be read before setContentView;
     * otherwise findViewById returns null and the !! throws.
     */
    private val naviView: AMapNaviView by lazy {
        findViewById<AMapNaviView>(ResId.naviView)!!
    }

    /**
     * Built on first access, which also happens through the isShowing checks in onKeyDown and
     * onNaviInfoUpdate. Building it runs createPopupView, which fills popupBinding.
     */
    private val popupWindow: PopupWindow by lazy {
        PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            createPopupView()?.let { popupContent ->
                contentView = popupContent
            }
            isOutsideTouchable = true
            animationStyle = NavStringResources.popupAnimation
        }
    }

    /**
     * Used by formatArriveTime only to cut a timestamp down to its local calendar day.
     */
    private val dayDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val minuteDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * The length of a day in milliseconds (86,400,000). formatArriveTime compares the difference
     * between two local day starts against this value and against twice this value.
     */
    private val oneDayMillis = 24 * 60 * 60 * 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks navigation as enabled on the NavSettings singleton; onNewIntent does the same when
        // the screen is reused.
        NavSettings.INSTANCE.setEnabled(true)
        // A window feature must be requested before setContentView, so this call has to stay above
        // the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(NavLayoutRes.rideLayout)
        // Registered before the route is requested, so strategy, setting and command messages can
        // already reach the subscribers below.
        EventBusHelper.register(this)
        naviView.reInit(savedInstanceState)
        naviView.setAMapNaviViewListener(this)

        //初始化导航设置界面
        naviView.viewOptions.apply {
            // The options object is changed here and then handed back through setViewOptions;
            // changing it alone does not affect the view.
            setAfterRouteAutoGray(true)
            setAutoLockCar(true)
            setSettingMenuEnabled(true)
        }.run { naviView.setViewOptions(this) }

        setMapStyle(NavSettingsStore.INSTANCE.dayNightSetting)
        // Route calculation starts asynchronously from here. Route callbacks therefore arrive only
        // after the listener has been added inside the coroutine.
        initAMapNavi()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.debug("NAV", "onDestroy")
        // The popupBinding check comes first, so the lazy popup is never created here.
        if (popupBinding != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        naviView.setAMapNaviViewListener(null)
        naviView.onDestroy()
        // The listener is removed and guidance stopped before the static destroy releases the
        // shared instance.
        if (::aMapNavi.isInitialized) {
            aMapNavi.removeAMapNaviListener(this)
            aMapNavi.stopNavi()
        }
        AMapNavi.destroy()
        EventBusHelper.unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NavSettings.INSTANCE.setEnabled(true)
        AppLog.debug("NAV", "onNewIntent")
        // An intent without a "location_poi" extra leaves the current route unchanged.
        handleNewDestination(intent)
    }

    override fun onResume() {
        super.onResume()
        AppLog.debug("NAV", "导航恢复")
        naviView.onResume()
        // Recentres on the last stored fix after returning. Before the first location callback
        // this does nothing.
        moveCameraToLocation()

    }

    override fun onPause() {
        super.onPause()
        AppLog.debug("NAV", "导航暂停")
        naviView.onPause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppLog.debug("NAV", "onSaveInstanceState")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key opens a confirmation dialog instead of leaving at once. Only the dialog's
        // commit button ends navigation, through finishNavigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            // 确认后结束导航
            TipDialog(this).setTitleText("确定要结束导航吗？")
                .setCancelText("取消")
                .setCommitText("结束")
                .setOnCommitClick { finishNavigation() }
                .setContentText("")
                .showDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onInitNaviFailure() {
        ToastUtils.showToast("初始化导航失败！")
    }

    override fun onInitNaviSuccess() {}

    override fun onStartNavi(type: Int) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onLocationChange(location: AMapNaviLocation) {
        // Only stored here. The camera follows it only in onResume and after a route succeeds.
        this.naviLocation = location
    }

    override fun onGetNavigationText(type: Int, text: String) {
        AppLog.debug("NAV", "导航：" + text)
    }

    override fun onGetNavigationText(text: String) {
    }


    override fun onEndEmulatorNavi() {

    }


    override fun onArriveDestination() {
        AppLog.debug("NAV", "到达目的地")
        // Leaves the screen five seconds after arrival, so the final guidance stays visible
        // briefly.
        launch {
            delay(5_000)
            finish()
        }
    }

    override fun onArrivedWayPoint(wayId: Int) {
    }

    override fun onCalculateRouteSuccess(ints: IntArray) {
    }

    /**
     * Each successful calculation, including the recalculation after a new destination or
     * strategy, starts guidance again.
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult) {
        // 1: GPS 导航
        aMapNavi.startNavi(1)
        // Centres the map on the last stored fix once guidance has started.
        moveCameraToLocation()
    }

    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult) {
    }

    override fun onCalculateRouteFailure(errorCode: Int) {
        AppLog.error("NAV", "--------------------------------------------")
        AppLog.info("NAV", "路线计算失败：错误码=" + errorCode + ",Error Message= " + NaviErrorText.describe(errorCode))
        AppLog.info(
            "NAV",
            "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/"
        )
        AppLog.error("NAV", "--------------------------------------------")

        AppLog.info("NAV", "errorInfo：" + errorCode + ",Message：" + NaviErrorText.describe(errorCode))
        // Error 20 speaks the routeDistanceTooLong string and error 2 shows a network toast and
        // plays a sound. Any other code speaks the generic failure string. Only error 2 returns
        // early, so the screen stays open without speech, while every other code posts speech and
        // finishes.
        val textToSpeechMessage = if (errorCode == 20) {
            TextToSpeechMessage(DisplayUtils.getString2(NavStringRes.routeDistanceTooLong), 0)
        } else if (errorCode == 2) {
            ToastUtils.showToast(NavStringRes.networkError)
            SoundPlayer.playRaw(NavStyleResources.networkErrorSound)
            return
        } else {
            TextToSpeechMessage(DisplayUtils.getString2(NavStringRes.routeCalculateFailed), 0)
        }
        EventBusHelper.post(textToSpeechMessage)
        finish()
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun onPlayRing(type: Int) {
    }

    override fun notifyParallelRoad(status: Int) {
        // Status values 0, 1 and 2 each map to a toast about the current road: main/side-road
        // transition, main road or side road. Any other value returns before showing or logging
        // anything.
        val message = when(status) {
            0 -> {
                "当前在主辅路过渡"
            }
            1 -> {
                "当前在主路"
            }
            2 -> {
                "当前在辅路"
            }
            else -> {
                return
            }
        }
        ToastUtils.showToast(message)
        AppLog.debug("NAV", message)
    }


    override fun OnUpdateTrafficFacility(amapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo) {

    }

    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>) {

    }

    override fun updateCameraInfo(infos: Array<AMapNaviCameraInfo>?) {
    }

    override fun updateIntervalCameraInfo(
        aMapNaviCameraInfo: AMapNaviCameraInfo,
        aMapNaviCameraInfo1: AMapNaviCameraInfo,
        status: Int
    ) {
    }

    override fun onServiceAreaUpdate(amapServiceAreaInfos: Array<AMapServiceAreaInfo>) {
    }

    override fun showCross(aMapNaviCross: AMapNaviCross) {
    }

    override fun hideCross() {
    }

    override fun showLaneInfo(infos: Array<AMapLaneInfo>?, backgroundInfo: ByteArray?, recommendedInfo: ByteArray?) {
    }

    override fun showLaneInfo(aMapLaneInfo: AMapLaneInfo) {
    }

    override fun hideLaneInfo() {
    }

    override fun onGpsOpenStatus(enabled: Boolean) {}

    override fun onGpsSignalWeak(isWeak: Boolean) {}

    override fun onNaviSetting() {
        AppLog.debug("NAV", "导航设置")
        // Opened from the SDK's settings menu, which setSettingMenuEnabled(true) turns on. The
        // anchor view only supplies the window; the popup sits at the bottom of that window with
        // zero offsets.
        popupWindow.showAtLocation(
            findViewById<View>(ResId.popupAnchor),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    override fun onNaviCancel() {
        AppLog.debug("NAV", "导航取消")
        // The SDK's cancel action ends the screen the same way as confirming the back dialog.
        finishNavigation()
    }

    override fun onNaviBackClick(): Boolean {
        return false
    }

    override fun onScanViewButtonClick() {
    }

    override fun onLockMap(isLock: Boolean) {
    }

    override fun onNaviViewLoaded() {
        AppLog.debug("NAV", "导航页面加载成功")
        AppLog.debug("NAV", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑")
    }

    override fun onMapTypeChanged(mapType: Int) {
    }

    override fun onNaviViewShowMode(naviMode: Int) {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNextRoadClick() {
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
        // Always stored. The popup text is refreshed only while it is showing, so a hidden popup
        // keeps older figures until the next update after it opens.
        this.naviInfo = naviInfo
        if (popupWindow.isShowing) {
            updateRetainInfo()
        }
    }


    override fun showModeCross(aMapModelCross: AMapModelCross) {
    }

    override fun hideModeCross() {
    }

    override fun updateAimlessModeStatistics(aimLessModeStatistics: AimLessModeStat) {}

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo) {}


    /**
     * Runs on a background thread. getAndSet(true) lets only the first handler to receive a given
     * message act on it; every later receiver sees true and returns.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgCmdMessage(cmdMessage: NavCommandMessage) {
        if (cmdMessage.consumed.getAndSet(true)) {
            return
        }
        if (cmdMessage.cmd == "nav_exit") {
            launch {
                // The exit waits 300 ms before speaking the end message and finishing.
                delay(300)
                finishNavigation()
            }

        } else if (cmdMessage.cmd == "navigation_continue") {
            // Brings this screen back to the front only when another activity is on top. The new
            // intent carries no "location_poi" extra, so any onNewIntent call it causes keeps the
            // current route.
            if (ActivityStack.getCurrentActivity() != this@RideActivity) {
                val intent = Intent(this@RideActivity, RideActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgDriveStrategyMessage(strategyMessage: NavDriveStrategyMessage) {
        // Recalculates the route for the intent last stored by handleNewDestination or the launch
        // intent. getStrategyCode then reads the updated drive strategy from the store.
        handleNewDestination(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSettingMessage(settingMessage: NavSettingMessage) {
        // Keys that do not match any branch are ignored. refreshNaviInfo follows the audio and
        // volume changes so they take effect during the current guidance.
        when (settingMessage.key) {
            "nav_day_night_setting" -> {
                setMapStyle(settingMessage.value)
            }
            "nav_audio_setting" -> {
                setAudioMode(settingMessage.value)
                aMapNavi.refreshNaviInfo()
            }
            "nav_volume_setting" -> {
                setVolumeMode(settingMessage.value)
                aMapNavi.refreshNaviInfo()
            }
        }
    }

    private fun finishNavigation() {
        // Speaks the end-of-navigation message before finishing. Listener removal and SDK teardown
        // happen in onDestroy.
        EventBusHelper.post(TextToSpeechMessage(DisplayUtils.getString2(NavStringRes.navigationEnd), 0))
        finish()
    }

    /**
     * Returns the arrival time, adding pathRetainTime seconds to now. For example, at 23:00 a
     * pathRetainTime of 5400 gives 00:30 on the next day; the two day starts differ by
     * oneDayMillis, so the result is the "明天" prefix plus "00:30". Arrivals on the same day get
     * "今天" and arrivals two days later get "后天". Later arrivals keep the full "yyyy-MM-dd HH:mm"
     * text. Any exception returns null.
     */
    private fun formatArriveTime(pathRetainTime: Int): String? {
        try {
            val currentTimestamp = System.currentTimeMillis()
            var arriveText = minuteDateFormat.format(Date(currentTimestamp + pathRetainTime * 1000))
            val splits = arriveText.split(" ")
            // The minute format has exactly one space between date and time, so this check expects
            // exactly two parts.
            if (splits.size != 2) {
                return null
            }
            // Formatting and then parsing with the day-only pattern truncates now to local
            // midnight, so it can be compared with the arrival day.
            var currentDayStart = dayDateFormat.parse(dayDateFormat.format(Date(currentTimestamp)))?.time
            if (currentDayStart == null) {
                return null
            }
            var arriveDay = dayDateFormat.parse(splits[0])?.time
            if (arriveDay == null) {
                return null
            }
            when (arriveDay - currentDayStart) {
                0L -> arriveText = "今天" + splits[1]
                oneDayMillis -> {
                    arriveText = "明天" + splits[1]
                }
                oneDayMillis * 2 -> {
                    arriveText = "后天" + splits[1]
                }
            }
            return arriveText
        } catch (ignored: Throwable) {
        }
        return null
    }

    private fun initAMapNavi() {
        // Runs on the main dispatcher, so the listener and voice settings are applied on the UI
        // thread before any route request.
        launch(Dispatchers.Main) {
            aMapNavi = try {
                AMapNavi.getInstance(applicationContext)
            } catch (e: AMapException) {
                AppLog.errorFromThrowable("NAV", e)
                ToastUtils.showToast("初始化导航失败！")
                finish()
                return@launch
            }
            aMapNavi.addAMapNaviListener(this@RideActivity)
            // Enables inner voice first; setAudioMode may then switch it off for ride mode when
            // the audio setting is mute.
            aMapNavi.setUseInnerVoice(true, true)
            setAudioMode(NavSettingsStore.INSTANCE.audioSetting)
            setVolumeMode(NavSettingsStore.INSTANCE.volumeSetting)
            val intent: Intent = intent
            val poiItem = intent.getSerializableExtra("location_poi") as PoiItem?
            if (poiItem != null) {
                AppLog.info("NAV", "Nav To:" + poiItem.name)
                navigateTo(poiItem)
                return@launch
            }
            // Reached only when the launch intent has no "location_poi" extra, so the screen
            // closes instead of waiting with no route.
            finish()
            ToastUtils.showToast("没有导航目标！")
        }
    }

    private fun handleNewDestination(intent: Intent) {
        val poiItem = intent.getSerializableExtra("location_poi") as PoiItem?
        if (poiItem != null) {
            // 记住当前目的地，策略变更时据此重新算路
            setIntent(intent)
            // Stops the current guidance before calculating the new route; onCalculateRouteSuccess
            // starts guidance again.
            aMapNavi.stopNavi()
            AppLog.info("NAV", "New Dst, Nav To:" + poiItem.name)
            navigateTo(poiItem)
        }
    }

    private fun navigateTo(poiItem: PoiItem) {
        AppLog.info("NAV", "Nav Dest Location info:" + poiItem)
        // Drive mode uses the user's strategy from getStrategyCode. Motorbike mode passes the
        // fixed strategy value 10, and both pass no waypoints. Any other transportation value asks
        // for a ride route given only the end point.
        when (NavSettingsStore.INSTANCE.transportationSetting) {
            "drive_transportation_setting" -> {
                aMapNavi.calculateDriveRoute(
                    LocationUtil.getNaviLatLngList(),
                    listOf(
                        NaviLatLng(
                            poiItem.latitudeValue,
                            poiItem.longitudeValue
                        )
                    ), null,
                    getStrategyCode()
                )
            }
            "motorbike_transportation_setting" -> {
                aMapNavi.calculateDriveRoute(
                    LocationUtil.getNaviLatLngList(),
                    listOf(
                        NaviLatLng(
                            poiItem.latitudeValue,
                            poiItem.longitudeValue
                        )
                    ), null, 10
                )
            }
            else -> {
                aMapNavi.calculateRideRoute(
                    NaviLatLng(
                        poiItem.latitudeValue,
                        poiItem.longitudeValue
                    )
                )
            }
        }
    }

    /**
     * Builds the popup's content once, when popupWindow is first created. It hides the
     * transportation and destination rows, shows the strategy row and the row for the current
     * transportation mode, and preselects the three option groups from the stored settings.
     */
    private fun createPopupView(): View? {
        val rootBinding = HelmetNavSettingPopBinding.inflate(layoutInflater)

        //弹层关闭按钮的点击事件
        rootBinding.popClose.setOnClickListener(
            DebouncedClickListener(
                rootBinding.popClose,
                800L,
                this
            )
        )

        // Inflated directly into contentContainer (attachToRoot is true), so the returned root
        // already holds the settings rows.
        val contentBinding =
            HelmetNavSettingBinding.inflate(layoutInflater, rootBinding.contentContainer, true)
        contentBinding.navSetting.setPadding(
            0,
            0,
            0,
            DimensionUtil.dipToPx(24f)
                .toInt()
        )

        // 根据导航模式设置不同显示和数据
        with(contentBinding) {
            transportationNavSetting.visibility = View.GONE
            destNavSetting.visibility = View.GONE
            when(NavSettingsStore.INSTANCE.transportationSetting) {
                "drive_transportation_setting" -> {
                    strategyNavSetting.visibility = View.VISIBLE
                    motorbikeNavSetting.visibility = View.GONE
                    driveNavSetting.visibility = View.VISIBLE
                }
                "motorbike_transportation_setting" -> {
                    strategyNavSetting.visibility = View.VISIBLE
                    driveNavSetting.visibility = View.GONE
                    motorbikeNavSetting.visibility = View.VISIBLE
                }
                else -> {
                    strategyNavSetting.visibility = View.GONE
                    motorbikeNavSetting.visibility = View.GONE
                    driveNavSetting.visibility = View.GONE
                }
            }
        }

        with(contentBinding) {
            audioSettingGroup.apply {
                setItems(NavSettingOptions.INSTANCE.audioSettingOptions())
                setCurrentItem(NavSettingsStore.INSTANCE.audioSetting)
            }

            dayNightSettingGroup.apply {
                setItems(NavSettingOptions.INSTANCE.dayNightSettingOptions())
                setCurrentItem(NavSettingsStore.INSTANCE.dayNightSetting)
            }
            volumeSettingGroup.apply {
                setItems(NavSettingOptions.INSTANCE.volumeSettingOptions())
                setCurrentItem(NavSettingsStore.INSTANCE.volumeSetting)
            }
        }

        // Must be set before updateRetainInfo, which returns early while popupBinding is null.
        this.popupBinding = rootBinding
        updateRetainInfo()
        return popupBinding?.root
    }

    private fun moveCameraToLocation() {
        val location = naviLocation ?: return
        val naviLatLng = location.coord
        val map: AMap = naviView.map
        // Moves the camera instantly to the fix and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(naviLatLng.latitude, naviLatLng.longitude)))
    }

    /**
     * Fills the popup from the latest NaviInfo. For example, a pathRetainDistance of 12345 m shows
     * "12.3" (km, one decimal) and a pathRetainTime of 1830 s shows 30 (minutes, by integer
     * division). It needs both naviInfo and popupBinding.
     */
    private fun updateRetainInfo() {
        val currentNaviInfo = naviInfo ?: return
        val binding = popupBinding ?: return

        // 更新剩余距离和时间
        binding.retainDistanceAndTime.text = getString(
            NavStringRes.retainDistanceAndTime,
            String.format(
                "%.1f",
                currentNaviInfo.pathRetainDistance.toFloat() / 1000
            ),
            currentNaviInfo.pathRetainTime / 60
        )

        // 更新剩余红绿灯数量
        binding.retainLight.text = currentNaviInfo.routeRemainLightCount.toString()

        // 更新预计到达时间
        val arriveTime = formatArriveTime(currentNaviInfo.pathRetainTime)
        // A null arrival time from formatArriveTime leaves an empty slot in the formatted string.
        binding.arriveTime.text = getString(NavStringRes.arriveTime, arriveTime ?: "")
    }

    private fun setAudioMode(navAudioSetting: String) {
        // Detail maps to 2, mute to 3 and any other value to 1.
        val audioMode = when (navAudioSetting) {
            "detail_audio_setting" -> 2
            "mute_audio_setting" -> 3
            else -> 1
        }
        // In ride mode the broadcast mode is not set; only mute (3) switches inner voice off, and
        // the other modes turn it on. Every other transportation setting passes the mode number to
        // setBroadcastMode.
        if (NavSettingsStore.INSTANCE.transportationSetting == "ride_transportation_setting") {
            aMapNavi.setUseInnerVoice(audioMode != 3, audioMode != 3)
        } else {
            aMapNavi.setBroadcastMode(audioMode)
        }
    }

    private fun setVolumeMode(navVolumeSetting: String) {
        // Only "pause_volume_setting" selects 1; every other value, including unknown ones,
        // selects 0.
        val volumeMode =
            if (navVolumeSetting == "pause_volume_setting") 1 else 0
        aMapNavi.setControlMusicVolumeMode(volumeMode)
    }

    private fun setMapStyle(navDayNightSetting: String) {
        val options = naviView.viewOptions
        // An unrecognised value leaves the previous style in place; the options are still written
        // back on the next line, which is what applies any change to the view.
        when (navDayNightSetting) {
            "night_day_night_setting" -> {
                options.setMapStyle(MapStyle.NIGHT, null)

            }
            "auto_day_night_setting" -> {
                options.setMapStyle(MapStyle.AUTO, null)
            }
            "day_day_night_setting" -> {
                options.setMapStyle(MapStyle.DAY, null)
            }
        }
        naviView.viewOptions = options
    }

    private fun getStrategyCode(): Int {
        var strategyCode = 0
        var avoidHighSpeed = false
        var leastPrice = false
        var prioritiseHighway = false
        // At most one of the three flags is set, chosen by the stored strategy. Three strategy
        // names share the highway flag, and any other name leaves all three false.
        when (NavSettingsStore.INSTANCE.driveStrategy) {
            "avoid_high_speed_strategy_setting" -> {
                avoidHighSpeed = true
            }
            "little_cost_strategy_setting" -> {
                leastPrice = true
            }
            "high_speed_strategy_setting", "main_road_strategy_setting", "fast_speed_strategy_setting" -> {
                prioritiseHighway = true
            }
        }
        // Congestion avoidance is read separately, so it can combine with any of the flags above.
        val avoidTrafficJam = NavSettingsStore.INSTANCE.isDriveCongestionStrategy
        // The flags and a fixed final true are converted by the SDK into the numeric strategy that
        // navigateTo passes to calculateDriveRoute.
        strategyCode = aMapNavi.strategyConvert(
            avoidTrafficJam,
            avoidHighSpeed,
            leastPrice,
            prioritiseHighway,
             true
        )

        return strategyCode
    }

    /**
     * Dismisses the settings popup no more than once per interval for each view. The last click
     * time comes from ViewClickUtils for clickView rather than from the view passed to onClick.
     */
    class DebouncedClickListener(
        private val clickView: View,
        private val interval: Long,
        private val activity: RideActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(clickView)

            // With an interval of 800 and a last click at t=1000, a click at t=1500 (gap 500) is
            // ignored and one at t=1900 (gap 900) is accepted. abs also lets the click through
            // when the stored time is ahead of the clock by more than the interval. Checkable
            // views are never debounced.
            if (abs(currentTime - lastClickTime) > interval || clickView is Checkable) {
                ViewClickUtils.setLastClickTime(clickView, currentTime)

                // 关闭按钮为 StateLinearLayout
                clickView as StateLinearLayout
                // Reaches the outer activity's private popupWindow; the click records its time
                // first, so a quick second click is dropped.
                activity.popupWindow.dismiss()
            }
        }
    }

    override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData) {
    }
}
