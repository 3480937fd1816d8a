/*
 * Closes itself 500 ms after its views are set up. If it is the only activity on ActivityStack, it
 * first opens MainActivity with a right-in animation, so finishing does not leave the app with no
 * screen.
 */
package com.belrezo.helmet.activity

import android.os.Bundle
import com.belrezo.helmet.base.ui.activity.BindingActivity
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.ActivityLauncher
import com.belrezo.helmet.databinding.ActivityDummyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 虚拟Activity，延迟500毫秒后关闭自身，仅剩自身时先打开主界面
 */
class DummyActivity : BindingActivity<ActivityDummyBinding>() {

    private fun goToMain() {
        if (ActivityStack.getCount() == 1) {
            ActivityLauncher.startWithAnimation(
                this,
                MainActivity::class.java,
                Bundle(),
                DockPosition.RIGHT_IN,
                true
            )
        }

        finish()
    }

    override fun initViews() {
        launch {
            delay(500)
            goToMain()
        }
    }
}
