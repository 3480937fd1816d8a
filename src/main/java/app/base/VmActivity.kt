/*
 * Gives BindingActivity subclasses a viewModel that is taken eagerly from mViewModelProvider
 * during onCreate.
 */
package app.base

import android.os.Bundle
import app.android.util.TypeUtils
import app.model.BaseModel
import com.belrezo.helmet.base.ui.activity.BindingActivity

abstract class VmActivity<T : BaseModel, VM : BaseViewModel> : BindingActivity<T>() {
    protected lateinit var viewModel: VM

    private fun initViewModel() {
        viewModel = mViewModelProvider[TypeUtils.findParameterizedType(
            this.javaClass,
            BaseViewModel::class.java,
            VmActivity::class.java
        ) as Class<VM>]
    }

    open fun onViewModelReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate and before onViewModelReady, so the hook can use
        // viewModel; reading it earlier throws UninitializedPropertyAccessException.
        initViewModel()
        onViewModelReady()
    }
}
