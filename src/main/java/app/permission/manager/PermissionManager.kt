/*
 * Builds the grouped list of permission rows for the permissions screen and wraps
 * runtime-permission requests behind two callback styles. getAllPermissionItems takes one
 * PermissionGroupItem from each create*Item builder, adds a background group, and flattens each
 * group header followed by its rows into one list. allPermissionsGranted rebuilds that list on
 * every call. requestPermissions sends an empty list straight to success, a single permission
 * through requestPermission with SingleStatusCallback, and several permissions through
 * PermissionUtils with BatchResultCallback. The nested classes convert results between the
 * PermissionRequestCallback, PermissionStatusCallback and PermissionListCallback shapes, and the
 * object keeps no state of its own.
 */
package app.permission.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.model.BaseModel
import app.permission.MessageIds
import app.permission.PermissionGroup
import app.permission.PermissionState
import app.permission.miui.VivoPermissionHelper
import app.permission.util.PermissionRequestCallback
import app.permission.util.PermissionUtils
import app.util.AppLog
import app.device.compat.DeviceBrand
import app.util.DisplayUtils
import app.util.Utils
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.common.ActivityStack
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.lib.permission.ui.PermissionEnum
import com.belrezo.lib.permission.ui.items.BackgroundRunItem
import com.belrezo.lib.permission.ui.items.BatteryOptimizeItem
import com.belrezo.lib.permission.ui.items.ContextPermissionItem
import com.belrezo.lib.permission.ui.items.FloatWindowItem
import com.belrezo.lib.permission.ui.items.PermissionGroupItem
import com.belrezo.lib.permission.ui.items.PermissionItem
import com.belrezo.lib.permission.ui.items.SimplePermissionItem
import com.belrezo.lib.permission.ui.items.miui.MiuiLocationItem
import com.belrezo.lib.permission.ui.items.miui.MiuiPopupItem
import com.belrezo.lib.permission.ui.items.vivo.VivoBgStartItem
import com.belrezo.lib.permission.ui.items.vivo.VivoLockScreenItem
import com.belrezo.lib.permission.ui.items.vivo.VivoPowerSavingItem

object PermissionManager {

    /**
     * 获取所有权限
     */
    fun getAllPermissionItems(activity: Activity): ArrayList<ItemBinder<out BaseModel>> {
        // Order matters here: each group header is added before its own rows, so the flat list
        // reads group, its rows, then the next group, in the order contacts, location, system,
        // background.
        val items = ArrayList<ItemBinder<out BaseModel>>()
        //通话记录、联系人权限
        val contactsGroup = createContactsItem(activity)
        items.add(contactsGroup)
        // The rows stay inside the group and are also copied to the top level, so each row appears
        // both as a child of its group and as a separate entry in the returned list.
        items.addAll(contactsGroup.items)

        //定位权限
        val locationGroup = createLocationItem(activity)
        items.add(locationGroup)
        items.addAll(locationGroup.items)

        //系统权限
        val systemGroup = createBatteryItem(activity)
        items.add(systemGroup)
        items.addAll(systemGroup.items)

        //后台运行
        val mBgGroupItem = PermissionGroupItem(
            PermissionGroup.BACKGROUND,
            DisplayUtils.getString2(MessageIds.BACKGROUND)
        )
        // The background group always has exactly one row, and it is built inline rather than by a
        // create function.
        mBgGroupItem.addItem(BackgroundRunItem(activity))
        items.add(mBgGroupItem)
        items.addAll(mBgGroupItem.items)

        return items
    }

    /**
     * 通话日志读取、联系人
     */
    fun createContactsItem(activity: Activity): PermissionGroupItem {
        val contactsGroup = PermissionGroupItem(
            PermissionGroup.CONTACTS,
            DisplayUtils.getString2(MessageIds.CONTACTS)
        )
        // Rows depend on the hardware flags, so a device that fails both checks still gets the
        // contacts header, just with no rows under it.
        if (DeviceSettings.isNotHardwareA02) {
            val callLog = ContextPermissionItem(activity, PermissionEnum.READ_CALL_LOG)
            contactsGroup.addItem(callLog)
        }
        if (DeviceSettings.isNotHardwareA04) {
            val contactItem = ContextPermissionItem(activity, PermissionEnum.READ_CONTACTS)
            contactsGroup.addItem(contactItem)
        }

        return contactsGroup
    }

    /**
     * 定位权限分类
     */
    fun createLocationItem(activity: Activity): PermissionGroupItem {
        val locationGroup = PermissionGroupItem(
            PermissionGroup.LOCATION,
            DisplayUtils.getString2(MessageIds.LOCATION)
        )
        // Fine location is always the first row; the brand-specific rows are added after it only
        // when their checks pass.
        locationGroup.addItem(ContextPermissionItem(activity, PermissionEnum.ACCESS_FINE_LOCATION))
        if (DeviceBrand.isXiaomi()) {
            locationGroup.addItem(MiuiLocationItem(activity))
        }
        if (VivoPermissionHelper.INSTANCE.canControlLockScreen(activity)) {
            locationGroup.addItem(VivoLockScreenItem(activity))
        }
        return locationGroup
    }

    /**
     * 忽略电池优化、显示在其他App的上层及厂商相关权限
     */
    fun createBatteryItem(activity: Activity): PermissionGroupItem {
        val systemGroup = PermissionGroupItem(
            PermissionGroup.SYSTEM,
            DisplayUtils.getString2(MessageIds.SYSTEM)
        )

        // On API 23 (M) and above the rows are activity-bound items; below that they are
        // SimplePermissionItem instances built from the enum value alone, without the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemGroup.addItem(BatteryOptimizeItem(activity))
            systemGroup.addItem(FloatWindowItem(activity))
        } else {
            systemGroup.addItem(SimplePermissionItem(PermissionEnum.BATTERY_OPTIMIZE))
            systemGroup.addItem(SimplePermissionItem(PermissionEnum.FLOAT_WINDOWS))
        }

        // These three checks are independent, so any combination of the extra vendor rows can be
        // appended after the two base rows.
        if (DeviceBrand.isXiaomi()) {
            systemGroup.addItem(MiuiPopupItem(activity))
        }
        if (VivoPermissionHelper.INSTANCE.canStartBgActivity(activity)) {
            systemGroup.addItem(VivoBgStartItem(activity))
        }
        if(VivoPermissionHelper.INSTANCE.isPowerSavingAvailable()) {
            systemGroup.addItem(VivoPowerSavingItem(activity))
        }

        return systemGroup
    }

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // The spread operator passes the vararg array on to PermissionUtils unchanged.
        return PermissionUtils.hasPermissions(context, *permissions)
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return PermissionUtils.hasPermissions(context, Manifest.permission.SYSTEM_ALERT_WINDOW)
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // If the service lookup, the cast or the call throws anything, the method falls through to
        // return true. Callers therefore treat a failed check as already ignoring optimizations.
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        } catch (e: Throwable) {
        }
        return true
    }

    fun requestPermission(
        context: Context,
        permission: String,
        callback: PermissionStatusCallback
    ) {
        // The result arrives later through ListResultCallback, which turns the library's list
        // result into a single PermissionState.
        PermissionUtils.request(context)
            .permission(permission)
            .callback(ListResultCallback(callback))
    }

    fun requestPermissions(
        context: Context,
        permissionList: List<String>,
        callback: PermissionListCallback
    ) {
        // An empty list is answered synchronously as success, with an empty denied list and
        // neverAskAgain false, and no request is made.
        if (permissionList.isEmpty()) {
            callback.onResult(true, ArrayList(), false)
        } else {
            if (permissionList.size == 1) {
                // One permission goes through the chain ListResultCallback, then
                // SingleStatusCallback, then the caller. For example, a one-item list denied with
                // neverAskAgain true reaches the caller as onResult(false, [that permission],
                // true).
                requestPermission(context, permissionList[0], SingleStatusCallback(callback, permissionList))
            } else {
                PermissionUtils.request(context)
                    .permissions(permissionList)
                    .callback(BatchResultCallback(callback, permissionList))
            }
        }
    }

    fun requestIgnoreBatteryOptimizations(context: Activity): Boolean {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + context.packageName)
            // A true return only means the settings screen was launched. The user's choice comes
            // back through the activity's onActivityResult with request code 0x223, not through
            // this method.
            context.startActivityForResult(intent, 0x223)
            return true
        } catch (e: Exception) {
            // Any exception, such as no activity being able to handle the intent, is logged and
            // the method returns false.
            AppLog.warnWithThrowable("PermissionManager", "requestIgnoreBatteryOptimizations fail", e)
        }
        return false
    }

    fun requestOverlayPermission(context: Context, callback: PermissionStatusCallback) {
        requestPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW, callback)
    }

    fun needsOverlayPermission(): Boolean {
        // This is true only when ActivityStack has no current activity and the application context
        // lacks the overlay permission. With a foreground activity it is false whatever the
        // permission state.
        return ActivityStack.getCurrentActivity() == null && !hasOverlayPermission(
            Utils.application
        )
    }

    fun openPermissionSetting(context: Context, permission: String) {
        PermissionUtils.openSettings(context, permission)
    }

    fun allPermissionsGranted(context: Activity): Boolean {
        // The whole item list is rebuilt on each call, and only PermissionItem entries whose
        // status is DENY are counted. For example, if one of three rows is DENY, the count is 1
        // and the result is false.
        return getAllPermissionItems(context).count {
                permission -> permission is PermissionItem && permission.status == PermissionState.DENY
        } == 0
    }

    /**
     * 将ListPermission回调转成PermissionStatus回调
     */
    class ListResultCallback(private val callback: PermissionStatusCallback) :
        PermissionRequestCallback {
        override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
            // On a grant, neverAskAgain is always reported as false and the library's flag is
            // dropped.
            callback.onResult(PermissionState.GRANT, false)
        }

        override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
            // On a denial, the library's neverAskAgain flag is passed through, while the
            // permission list is dropped because only one permission was requested.
            callback.onResult(PermissionState.DENY, neverAskAgain)
        }
    }

    /**
     * 将PermissionStatus回调转成ListPermission回调
     */
    class SingleStatusCallback(
        private val callback: PermissionListCallback,
        private val permissionList: List<String>
    ) : PermissionStatusCallback {
        override fun onResult(status: PermissionState, neverAskAgain: Boolean) {
            // Any status other than GRANT is reported to the list callback as a denial.
            if (status == PermissionState.GRANT) {
                callback.onResult(true, ArrayList(), neverAskAgain)
            } else {
                // Only the first element is reported as denied, since requestPermissions builds
                // this class only for one-element lists.
                callback.onResult(false, listOf(permissionList[0]), neverAskAgain)
            }
        }
    }

    /**
     * 批量权限的回调
     */
    class BatchResultCallback(
        private val callback: PermissionListCallback,
        private val permissionList: List<String>
    ) : PermissionRequestCallback {
        override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
            if (neverAskAgain) {
                callback.onResult(true, ArrayList(), false)
            }
        }

        override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
            // Reports only the permissions passed in as denied.
            callback.onResult(false, permissions, neverAskAgain)
        }
    }
}
