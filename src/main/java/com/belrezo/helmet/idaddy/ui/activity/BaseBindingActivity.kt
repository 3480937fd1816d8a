package com.belrezo.helmet.idaddy.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import app.android.util.TypeUtils
import app.base.BaseViewModel
import app.base.VmActivity
import app.device.compat.StatusBarUtils
import app.model.BaseModel
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityBaseBinding
import com.belrezo.helmet.idaddy.ui.dialog.PlayListDialog

open class BaseBindingActivity<T : BaseModel, VM : BaseViewModel> :
    VmActivity<HelmetIdaddyActivityBaseBinding, VM>() {


    override fun initViews() {
        binding.playControl.showPlayList = {
            PlayListDialog(this).show()
        }

        StatusBarUtils.setStatusBarLightMode(this, true)
        enableLightStatusBar()
    }

    override fun onPause() {
        super.onPause()
        binding.playControl.unregisterListener()
    }

    override fun onResume() {
        super.onResume()
        binding.playControl.registerListener()
    }

    // Inflates the subclass's content binding into flContent via its static inflate method
    @get:JvmName("getChildBinding")
    val childBinding: T by lazy {
        // T must be a concrete BaseModel type argument fixed by the subclass, with a static
        // inflate(LayoutInflater, ViewGroup, Boolean).
        val bindingType = TypeUtils.findParameterizedType(
            javaClass,
            BaseModel::class.java,
            BaseBindingActivity::class.java
        )
        val m = (bindingType as Class<T>).getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Passing true attaches the view to flContent, and because this is lazy that happens on
        // the first read of childBinding.
        m.invoke(null, layoutInflater, binding.flContent, true) as T
    }
}
