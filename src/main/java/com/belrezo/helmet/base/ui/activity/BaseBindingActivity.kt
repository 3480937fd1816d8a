/*
 * Base activity that fills its content view with an object of type T, built by reflection, and
 * then runs the subclass hooks. onCreate calls super, returns early when shouldSkipSetup is true,
 * and otherwise sets mBinding.root as the content before calling initView and then onContentReady.
 * View models come from a provider whose factory needs a public no-arg constructor.
 */
package com.belrezo.helmet.base.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.BaseModel
import app.android.util.TypeUtils

/**
 * @see com.belrezo.helmet.base.ui.activity.BaseToolBarActivity
 */
abstract class BaseBindingActivity<T : BaseModel> : BaseActivity() {
    open fun shouldSkipSetup() = false

    open fun onContentReady() = Unit

    /**
     * On first access, finds the concrete T this subclass declares and calls its static
     * inflate(LayoutInflater) with a null receiver; later reads return the same object.
     */
    val mBinding by lazy {
        val cls = TypeUtils.findParameterizedType(
            javaClass,
            BaseModel::class.java,
            BaseBindingActivity::class.java
        ) as Class<T>
        cls.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(
            null,
            layoutInflater
        ) as T
    }

    protected val viewModelProvider by lazy { ViewModelProvider(this, ReflectiveViewModelFactory()) }
    protected val mViewModelProvider: ViewModelProvider get() = viewModelProvider

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSkipSetup()) {
            return
        }
        // Window features must be requested before setContentView, so this call stays above it.
        requestWindowFeature(1)
        setContentView(mBinding.root)
        initView()
        onContentReady()
    }

    abstract fun initView()

    protected fun setLightStatusBar() {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private class ReflectiveViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            return modelClass.getConstructor().newInstance()
        }
    }
}
