/*
 * Shows a screen that asks for fine location permission and closes itself once that permission is
 * held. The button asks for the permission. If the permission is denied and the system won't ask
 * again, the button's callback opens the settings page instead. Each time the screen resumes it
 * checks the grant. If the permission is held, it waits 200 ms, then posts a PermissionMessage,
 * sets RESULT_OK and finishes. Closing through the toolbar icon finishes without setting a result.
 */
package com.belrezo.lib.permission.ui

import android.Manifest
import android.app.Activity
import app.event.EventBusHelper
import app.android.util.ViewClickUtils
import app.permission.PermissionState
import com.belrezo.helmet.R
import app.permission.manager.PermissionManager
import app.permission.manager.PermissionStatusCallback
import app.lib.feature.permission.message.PermissionMessage
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity
import com.belrezo.helmet.base.ui.view.PositionedImageView
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.lib.permission.databinding.HelmetPermissionActivityLocationSettingBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationSettingActivity : BaseToolbarActivity<HelmetPermissionActivityLocationSettingBinding>() {

    /**
     * The close icon only calls finish, so the caller gets the activity's default result, not
     * RESULT_OK.
     */
    private val toolbar by lazy {
        PositionedImageView(
            this,
            R.mipmap.helmet_permission_ic_close,
            ToolContainerView.Position.START_ONE,
        ) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Once the location permission is granted, close this screen shortly afterwards.
        if (PermissionManager.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) launch {
            delay(200)
            finishWithResult()
        }
    }

    override fun initViews() {
        super.initViews()
        addToolView(toolbar)

        setMainTitle(R.string.helmet_permission_location_setting_header)
        setSubTitle(R.string.helmet_permission_location_setting_desc)

        ViewClickUtils.throttleClick(contentBinding.btnSetting, { requestLocationPermission() }, 800L)
    }

    private fun finishWithResult() {
        // The flag covers every permission the manager checks, not only location, so listeners can
        // receive false here even though location was just granted.
        EventBusHelper.post(PermissionMessage(PermissionManager.allPermissionsGranted(this)))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun requestLocationPermission() {
        PermissionManager.requestPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionStatusCallback {
                override fun onResult(status: PermissionState, neverAskAgain: Boolean) {
                    // Only a denial that the system won't ask again opens the settings page. A
                    // grant is handled by the check in onResume.
                    if (status == PermissionState.DENY && neverAskAgain) {
                        PermissionManager.openPermissionSetting(
                            this@LocationSettingActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }
                }
            }
        )
    }
}
