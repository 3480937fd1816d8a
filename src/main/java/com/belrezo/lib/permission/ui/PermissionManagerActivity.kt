/*
 * Lists each permission item from PermissionManager in a RecyclerView, under a header that
 * summarizes how many are denied. onViewsReady fills the adapter once and adds a trailing spacer.
 * Every onResume refreshes the item states and then rebuilds the header from them. On Xiaomi and
 * Vivo devices, returning from request code 547 does the same refresh again after a one-second
 * delay. updateHeader relies on the adapter's current items, so it must run after refresh for the
 * header to match the list.
 */
package com.belrezo.lib.permission.ui

import android.annotation.SuppressLint
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.EventBusHelper
import app.util.DisplayUtils
import app.device.compat.DeviceBrand
import app.device.compat.StatusBarUtils
import app.android.util.ViewClickUtils
import app.permission.PermissionState
import com.belrezo.helmet.R
import app.permission.manager.PermissionManager
import app.lib.feature.permission.message.PermissionMessage
import com.belrezo.helmet.base.ui.activity.BindingActivity
import com.belrezo.helmet.base.ui.view.items.SpaceItem
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.lib.permission.databinding.HelmetPermissionActivityManagerBinding
import com.belrezo.lib.permission.ui.items.PermissionItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 给与权限的界面.
 *
 * 背景色的话是根据状态来决定的.
 */
class PermissionManagerActivity : BindingActivity<HelmetPermissionActivityManagerBinding>() {
    /**
     * The adapter starts empty and gets its items in onViewsReady. Both refresh and the header's
     * denied count read this same list.
     */
    private val adapter by lazy { MultiTypeAdapter(ArrayList()) }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-read the permission states a second after returning from request 547.
        if (requestCode == 547 && (DeviceBrand.isXiaomi() || DeviceBrand.isVivo())) launch {
            delay(1000)
            adapter.refresh()
            updateHeader()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        adapter.refresh()
        updateHeader()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        val items = PermissionManager.getAllPermissionItems(this)
        // The spacer goes after the last permission row. It is not a PermissionItem, so
        // updateHeader's count skips it.
        items.add(SpaceItem(DisplayUtils.dimenToPixelSize(R.dimen.helmet_permission_list_bottom_space)))
        adapter.replaceItems(items)
    }

    override fun initViews() {
        StatusBarUtils.clearStatusBarLightMode(this)
        val ivBack = binding.ivBack
        ivBack.setImageResource(
            if (enterAnimation == DockPosition.BOTTOM_IN) {
                R.mipmap.helmet_permission_ic_back_down
            } else {
                R.mipmap.helmet_permission_ic_back
            }
        )
        // The back icon goes through onBackPressed, so it takes the same exit path as the system
        // back action.
        ViewClickUtils.throttleClick(ivBack, { onBackPressed() }, 800L)

        binding.recvPermission.apply {
            layoutManager = LinearLayoutManager(this@PermissionManagerActivity)
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@PermissionManagerActivity.adapter
        }
    }

    private fun updateHeader() {
        // Only PermissionItem entries in DENY are counted. For example, four rows plus a spacer
        // with one denied row give 1, which selects the denied header with count 1.
        val deniedCount = adapter.items.count { item ->
            item is PermissionItem && item.status == PermissionState.DENY
        }

        if (deniedCount > 0) {
            binding.tvAllPermissionTitle.text = getString(R.string.helmet_permission_denied_title)
            binding.tvAllPermissionSubTitel.text = getString(R.string.helmet_permission_denied_count, deniedCount)
            binding.ivPermissionIcon.setImageResource(R.drawable.helmet_permission_ic_denied)
            binding.llHead.setBackgroundResource(R.drawable.helmet_permission_bg_denied)
        } else {
            // This is posted on every call that finds no denials, including each resume while
            // everything is granted, so listeners can get repeated true messages.
            EventBusHelper.post(PermissionMessage(true))
            binding.tvAllPermissionTitle.text = getString(R.string.helmet_permission_all_granted_title)
            binding.tvAllPermissionSubTitel.text = getString(R.string.helmet_permission_all_granted_desc)
            binding.ivPermissionIcon.setImageResource(R.drawable.helmet_permission_ic_granted)
            binding.llHead.setBackgroundResource(R.drawable.helmet_permission_bg_granted)
        }
    }
}
