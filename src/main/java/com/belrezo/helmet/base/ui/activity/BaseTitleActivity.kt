/*
 * Shows a screen's own view binding inside a shared title-bar layout that has a title, a back icon
 * and an optional right button. The outer layout comes from BindingActivity's binding. The child
 * binding of type T is inflated by reflection into flContent the first time getChildBinding or
 * mChildBinding is read. Both click listeners ignore repeat taps on a view using the same
 * timestamp rule.
 */
package com.belrezo.helmet.base.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.viewbinding.ViewBinding
import app.android.util.findParameterizedType
import app.android.util.lastClickTime
import app.device.compat.StatusBarUtils
import com.belrezo.helmet.base.databinding.HelmetActivityBaseTitleBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.common.DrawableRes
import kotlin.math.abs

open class BaseTitleActivity<T : ViewBinding> : BindingActivity<HelmetActivityBaseTitleBinding>() {
    /**
     * Calls the static inflate(LayoutInflater, ViewGroup, Boolean) of the class returned by
     * findParameterizedType, with attachToParent true, so the content root is added to flContent;
     * it needs binding to be ready when first read.
     */
    private val contentBinding by lazy {
        (this.javaClass.findParameterizedType(ViewBinding::class.java, BaseTitleActivity::class.java) as Class<T>)
            .getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            .invoke(null, layoutInflater, binding.flContent, true) as T
    }

    fun getChildBinding(): T = contentBinding;

    val mChildBinding: T get() = contentBinding

    fun showRightButton(btnText: String, onClick: (View?) -> Unit) {
        binding.btnRight.visibility = View.VISIBLE
        binding.btnRight.text = btnText
        // Each call replaces the earlier listener, so only the latest onClick runs.
        binding.btnRight.setOnClickListener(DebouncedClickListener(binding.btnRight, 800L, onClick))
    }

    override fun setTitle(titleId: Int) {
        this.setTitle(this.getString(titleId))
    }

    /**
     * Both title overloads end here and write to tvTitle without calling the superclass.
     */
    override fun setTitle(titleId: CharSequence?) {
        binding.tvTitle.text = titleId
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true)
        enableLightStatusBar();

        binding.ivBack.apply {
            setImageResource(if (enterAnimation == DockPosition.BOTTOM_IN) DrawableRes.DRAWABLE_BACK_DOWN else DrawableRes.DRAWABLE_BACK)
            setOnClickListener(BackClickListener(this, 800L, this@BaseTitleActivity))
        }
    }

    class BackClickListener(
        private val clickView: View,
        private val interval: Long,
        private val activity: BaseTitleActivity<*>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            // A tap passes when more than interval ms have gone by since the last accepted tap,
            // and always passes for Checkable views. With 800 ms and a tap accepted at t=1000, a
            // tap at 1500 is dropped and one at 1900 passes; a dropped tap does not move the
            // timestamp.
            if (abs(currentTime - clickView.lastClickTime) > interval || clickView is Checkable) {
                clickView.lastClickTime = currentTime
                activity.onBackPressed()
            }
        }
    }

    class DebouncedClickListener(
        private val clickView: View,
        private val interval: Long,
        private val action: (View) -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (abs(currentTime - clickView.lastClickTime) > interval || clickView is Checkable) {
                clickView.lastClickTime = currentTime
                action(clickView)
            }
        }
    }
}
