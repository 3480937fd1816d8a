/*
 * Gives BaseToolbarActivity subclasses a viewModel resolved from the inherited mViewModelProvider,
 * using the class TypeUtils.findParameterizedType returns. onViewModelReady runs after
 * super.onCreate.
 */
package app.base

import android.os.Bundle
import app.android.util.TypeUtils
import app.model.BaseModel
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity

abstract class ViewModelActivity<T : BaseModel, VM : BaseViewModel?> :
    BaseToolbarActivity<T>() {

    /**
     * Nothing is fetched until viewModel is first read.
     */
    private val viewModelDelegate by lazy {
        mViewModelProvider[TypeUtils.findParameterizedType(
            javaClass,
            BaseViewModel::class.java,
            ViewModelActivity::class.java
        ) as Class<VM>
        ]
    }

    val viewModel: VM
        get() = viewModelDelegate

    open fun onViewModelReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onViewModelReady()
    }

}
