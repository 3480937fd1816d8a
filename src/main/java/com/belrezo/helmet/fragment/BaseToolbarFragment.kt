/*
 * Builds a base fragment with a toolbar above a content area and inflates the content binding
 * whose class is found from the subclass's type argument. initData observes the shared view models
 * to drive the help icon, the permission icon and the wake-up button. initViews attaches click
 * handlers that post messages through EventBusHelper, then adjusts the toolbar layout. onResume
 * shows or hides the wake-up button.
 */
package com.belrezo.helmet.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.event.EventBusHelper
import app.helmet.ota.HelmetFlagMessage
import app.message.permission.PermissionCheckMessage
import app.message.router.RouterMessage
import app.model.HelpPage
import app.util.DisplayUtils
import app.util.SpUtils
import app.android.util.TypeUtils
import app.android.util.lastClickTime
import app.model.BaseModel
import com.belrezo.helmet.common.DrawableIds
import com.belrezo.helmet.base.databinding.HelmetFragmentBaseToolbarBinding
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.base.ui.view.StateImageView
import com.belrezo.helmet.viewmodel.PosterVisibilityViewModel
import com.belrezo.helmet.viewmodel.ToggleViewModel

/**
 * 带工具栏的页面基类，内容布局 T 通过反射调用其 inflate 方法填充到 contentContainer 中。
 */
abstract class BaseToolbarFragment<T : BaseModel> : BaseBindingFragment<HelmetFragmentBaseToolbarBinding>() {

    /**
     * Resolved on first access by finding the class given for T and calling its static
     * inflate(LayoutInflater, ViewGroup, Boolean) with attach set to true, so the content view is
     * added to contentContainer. binding must already exist when this is first read.
     */
    val inflatedBinding: T by lazy {
        val type = TypeUtils.findParameterizedType(javaClass, BaseModel::class.java, BaseToolbarFragment::class.java) as Class<*>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        method.invoke(null, layoutInflater, layout.contentContainer, true) as T
    }

    /**
     * Null when viewModelProvider() returns null; initData then skips the help and permission icon
     * setup.
     */
    private val toolViewModel: PosterVisibilityViewModel? by lazy {
        viewModelProvider()?.get(PosterVisibilityViewModel::class.java)
    }

    protected val appViewModel: ToggleViewModel? by lazy {
        viewModelProvider()?.get(ToggleViewModel::class.java)
    }

    val toolbarBinding: HelmetFragmentBaseToolbarBinding get() = binding
    private val layout get() = binding

    /**
     * Returns appViewModel, a ToggleViewModel, not the private toolViewModel property.
     */
    protected fun toolViewModel(): ToggleViewModel? = appViewModel

    fun showWakeUp() {
        layout.toolWakeUp.visibility = View.VISIBLE
    }

    fun hideWakeUp() {
        layout.toolWakeUp.visibility = View.GONE
    }

    private fun adjustToolbarMargin() {
        if (DisplayUtils.isNarrowScreen()) {
            val toolContainer = layout.toolContainer
            val layoutParams = toolContainer.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // On narrow screens, reduces the existing top margin by the primary margin size;
                // reassigning layoutParams makes the view apply the change.
                layoutParams.topMargin -= DisplayUtils.getDimensionPixelSize(DrawableIds.MARGIN_PRIMARY)
                toolContainer.layoutParams = layoutParams
            }
        }
    }

    /**
     * The flag defaults to true, so the help icon shows a point until the user taps help, which
     * writes false.
     */
    private fun readHelpPromptShown(): Boolean {
        return SpUtils.getBoolean("show_help_prompt", true)
    }

    private fun writeHelpPromptShown(shown: Boolean) {
        SpUtils.putBoolean("show_help_prompt", shown)
    }

    /**
     * SHOW shows the icon without a point, SHOWPOINT shows it with one, and any other state hides
     * it. The early return stops the last line from making a hidden icon visible again.
     */
    private fun updateHelpIcon(view: StateImageView, state: PosterVisibilityViewModel.Visibility) {
        when (state) {
            PosterVisibilityViewModel.Visibility.SHOW -> {
                view.showPoint = false
            }

            PosterVisibilityViewModel.Visibility.SHOWPOINT -> {
                view.showPoint = true
            }

            else -> {
                view.showPoint = false
                view.visibility = View.GONE
                return
            }
        }
        view.visibility = View.VISIBLE
    }

    private fun setupBackButton() {
        // Only when this flag is set does the back button become visible and get a click handler.
        if (DeviceSettings.isNotBaseHardware) {
            val toolBack = layout.toolBack
            toolBack.visibility = View.VISIBLE
            toolBack.setOnClickListener { widget: View? ->
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a tap within 800 ms of the last accepted tap is dropped, so taps at
                // 1000 ms and 1500 ms run once. Checkable views skip the check.
                if (Math.abs(currentTimeMillis - toolBack.lastClickTime) > 800 || toolBack is Checkable) {
                    toolBack.lastClickTime = currentTimeMillis
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    public override fun initData() {
        super.initData()
        toolViewModel?.let {
            val showState = it.showState
            // Sets SHOWPOINT before observing, so the observer's first delivery already shows the
            // point while the prompt has not been dismissed.
            if (readHelpPromptShown()) {
                showState.value = PosterVisibilityViewModel.Visibility.SHOWPOINT
            }
            showState.observe(this) { state ->
                updateHelpIcon(layout.toolHelp, state)
            }
            it.hideState.observe(this) { state ->
                updateHelpIcon(layout.toolPermission, state)
            }
        }
        appViewModel?.let {
            // loading shows or hides the wake-up button, which onResume also sets from
            // isWakeUpEnabled, so whichever runs last decides.
            it.loading.observe(this) { visible ->
                layout.toolWakeUp.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    public override fun initViews() {
        val binding = this.layout
        val toolHelp = binding.toolHelp
        toolHelp.setOnClickListener { widget: View? ->
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - toolHelp.lastClickTime) > 800 || toolHelp is Checkable) {
                toolHelp.lastClickTime = currentTimeMillis
                if (activity != null) {
                    // Clears the stored flag and sets SHOW, so the point disappears on the first
                    // tap and initData does not restore it later. The help page is requested
                    // either way.
                    if (readHelpPromptShown()) {
                        writeHelpPromptShown(false)
                        toolViewModel?.showState?.value = PosterVisibilityViewModel.Visibility.SHOW
                    }
                    EventBusHelper.post(
                        RouterMessage(
                            HelpPage.help,
                            2
                        )
                    )
                }
            }
        }
        val toolWakeUp = binding.toolWakeUp
        toolWakeUp.setOnClickListener { widget: View? ->
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - toolWakeUp.lastClickTime) > 800 || toolWakeUp is Checkable) {
                toolWakeUp.lastClickTime = currentTimeMillis
                // Each accepted tap posts a HelmetFlagMessage with false; this handler does not
                // change the wake-up button itself.
                EventBusHelper.post(
                    HelmetFlagMessage(
                        false
                    )
                )
            }
        }
        val toolPermission = binding.toolPermission
        toolPermission.setOnClickListener { widget: View? ->
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - toolPermission.lastClickTime) > 800 || toolPermission is Checkable) {
                toolPermission.lastClickTime = currentTimeMillis
                EventBusHelper.post(
                    PermissionCheckMessage()
                )
            }
        }
        adjustToolbarMargin()
        setupBackButton()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the wake-up button follows isWakeUpEnabled each time the
        // fragment returns to the foreground.
        if (isWakeUpEnabled()) {
            showWakeUp()
        } else {
            hideWakeUp()
        }
    }

    /**
     * 为 true 时 onResume 调用 showWakeUp()，否则调用 hideWakeUp()
     */
    abstract fun isWakeUpEnabled(): Boolean

    companion object
}
