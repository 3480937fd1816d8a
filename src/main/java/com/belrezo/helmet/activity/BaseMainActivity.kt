package com.belrezo.helmet.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.RequestManager
import app.permission.manager.PermissionManager
import app.lib.feature.permission.message.PermissionMessage
import app.event.EventBusHelper
import app.helmet.ota.HelmetBtConnectMessage
import app.helmet.ota.HelmetOtaInfoMessage
import app.message.skill.SkillGuideMessage
import app.util.DisplayUtils
import app.util.SpUtils
import app.device.compat.NavigationBarUtils
import app.device.compat.StatusBarUtils
import app.android.util.DateUtils
import app.json.util.JsonFieldUtils
import com.belrezo.helmet.api.request2.UpdateDescriptionRequest
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.base.ui.activity.BindingActivity
import com.belrezo.helmet.biz.databinding.HelmetActivityMainBinding
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.PromptPrefs
import com.belrezo.helmet.dialog.priority.PriorityDialogManager
import com.belrezo.helmet.dialog.priority.TipDialog
import com.belrezo.helmet.viewmodel.PosterVisibilityViewModel
import com.belrezo.helmet.viewmodel.PosterVisibilityViewModel.Visibility
import com.belrezo.helmet.viewmodel.ToggleViewModel
import com.belrezo.helmet.res.AppColors
import com.belrezo.helmet.res.AppResources
import com.belrezo.helmet.service.AIAssistantService
import com.belrezo.helmet.view.BottomTabView
import com.belrezo.helmet.view.TabInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belrezo.lib.permission.ui.PermissionFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 主页面全局骨架
 * Global skeleton of Main Page
 */
abstract class BaseMainActivity : BindingActivity<HelmetActivityMainBinding>(),
    BottomTabView.OnTabCheckListener {
    companion object {
    }

    // 升级提示
    // Upgrade prompt
    private val upgradeDialog by lazy {
        TipDialog(this).setCommitText("立即升级").setCancelText("下次再说")
    }

    // 版本更新小贴士
    // Update tips
    private val reminderDialog by lazy {
        TipDialog(this)
            .setTitleText(DisplayUtils.getString(AppResources.updateTipsTitle))
            .configure {
                it.tvContent.gravity = Gravity.START
                // The content shows between 5 and 10 lines and scrolls beyond that.
                it.tvContent.minLines = 5
                it.tvContent.maxLines = 10
            }
            .enableScrolling()
            .setCommitText(DisplayUtils.getString(AppResources.tipConfirm))
            .apply { setCancelable(true) }
            .setOnCommitClick {
                // Only confirming records the device code. Cancelling leaves it unset, so the tips
                // remain eligible next time.
                PromptPrefs.INSTANCE.shownUpdateTipsVersion = DeviceSettings.deviceCode
            }
    }

    // Tab提示点显示状态
    // Tab badge visibility
    private val helmetViewModel: PosterVisibilityViewModel by lazy {
        viewModelProvider[PosterVisibilityViewModel::class.java]
    }

    // 主页面状态ViewModel
    // Main page state ViewModel
    private val skillViewModel: ToggleViewModel by lazy {
        viewModelProvider[ToggleViewModel::class.java]
    }

    private var currentPage = 0

    /**
     * 当前已连接的OTA版本号
     * The currently connected OTA version number
     */
    private var otaVersion: String? = null

    // 主页面Fragment
    // main page fragment
    protected abstract fun getFragments(): List<Fragment>

    // 主页面导航Tab
    // Navigation tab of main page
    protected abstract val tabItems: List<TabInfo>

    // Tab被选中后的事件监听
    // Tab event monitoring
    override fun onTabChecked(view: View, index: Int) {
        switchPage(index)
    }

    // 状态为true时拦截返回键
    // Intercepts the back key while the flag is set
    override fun onBackPressed() {
        // While the banner flag is true, back presses are swallowed and the activity stays open.
        if (skillViewModel.banner.value == true) {
            return
        }
        super.onBackPressed()
    }

    // 配置变化时刷新当前页
    // Refresh the current page when the configuration changes
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the current page is rebound. Other cached pages keep their old configuration.
        binding.contentViewPager.adapter?.notifyItemChanged(currentPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // 页面是否需要立即跳转到技能检测页面
        // Whether the page needs to jump to skill detect page immediately
        if (intent?.extras?.getBoolean("skill_check_extra") == true) {
            showSkillCheck()
        }
        // 版本更新提示
        checkUpdateTips()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除所有图片加载的内存缓存
        ImageLoader.clearMemory()
        // 重置需要申请系统权限的状态
        PermissionFlow.instance.reset()
        // 隐藏所有队列中的对话框
        PriorityDialogManager.instance.dismissAll(true)
        EventBusHelper.unregister(this)
        EventBusHelper.unregisterAll()
    }

    /**
     * 设备连接状态变更
     * Device connection status changes
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgDeviceStatus(btDeviceStatusMessage: HelmetBtConnectMessage) {
        // The device counts as connected only when both a device is present and the connect flag
        // is set. Otherwise the error flag is cleared too.
        if (btDeviceStatusMessage.bluetoothDevice != null && btDeviceStatusMessage.isConnect) {
            skillViewModel.loading.value = true
        } else {
            skillViewModel.loading.value = false
            skillViewModel.error.value = false
        }
    }

    /**
     * 头盔固件版本检查
     * Helmet firmware version checking
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgHelmetOtaMessage(otaInfoMessage: HelmetOtaInfoMessage) {
        // A message without firmware info clears both flags.
        if (otaInfoMessage.hasFirmInfo()) {
            skillViewModel.error.value = true
            otaVersion = otaInfoMessage.getVersionName()
            // 检查头盔OTA是否需要升级
            // Check if the helmet OTA needs to be upgraded
            val buildOtaUrl = buildOtaUrl()
            // This flags only an address and version pair that differs from the last one recorded
            // after the flag was cleared.
            if (buildOtaUrl != null && buildOtaUrl != DeviceSettings.getCheckedOtaVersion()) {
                skillViewModel.empty.value = true
            }
        } else {
            skillViewModel.error.value = false
            skillViewModel.empty.value = false
        }
        // 当前页面为OTA升级页时不再提示
        // No prompt while the OTA update page is in front
        val currentActivity = ActivityStack.getCurrentActivity()
        // The class must match exactly. The flags above are updated before this return, so only
        // the dialog is skipped.
        if (currentActivity?.javaClass == OtaUpdateActivity::class.java) {
            return
        }
        // 设备固件升级提示
        // Equipment firmware upgrade prompts
        if (otaInfoMessage.isNotifyRequired()) {
            showOtaReminder(otaInfoMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgPermissionAllGranted(msg: PermissionMessage) {
        applyTabBadge(msg.isAllGranted)
    }

    /**
     * 页面跳转到技能使用页
     * The page jumps to the skills page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSkillGuide(msg: SkillGuideMessage) {
        showSkillGuide()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This is the same check as in onCreate, for an already running instance that receives a
        // new intent.
        if (intent?.extras?.getBoolean("skill_check_extra") == true) {
            showSkillCheck()
        }
    }

    override fun onResume() {
        super.onResume()
        AIAssistantService.start(this)
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // 状态清除后记录已检查的OTA版本
        // Record the checked OTA version once the flag is cleared
        skillViewModel.empty.observe(this) {
            // The pair is recorded only when the flag turns false. A pair set to true by the OTA
            // handler stays unrecorded until the flag is cleared, and is then never flagged again.
            if (it == false) {
                val buildOtaUrl = buildOtaUrl()
                if (buildOtaUrl != null) {
                    DeviceSettings.checkedOtaVersion(buildOtaUrl)
                }
            }
        }
        // 检查所有动态权限是否授予, 用于显示Tab提示点
        // Check if all dynamic permissions are granted and display the tab badge
        PermissionFlow.instance.startFlow(this) {
            applyTabBadge(PermissionManager.allPermissionsGranted(this))
        }
    }

    override fun initViews() {
        //设置状态栏颜色模式
        //Set Status Bar Color Mode
        StatusBarUtils.setStatusBarLightMode(this, true)
        //设置导航栏背景色
        //Set Navigation Bar Background Color
        NavigationBarUtils.setNavigationBarColor(
            window,
            ContextCompat.getColor(this, AppColors.navBarDefault)
        )
        binding.run {
            contentViewPager.adapter = FragmentListAdapter(
                getFragments(), supportFragmentManager, lifecycle
            )
            // Up to three pages on each side of the current one stay alive.
            contentViewPager.offscreenPageLimit = 3
            // Swiping is disabled, so pages change only through the tab callback.
            contentViewPager.isUserInputEnabled = false

            bottomTab.apply {
                addTabs(tabItems)
                setOnTabCheckListener(this@BaseMainActivity)
                setCurrentItem(currentPage)
            }
        }
    }

    /**
     * 拼接设备地址与OTA版本号
     * Joins the device address and the OTA version
     */
    private fun buildOtaUrl(): String? {
        val currentAddress = DeviceSettings.connectedAddress
        // This returns null until a device address is stored and a firmware message has supplied a
        // version.
        if (currentAddress.isNotEmpty() && otaVersion != null) {
            // For example, address "X" with version "1.0.2" gives "X&1.0.2".
            return "$currentAddress&$otaVersion"
        }
        return null
    }

    /**
     * 监听权限变化，隐藏或显示Tab提示点"·"
     * Listen for permission changes and hide or display tabs, The prompt point is "."
     */
    private fun applyTabBadge(granted: Boolean) {
        // 检查是否有未授予的权限, 用于显示Tab提示点
        // Check if there are any permissions that have not been granted, use it to display the tab badge
        skillViewModel.retry.value = !granted
        // A missing permission shows a dot badge on the tab.
        helmetViewModel.hideState.value = if (granted) Visibility.HIDE else Visibility.SHOWPOINT
    }

    /**
     * 检查版本更新提示是否需要显示
     *
     * Check whether the update tips need to be shown.
     */
    private fun checkUpdateTips() {
        // 当前设备是否已显示过
        if (PromptPrefs.INSTANCE.shownUpdateTipsVersion == DeviceSettings.deviceCode) {
            // 提示已弹出过, 不再自动弹出
            // The prompt has already popped up and will no longer pop up automatically.
            return
        }
        // 已获取过提示内容则不再查询
        if (PromptPrefs.INSTANCE.currentTips != null) {
            // Even an empty content string is stored when the server says not to show, which stops
            // any later query.
            return
        }
        launch(Dispatchers.IO) {
            // The request waits 1.5 s after creation before it is sent.
            delay(1500)
            val apiResponse = RequestManager.requestApi(UpdateDescriptionRequest())
            if (apiResponse.isOk) {
                val jsonObject = apiResponse.data
                val show = JsonFieldUtils.getBoolean(jsonObject, "show")
                // The content is cleared unless "show" is exactly true, so a missing or false flag
                // stores "".
                val content = if (show == true) JsonFieldUtils.optString(jsonObject, "updateContent") else ""
                // 本地记录不需要重复查询
                // Local records do not need to be queried repeatedly
                PromptPrefs.INSTANCE.currentTips = content
                if (content.isNotEmpty()) {
                    // The dialog must be shown on the main thread, while the request runs on IO.
                    launch(Dispatchers.Main) {
                        showToastTip(content)
                    }
                }
            }
        }

    }

    /**
     * 头盔升级提示
     * <p>
     * Helmet upgrade prompts
     */
    private fun showOtaReminder(otaInfoMessage: HelmetOtaInfoMessage) {
        // There is one stored date per firmware version, so a newer version prompts again on the
        // same day.
        val lastShownKey = "OTA_NOTIFY_V${otaInfoMessage.getVersionName()}"
        // 需要强制升级，清空版本通知时间
        // If you need to force an upgrade, clear the version notification time
        if (otaInfoMessage.isForceUpdate()) {
            // A forced update drops the stored date and bypasses the daily check below, so it
            // prompts on every message.
            SpUtils.remove(lastShownKey)
        }
        val today = DateUtils.toYmdString(Date())
        // 一天只提示一次
        // Only remind once a day
        if (otaInfoMessage.isForceUpdate() || SpUtils.getString(
                lastShownKey, "1970-01-01"
            ) != today
        ) {
            // The click handler is replaced on each prompt so it carries this message's force
            // flag, not an earlier one's.
            upgradeDialog.setOnCommitClick {
                OtaUpdateActivity.Companion.start(this, otaInfoMessage.isForceUpdate())
            }
            // The date is stored before the dialog appears, so a second non-forced message for
            // this version on the same day is suppressed even if the user never answered.
            SpUtils.putString(lastShownKey, today)
            // Re-showing the dialog for the same message it was last filled from skips rebuilding
            // its text. The tag is set only after a full build, so the first prompt for any
            // message always rebuilds.
            val showing = (upgradeDialog.tag == otaInfoMessage)
            if (showing) {
                // Forced updates pass 90 to the dialog manager and optional ones pass 30.
                upgradeDialog.manageAndShow(if (otaInfoMessage.isForceUpdate()) 90 else 30, true)
                return
            }
            val note = SpannableStringBuilder().apply {
                append("更新内容：")
                // The span covers only the heading, because it is set before the newline and note
                // are appended. The exclusive end keeps the appended text out of it.
                setSpan(
                    StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append("\n")
                append(otaInfoMessage.getNote())
            }
            upgradeDialog.configure {
                it.tvTitle.text =
                    "固件 " + otaInfoMessage.getVersionName() + DisplayUtils.getString(AppResources.firmwareUpdateSuffix)
                it.tvContent.gravity = Gravity.LEFT
                it.tvContent.minLines = 5
                it.tvContent.maxLines = 10
                it.tvContent.text = note
            }.apply {
                // Forced updates offer only the confirm button.
                setOnlyOk(otaInfoMessage.isForceUpdate())
                manageAndShow(if (otaInfoMessage.isForceUpdate()) 90 else 30, true)
                tag = otaInfoMessage
            }
        }
    }

    /**
     * 显示版本更新小贴士
     * <p>
     * Show the update tips dialog
     */
    private fun showToastTip(content: String) {
        reminderDialog.setContentText(content).manageAndShow(10, true)
    }

    /**
     * 切换底部导航到技能使用页
     * Switch the bottom navigation to the skills page
     */
    private fun showSkillGuide() {
        // Index 1 is the skill tab.
        binding.bottomTab.setCurrentItem(1)
        skillViewModel.footer.value = true
    }

    /**
     * 显示技能检测提示
     * Show skill detection tips
     */
    private fun showSkillCheck() {
        showSkillGuide()
        skillViewModel.header.value = true
    }

    /**
     * 切换主页Fragment
     * Switch home page Fragment
     */
    private fun switchPage(index: Int) {
        // Out-of-range indexes are ignored, and the current page remains unchanged.
        if (index < getFragments().size && index >= 0) {
            currentPage = index
            binding.contentViewPager.setCurrentItem(index, false)
        }
    }

    // Fragment适配器
    // Fragment Adapter
    class FragmentListAdapter(
        private val fragmentList: List<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            // This returns the same instance from the list each time rather than creating a new
            // fragment.
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }
    }


}
