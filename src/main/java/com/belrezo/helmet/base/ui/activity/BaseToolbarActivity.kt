/*
 * Shows a screen's view binding of type T inside a toolbar layout with a main title, an optional
 * subtitle and a tool area. Tool views are passed to toolContainer's own add methods. Titles are
 * written directly to their text views. initViews only sets up the status bar.
 */
package com.belrezo.helmet.base.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.android.util.findParameterizedType
import app.device.compat.StatusBarUtils
import com.belrezo.helmet.base.databinding.HelmetActivityBaseToolbarBinding

open class BaseToolbarActivity<T : ViewBinding> : BindingActivity<HelmetActivityBaseToolbarBinding>() {
    /**
     * Same reflective inflate as BaseTitleActivity, here into contentContainer. The first
     * getChildBinding call triggers it.
     */
    protected val contentBinding by lazy {
        (this.javaClass.findParameterizedType(ViewBinding::class.java, BaseToolbarActivity::class.java) as Class<T>)
            .getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            .invoke(null, layoutInflater, binding.contentContainer, true) as T
    }

    protected fun addToolView(view: View) {
        binding.toolContainer.addToolView(view)
    }

    protected fun addToolViews(views: List<View>) {
        binding.toolContainer.addToolViews(views)
    }

    fun getChildBinding(): T = contentBinding


    /**
     * Looks up the string resource, then takes the same path as the CharSequence overload.
     */
    fun setMainTitle(titleId: Int) {
        this.setMainTitle(this.getString(titleId))
    }

    fun setMainTitle(titleId: CharSequence?) {
        binding.mainTitle.text = titleId
    }

    fun setSubTitle(titleId: Int) {
        this.setSubTitle(this.getString(titleId))
    }

    fun setSubTitle(titleId: CharSequence?) {
        // A null subtitle clears the text and hides the view; any non-null value, even an empty
        // one, shows it.
        binding.subTitle.apply {
            text = titleId ?: ""
            isVisible = titleId != null
        }
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true)
        enableLightStatusBar();
    }
}
