/*
 * Base fragment that builds its view binding by reflection from the class
 * TypeUtils.findParameterizedType resolves for this subclass, and gets ViewModels from a provider
 * scoped to the host activity. onCreateView calls initViews and then initData before returning the
 * binding's root, so both may use binding, which inflates on first read. The fragment is its own
 * main-thread coroutine scope, and that scope is cancelled in onDestroy.
 */
package com.belrezo.helmet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.BaseModel
import app.android.util.TypeUtils
import com.belrezo.helmet.base.ui.activity.BaseActivity
import com.belrezo.helmet.base.ui.activity.launch.AbstractResultCallback
import com.belrezo.helmet.base.ui.activity.launch.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseBindingFragment<T : BaseModel> : Fragment(), CoroutineScope {
    /**
     * Get the coroutine scope in order to launch coroutines in androidx.fragment.app.Fragment.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    /**
     * Needs a static inflate(LayoutInflater) on the resolved class. Lazy caches the result, so
     * each fragment instance inflates once and every onCreateView returns the same root.
     */
    private val bindingLazy = lazy {
        val viewBindingClass = TypeUtils.findParameterizedType(
            javaClass,
            BaseModel::class.java,
            BaseBindingFragment::class.java
        ) as Class<T>
        val method = viewBindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method.invoke(null, layoutInflater) as T
    }

    /**
     * Scoped to the host activity, so fragments of one activity share ViewModels; the factory
     * needs a public no-argument constructor. Read it only after attachment, because lazy keeps
     * the first result, even null.
     */
    private val viewModelLazy = lazy {
        activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return modelClass.getConstructor().newInstance()
                }
            })
        }
    }

    val binding by bindingLazy
    protected val viewModel by viewModelLazy

    fun viewModelProvider(): ViewModelProvider? = viewModel


    abstract fun initViews()

    open fun initData() {

    }

    fun registerForResult(callback: (ActivityResult) -> Unit): AbstractResultCallback<Intent>? {
        // Null when the host is not a BaseActivity.
        return (activity as? BaseActivity)?.registerLaunch(this, callback)
    }

    // 清除浅色状态栏
    protected fun clearLightStatusBar() {
        activity?.let {
            val decor = it.window.decorView
            // The or followed by xor always clears the flag: if it was set, or keeps it and xor
            // clears it; if it was unset, or sets it and xor clears it.
            decor.systemUiVisibility =
                (decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    // 设置为浅色状态栏
    protected fun setLightStatusBar() {
        activity?.let {
            val decor = it.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initViews()
        initData()

        return binding.root
    }

    override fun onDestroy() {
        // Cancels every coroutine launched in this fragment's scope.
        super.onDestroy()
        //取消
        cancel()
    }
}
