/*
 * Title-bar activity variant in which the view model is created lazily, on first read of
 * viewModel, through its own provider. onCreate only calls onViewModelReady, so the view model and
 * its toast observer exist only once a subclass reads viewModel.
 */
package com.belrezo.lib.mvvm

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import common.core.base.util.ToastUtils
import common.core.base.util.reflect.GenericUtils
import app.model.BaseModel

abstract class BaseMVVMTitleActivity<T : BaseModel, VM : BaseViewModel> : BaseTitleActivity<T>() {

    // Creates view models through their no-argument constructor
    protected val viewModelProvider2: ViewModelProvider by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <VM1 : ViewModel> create(modelClass: Class<VM1>): VM1 {
                // getConstructor finds only a public no-argument constructor, so a VM class
                // without one fails here with NoSuchMethodException.
                return modelClass.getConstructor().newInstance()
            }
        })
    }

    val viewModel: VM by lazy {
        val vm = viewModelProvider2.get(GenericUtils.getGenericType(this::class.java, BaseViewModel::class.java, BaseMVVMTitleActivity::class.java) as Class<VM>)
        // Inside the lazy block, so the observer is added once per activity instance, tied to this
        // activity's lifecycle.
        vm.message.observe(this, Observer { ToastUtils.show(it) })
        return@lazy vm
    }

    open fun onViewModelReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onViewModelReady()
    }
}
