/*
 * Adds a lazily created ViewModel to BaseTitleActivity. It uses a ViewModelProvider scoped to this
 * activity, whose factory calls the VM class's public no-argument constructor.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.android.util.TypeUtils
import app.model.BaseModel
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity

/**
 * 在[BaseTitleActivity]的基础上提供ViewModel支持，ViewModel通过其公共无参构造函数反射创建。
 */
abstract class FactoryVmActivity<T : BaseModel, VM : BaseViewModel?> : BaseTitleActivity<T>() {

	private val providerDelegate by lazy { ViewModelProvider(this, ReflectiveViewModelFactory()) }
	/**
	 * Nothing is built in onCreate; the first read of viewModel creates it or fetches the stored
	 * one.
	 */
	private val viewModelDelegate by lazy {
		providerDelegate.get(
			TypeUtils.findParameterizedType(
				javaClass,
				BaseViewModel::class.java,
				FactoryVmActivity::class.java
			) as Class<VM>
		)
	}

	val viewModel: VM
		get() = viewModelDelegate

	open fun onViewModelReady() {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		onViewModelReady()
	}

	private class ReflectiveViewModelFactory() : ViewModelProvider.Factory {
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			// Throws NoSuchMethodException if the class has no public no-argument constructor.
			return modelClass.getConstructor().newInstance()
		}
	}
}
