/*
 * Drives the helmet home screen's main button between a login prompt and a connect-new-device
 * action, and shows an iDaddy entrance while a Knight II helmet is connected. state is set from
 * AccountManager.isLoggedIn in onCreate, in the login result callback and in the user LiveData
 * observer. refreshButtons turns that state into the button's label and icon and the skip button's
 * visibility. Device info from the base class shows the entrance and registers IDaddyModule, and a
 * disconnect status hides it and stops the module, so the view's visibility tracks whether the
 * module is registered. showPermissionPrompt speaks one randomly picked prompt for a denied
 * permission group.
 */
package com.belrezo.helmet.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetDeviceInfoMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.util.DisplayUtils
import app.android.util.setOnCustomClickListener
import app.permission.PermissionState
import app.permission.manager.PermissionManager
import com.belrezo.helmet.R
import com.belrezo.helmet.login.AccountManager
import com.belrezo.helmet.login.model.LoginInfo
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.base.ui.activity.launch.ActivityResult
import com.belrezo.helmet.base.ui.view.StateImageView
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.DimensionUtil
import com.belrezo.helmet.cache.LaunchAnimationHelper
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity
import com.belrezo.helmet.login.ui.LoginActivity
import com.belrezo.helmet.idaddy.IDaddyModule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseHomeFragment() {

    /**
     * LOGIN makes the main button open LoginActivity and shows the skip button; CONNECT makes it
     * start the connect flow and hides skip.
     */
    enum class HomeState {
        LOGIN,
        CONNECT
    }

    private var state: HomeState = HomeState.LOGIN

    /**
     * Null until initData registers it; the main button's click goes through ?.let, so a tap
     * before registration does nothing.
     */
    private var loginLauncher: AbstractResultCallback<Intent>? = null

    // 爱答入口
    private val entranceView by lazy {
        // Built on first access, which is whichever comes first of initViews adding it to
        // flHelmetLogo or a device callback; it starts GONE until a Knight II reports device info.
        StateImageView(requireContext(), null).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.mipmap.helmet_idaddy_entrance)
            visibility = View.GONE
            // 设置按钮的点击事件
            setOnCustomClickListener {
                // Opens the iDaddy home screen docked from the bottom, with an empty Bundle, and
                // only while an activity is attached.
                activity?.let { ActivityLauncher.startWithAnimation(it, IdaddyHomeActivity::class.java, Bundle(), DockPosition.BOTTOM_IN, false) }
            }
        }
    }

    /**
     * Only Knight II helmets get the entrance. IDaddyModule.register runs only on the GONE to
     * VISIBLE change, so repeated device info does not register again. onDeviceStatus undoes it
     * with stop.
     */
    private fun showEntranceIfConnected(deviceInfo: HelmetDeviceInfoMessage) {
        if (!deviceInfo.isKnightII) return
        if (entranceView.visibility == View.GONE) {
            entranceView.visibility = View.VISIBLE

            IDaddyModule.register()

        }
    }

    /**
     * LOGIN gives the login-or-register label with no icon and a visible skip button; CONNECT
     * gives the connect-new-device label with its icon on the left and hides skip.
     */
    private fun refreshButtons() {
        val binding = inflatedBinding
        // 连接新头盔按钮
        binding.tvNewConnect.text =  (if (state == HomeState.LOGIN) DisplayUtils.getText2(R.string.helmet_login_login_or_register) else DisplayUtils.getText2(R.string.helmet_connect_new_device))
        // Without an attached activity the icon is null, which leaves the label bare.
        val icon = if (state == HomeState.LOGIN) null else activity?.let {
            ContextCompat.getDrawable(
                it,
                R.mipmap.helmet_icon_connect_new_device
            )
        }
        binding.tvNewConnect.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        // 跳过按钮
        binding.btnSkipLogin.visibility = if (state == HomeState.LOGIN) View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()
        // The login result callback and the LiveData observer only reassign state; the label and
        // icon follow on the next refreshButtons, which runs in onCreate and in onResume while no
        // device is registered or connected.
        loginLauncher = registerForResult(callback = { _: ActivityResult ->
            state =
                if (AccountManager.isLoggedIn()) HomeState.CONNECT
                else HomeState.LOGIN
        })
        // 登录状态变化
        AccountManager.userLiveData.observe(this) { _: LoginInfo? ->
            state =
                if (AccountManager.isLoggedIn()) HomeState.CONNECT
                else HomeState.LOGIN
        }
    }

    override fun showPermissionPrompt() {
        // Without an attached activity there is no context for the permission checks, so nothing
        // is spoken.
        val actv = activity ?: return

        val permissionDatas = mutableListOf<String>()

        // 通话权限
        val callPermissionDatas = PermissionManager.createContactsItem(actv)
        // Counts items in DENY; a single denied item is enough to add this group's prompt.
        val callPermission = callPermissionDatas.items.count { it.status == PermissionState.DENY }

        if (callPermission != 0) {
            val text = DisplayUtils.getString2(R.string.helmet_permission_call_voice_prompt)
            permissionDatas.add(text)
        }

        // 导航通话权限
        val navPermissionDatas = PermissionManager.createLocationItem(actv)
        val navPermission = navPermissionDatas.items.count { it.status == PermissionState.DENY }

        if (navPermission != 0) {
            val text = DisplayUtils.getString2(R.string.helmet_permission_nav_voice_prompt)
            permissionDatas.add(text)
        }

        // 唤醒权限
        val wakePermissionDatas = PermissionManager.createBatteryItem(actv)
        val wakePermission = wakePermissionDatas.items.count { it.status == PermissionState.DENY }

        if (wakePermission != 0) {
            val text = DisplayUtils.getString2(R.string.helmet_permission_wake_voice_prompt)
            permissionDatas.add(text)
        }

        // Returning here means that when every permission is granted no coroutine starts and no
        // speech is posted.
        if (permissionDatas.isEmpty()) return

        launch {
            // Waits 1.5 s, then picks one prompt uniformly; with contacts and battery denied the
            // list holds two strings and index 0 or 1 is chosen.
            delay(1500)
            val text: String = permissionDatas[permissionDatas.indices.random()]
            val msg = TextToSpeechMessage(text)
            EventBusHelper.post(msg)
        }
    }

    override fun initViews() {
        super.initViews()
        // 按钮点击
        inflatedBinding.apply {
            btnNewConnect.setOnCustomClickListener {
                activity?.let {
                    // Takes the login path when state is LOGIN or when the label still shows the
                    // login text; otherwise startFromConnect runs.
                    if (state == HomeState.LOGIN || tvNewConnect.text.equals(DisplayUtils.getText2(R.string.helmet_login_login_or_register)))
                        // Launched through loginLauncher so the result reaches the callback set in
                        // initData.
                        loginLauncher?.let { launcher -> LaunchAnimationHelper.launchWithAnimation(
                            launcher,
                            it,
                            Intent(it, LoginActivity::class.java),
                            DockPosition.BOTTOM_IN
                        ) }
                    else
                        startFromConnect()
                }
            }
            // Switches to CONNECT without logging in, hides the tapped skip button itself, and
            // applies the same label and icon as the CONNECT branch of refreshButtons.
            btnSkipLogin.setOnCustomClickListener {
                it.visibility = View.GONE
                state = HomeState.CONNECT

                val title = DisplayUtils.getText2(R.string.helmet_connect_new_device)

                tvNewConnect.text = title

                val icon = activity?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.mipmap.helmet_icon_connect_new_device
                    )
                }

                tvNewConnect.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            // 背景等值例行设置
            pendingConnection.setBackgroundResource(R.mipmap.helmet_pending_connection_bg)
            // The entrance sits at the bottom of the logo frame at 60 by 64 dp, with a 22 dp start
            // margin and a 20 dp end margin, all converted to pixels.
            flHelmetLogo.addView(
                entranceView,
                FrameLayout.LayoutParams(
                    DimensionUtil.dipToPx(60f).toInt(),
                    DimensionUtil.dipToPx(64f).toInt()
                ).apply {
                    gravity = Gravity.BOTTOM
                    marginStart = DimensionUtil.dipToPx(22f).toInt()
                    marginEnd = DimensionUtil.dipToPx(20f).toInt()
                }
            )


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial state comes from the current login status, before the first render.
        state =
            if (AccountManager.isLoggedIn()) HomeState.CONNECT
            else HomeState.LOGIN
        refreshButtons()
    }

    override fun onResume() {
        super.onResume()
        // Re-renders and reloads only while no device is registered and none is connected.
        if (!hasRegisteredDevice() && !isConnected()) {
            refreshButtons()
            reloadData()
        }
    }

    override fun onDeviceInfo(deviceInfoMessage: HelmetDeviceInfoMessage) {
        super.onDeviceInfo(deviceInfoMessage)
        // Base handling runs first, then the entrance may appear.
        showEntranceIfConnected(deviceInfoMessage)
    }

    override fun onDeviceStatus(btDeviceStatusMessage: HelmetBtConnectMessage) {
        super.onDeviceStatus(btDeviceStatusMessage)
        // A missing device and a disconnect both count as disconnected; the VISIBLE check makes
        // stop run at most once for each register.
        if ((btDeviceStatusMessage.bluetoothDevice == null || !btDeviceStatusMessage.isConnect)) {
            if (entranceView.visibility == View.VISIBLE) {
                entranceView.visibility = View.GONE
                // 卸载
                IDaddyModule.stop()
            }
        }
    }
}
