/*
 * Builds the settings list and marks the app-info row as new once a reminder value arrives. The
 * reminder comes from a RemindViewModel scoped to the host activity, so the value that flags the
 * row is the same one passed to the app-info screen when the row is tapped. The device action
 * opens the update screen only while a device is connected, and otherwise shows a toast.
 */
package com.belrezo.helmet.home

import androidx.lifecycle.ViewModelProvider
import com.belrezo.helmet.R
import com.belrezo.helmet.activity.AppInfoActivity
import com.belrezo.helmet.activity.OtaUpdateActivity
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.user.BaseUserFragment
import com.belrezo.helmet.listitem.UserListItem
import com.belrezo.helmet.viewmodel2.RemindViewModel
import app.util.DisplayUtils
import app.util.ToastUtils
import app.model.BaseModel

class SettingsFragment : BaseUserFragment() {

    /**
     * Null when the fragment has no activity; then no observer is added and the app-info screen is
     * started with null.
     */
    private val otaViewModel: RemindViewModel? by lazy { activity?.let { ViewModelProvider(it)[RemindViewModel::class.java] } }

    private val appInfoItem by lazy {
        return@lazy UserListItem(R.mipmap.helmet_icon_app_info, DisplayUtils.getString2(R.string.helmet_app_info)) {
            AppInfoActivity.launcher.start(requireActivity(), otaViewModel?.remindData?.value, false)
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        otaViewModel?.remindData?.observe(this) {
            if (it != null) {
                (appInfoItem as UserListItem).setShowNew(true)
                adapter.updateItem(appInfoItem)
            }
        }
    }


    override fun isBackVisible(): Boolean {
        return false
    }

    override fun onDeviceAction() {
        if (DeviceSettings.isConnectedDevice()) {
            activityStart(OtaUpdateActivity::class.java)
        } else {
            ToastUtils.showToast(R.string.helmet_ota_firmware_not_connected)
        }
    }

    override fun buildItems(list: MutableList<ItemBinder<out BaseModel>>) {
        list.add(feedbackItem)
        list.add(appInfoItem)
        list.add(clearCacheItem)
        list.add(deviceInfoItem)
        list.add(permissionItem)
        list.add(cacheItem)
        list.add(notificationItem)
        list.add(privacyItem)
    }

}
