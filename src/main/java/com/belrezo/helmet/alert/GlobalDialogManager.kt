/*
 * Shows one popup view at a time. When the app may draw over other apps, the popup appears as a
 * full-screen system overlay; otherwise it appears as a transparent dialog on the top activity.
 * showView and every dismissal path run their work on the main thread through a MainScope, and a
 * new popup first tears down whatever currentView, dialog and floatLayout still hold. The dialog
 * path remembers its activity so that clearActivity can drop the popup when that activity goes
 * away. DismissListener feeds user dismissals back here, and an AIUI status event reporting a
 * connection also closes a showing popup.
 */
package com.belrezo.helmet.alert

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import app.event.EventBusHelper
import app.voice.message.aiui.StatusChangeMessage
import app.util.AppLog
import app.util.ToastUtils
import app.util.Utils
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.common.LayoutIds
import com.belrezo.helmet.common.PageSettings
import com.belrezo.helmet.base.EventRegistrar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object GlobalDialogManager : EventRegistrar {
    /** The Java callers' name for this object. */
    @JvmField
    val instance = this
    /**
     * The popup currently tracked; it is set after a show and cleared by teardown, and every
     * dismissal checks it first.
     */
    private var currentView: PopupView? = null
    private var dialog: Dialog? = null
    private var activity: Activity? = null
    private var floatLayout: FrameLayout? = null
    /**
     * Set by the first report and never cleared, so at most one toast is shown for the lifetime of
     * the process.
     */
    private var pending: Boolean = false
    private val scope = MainScope()

    /**
     * Does nothing unless a popup is tracked; otherwise it notifies the view, then closes
     * whichever of the dialog or the overlay window holds it.
     */
    private fun dismissTipsViewInternal() {
        currentView?.let { view ->
            view.onDismiss()
            currentView = null

            dialog?.let { dialog ->
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                this.dialog = null
            }

            floatLayout?.let { layout ->
                try {
                    // Removal errors, such as a window that was never attached because addView
                    // failed, are swallowed so the state below is still reset.
                    Utils.application.getSystemService(Context.WINDOW_SERVICE).let { wm ->
                        (wm as WindowManager).removeViewImmediate(layout)
                    }
                } catch (ignored: Exception) {
                }

                currentView = null
                layout.removeAllViews()
                floatLayout = null
            }
        }

    }

    /**
     * Acts only when the given activity is the one hosting the dialog popup; any other activity is
     * ignored.
     */
    fun clearActivity(activity: Activity) {
        this.activity?.let {
            if (activity == it) {
                dismissTipsViewAsync()
                this.activity = null
            }
        }
    }

    fun dismissTipsViewAsync() {
        // Main.immediate runs the teardown inline when the caller is already on the main thread;
        // from other threads the work is posted to the main thread.
        scope.launch(Dispatchers.Main.immediate) {
            dismissTipsViewInternal()
        }
    }

    /**
     * True while a popup is tracked, whether or not its window is still visible.
     */
    fun isViewShowing(): Boolean {
        return currentView.let {
            return it != null
        }
    }

    /**
     * 弹窗 (先关闭当前弹窗；无浮窗权限时在栈顶activity上以Dialog显示，有浮窗权限时以浮窗显示)
     *
     * @param view 想要显示的view
     */
    @Synchronized
    fun showView(view: PopupView) {
        // The lock covers only queuing this block; the actual showing happens on the main thread.
        scope.launch(Dispatchers.Main.immediate) {
            dismissTipsViewInternal()
            // Without overlay permission the popup can only live inside an activity, so it uses
            // the top one from ActivityStack.
            if (!canDrawOverlays(view.context)) {
                activity = ActivityStack.getTopActivity()
                activity?.let {
                    if (!it.isFinishing) {
                        showDialog(view)
                        // Reports which way the popup was shown, but reportShownOnce lets only the
                        // first report of the process through.
                        reportShownOnce(PageSettings.SHOW_AS_DIALOG)
                        currentView = view
                    } else {
                        reportShownOnce(PageSettings.SKIP)
                    }
                } ?: run {
                    reportShownOnce(PageSettings.SKIP)
                }
            } else {
                showFloatingWindow(Utils.application, view)
                currentView = view
            }
        }
    }

    override fun register() {
        EventBusHelper.register(this)
    }

    /**
     * AIUI状态变化时，按条件关闭当前弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgAiuiStateChange(aiuiStatusChangeMessage: StatusChangeMessage) {
        // Only a connected status closes a popup, and only when the tracked view reports that it
        // is showing.
        if (aiuiStatusChangeMessage.isConnected) {
            currentView.let {
                if (it != null && it.isShowing) {
                    dismissTipsViewAsync()
                }
            }
        }
    }

    /**
     * Before API 23 the overlay permission is granted at install time, so the check counts as
     * passed there.
     */
    private fun canDrawOverlays(context: Context): Boolean {
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context)
        }
        return result
    }

    private fun showDialog(view: PopupView) {
        activity?.let {
            val dialog = Dialog(it)
            dialog.window?.apply {
                // Must come before setContentView, because a window rejects feature requests once
                // its content is set.
                requestFeature(Window.FEATURE_NO_TITLE)
            }
            dialog.setContentView(view.view)
            dialog.window?.apply {
                // A transparent background and full-screen size leave the popup view to draw its
                // own backdrop across the whole activity.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
            // A user dismissal, such as a back press, goes through dismissTipsViewAsync so the
            // manager's state is cleared too.
            dialog.setOnDismissListener(DismissListener.instance)
            dialog.show()
            view.show()
            this.dialog = dialog
        }
    }

    private fun showFloatingWindow(context: Context, view: PopupView) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        val layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        layoutParams.gravity = Gravity.CENTER
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE.
        params.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        params.gravity = Gravity.CENTER
        params.format = PixelFormat.RGBA_8888

        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside this window to the windows behind it.
        params.flags = (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        val frame =
            LayoutInflater.from(context).inflate(LayoutIds.floatingWindow, null) as FrameLayout
        frame.addView(view.view, layoutParams)

        // Stored before addView so that teardown still tries to remove and clear it if adding
        // fails.
        floatLayout = frame
        try {
            wm.addView(floatLayout, params)
            // Runs only when the window was added without an exception.
            view.show()
        } catch (e: Exception) {
            AppLog.warnWithThrowable("FloatController", "showFloatingWindow exception", e)
        }
    }

    private fun reportShownOnce(type: Int) {
        if (pending) return
        pending = true
        ToastUtils.showLongToast(type)
    }
}
