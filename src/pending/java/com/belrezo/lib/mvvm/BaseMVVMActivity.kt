/*
 * Base activity that binds a model of type T and, during onCreate, gets a VM instance whose class
 * is read from the subclass's type arguments, shows its message values as toasts, and then calls
 * the onViewModelReady hook.
 */
package com.belrezo.lib.mvvm

import android.os.Bundle
import androidx.lifecycle.Observer
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity
import common.core.base.util.ToastUtils
import common.core.base.util.reflect.GenericUtils
import app.model.BaseModel

abstract class BaseMVVMActivity<T : BaseModel, VM : BaseViewModel> : BaseBindingActivity<T>() {

    protected lateinit var viewModel: VM

    // Resolves the concrete VM class from the subclass's type arguments and shows its messages as toasts
    private fun initViewModel() {
        viewModel = mViewModelProvider.get(GenericUtils.getGenericType(this::class.java, BaseViewModel::class.java, BaseMVVMActivity::class.java) as Class<VM>)
        viewModel.message.observe(this, Observer { ToastUtils.show(it) })
    }

    open fun onViewModelReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit and only assigned here, so subclasses reading it before this
        // point, even inside super.onCreate, get an UninitializedPropertyAccessException.
        initViewModel()
        onViewModelReady()
    }
}
