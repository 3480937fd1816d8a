/*
 * Toolbar activity variant that resolves the VM lazily from the subclass's type arguments through
 * the inherited mViewModelProvider.
 */
package com.belrezo.lib.mvvm

import android.os.Bundle
import androidx.lifecycle.Observer
import com.belrezo.helmet.base.ui.activity.BaseToolBarActivity
import common.core.base.util.ToastUtils
import common.core.base.util.reflect.GenericUtils
import app.model.BaseModel

abstract class BaseMVVMToolBarActivity<T : BaseModel, VM : BaseViewModel> : BaseToolBarActivity<T>() {

    val viewModel: VM by lazy {
        val vm = mViewModelProvider.get(GenericUtils.getGenericType(this::class.java, BaseViewModel::class.java, BaseMVVMToolBarActivity::class.java) as Class<VM>)
        vm.message.observe(this, Observer { ToastUtils.show(it) })
        return@lazy vm
    }

    open fun onViewModelReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the first read of viewModel here creates it and attaches the
        // toast observer.
        onViewModelReady()
    }
}
