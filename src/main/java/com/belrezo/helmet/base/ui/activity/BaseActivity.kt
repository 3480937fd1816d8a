/*
 * Gives each screen a coroutine scope tied to its life, a closing animation that matches how it
 * was opened, and routing of activity results to registered callbacks. onCreate reads the open
 * direction from the launch intent, and finish reuses it. registerLaunch registers callbacks under
 * counter-based keys. LaunchRegistry starts the activity for a request code, and onActivityResult
 * hands the result back to the registry, falling back to the platform only when the registry does
 * not claim it.
 */
package com.belrezo.helmet.base.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import app.util.ToastUtils
import com.belrezo.helmet.base.ui.activity.launch.ActivityLaunchRegistry
import com.belrezo.helmet.base.ui.activity.launch.ActivityResult
import com.belrezo.helmet.base.ui.activity.launch.ActivityResultContract
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.base.ui.activity.launch.ResultCallback
import com.belrezo.helmet.common.AnimationResIds
import com.belrezo.helmet.common.DockPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

open class BaseActivity : AppCompatActivity(), CoroutineScope {
    /**
     * A main-thread scope backs coroutineContext, so coroutines launched on the activity run on
     * the UI thread until onDestroy cancels them.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    /**
     * Set only in onCreate from the intent. It stays NONE when the launcher passed no direction,
     * and then finish skips the transition override.
     */
    protected var enterAnimation: DockPosition = DockPosition.NONE
        private set
    val dockPosition: DockPosition get() = enterAnimation
    /**
     * Keeps each registration key unique within this activity: launch_rq#0, launch_rq#1, and so
     * on.
     */
    private val requestCodeCounter = AtomicInteger()
    private val launchResultRegistry = LaunchRegistry()
    private val resultContract = PassThroughLaunchContract()

    override fun finish() {
        // The transition is overridden after super.finish so that it applies to this closing.
        // RIGHT_IN slides out to the right and BOTTOM_IN to the bottom.
        super.finish()
        when (enterAnimation) {
            DockPosition.RIGHT_IN -> overridePendingTransition(
                AnimationResIds.closeEnter,
                AnimationResIds.closeToRight
            )
            DockPosition.BOTTOM_IN -> overridePendingTransition(
                AnimationResIds.closeEnter,
                AnimationResIds.closeToBottom
            )
            DockPosition.NONE -> Unit
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()

        // Wide screens get a fixed density
        if (res.displayMetrics.widthPixels >= 1080) {
            res.displayMetrics.density = 2.75f
        }
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Registered launches are handled here; only results the registry does not recognise reach
        // the platform handler.
        if (!launchResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterAnimation = if (intent.hasExtra("enter_animation_extra")) {
            // A value under this key that is not a DockPosition makes the cast throw.
            intent.getSerializableExtra("enter_animation_extra") as DockPosition
        } else {
            DockPosition.NONE
        }
    }

    override fun onDestroy() {
        // Cancels the scope before the platform teardown, cancelling coroutines launched on this
        // activity.
        cancel()
        super.onDestroy()
        ToastUtils.cancelToasts()
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun registerLaunch(
        lifecycleOwner: LifecycleOwner,
        callback: (ActivityResult) -> Unit,
    ): AbstractResultCallback<Intent> = launchResultRegistry.register(
        "launch_rq#${requestCodeCounter.andIncrement}",
        lifecycleOwner,
        resultContract,
        ResultCallbackAdapter(callback),
    )

    private inner class LaunchRegistry : ActivityLaunchRegistry() {
        override fun <I, O> launch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I) {
            ActivityCompat.startActivityForResult(
                this@BaseActivity,
                contract.createIntent(this@BaseActivity, input),
                requestCode,
                null,
            )
        }
    }

    private class PassThroughLaunchContract : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent) = input
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
    }

    private class ResultCallbackAdapter(
        private val callback: (ActivityResult) -> Unit,
    ) : ResultCallback<ActivityResult> {
        override fun onResult(result: ActivityResult?) {
            result?.let(callback)
        }
    }

}
