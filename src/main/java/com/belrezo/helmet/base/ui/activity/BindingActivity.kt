/*
 * Builds an activity's content from the view binding named by its type argument and gives
 * subclasses a view model provider. onCreate inflates the binding, sets it as the content, then
 * calls initViews and onViewsReady in that order. All of this is skipped when
 * shouldSkipContentSetup returns true.
 */
package com.belrezo.helmet.base.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.android.util.TypeUtils

abstract class BindingActivity<T : ViewBinding> : BaseActivity() {

    open fun shouldSkipContentSetup(): Boolean = false

    // Inflates the binding class given as the subclass's type argument
    val binding: T by lazy {
        val clazz = TypeUtils.findParameterizedType(
            javaClass,
            ViewBinding::class.java,
            BindingActivity::class.java,
        ) as Class<T>
        // View binding classes declare a static inflate(LayoutInflater), so it is invoked with a
        // null receiver. The lazy delegate creates the binding on first access.
        clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T
    }

    val mBinding: T get() = binding

    protected val viewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider(this, ReflectiveViewModelFactory())
    }
    protected val mViewModelProvider: ViewModelProvider get() = viewModelProvider

    protected fun enableLightStatusBar() {
        val decorView: View = window.decorView
        val flag = decorView.systemUiVisibility
        decorView.systemUiVisibility = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSkipContentSetup()) return
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        initViews()
        onViewsReady()
    }

    abstract fun initViews()

    open fun onViewsReady() = Unit

    // Creates view models through their no-argument constructor
    private class ReflectiveViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V =
            modelClass.getConstructor().newInstance() as V
    }
}
