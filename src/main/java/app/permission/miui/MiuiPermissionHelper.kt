/*
 * Reads two vendor AppOps states by reflection and opens a vendor permission editor screen. Both
 * check functions pass an op code to queryAppOpMode. It calls AppOpsManager.checkOpNoThrow for
 * this app's uid and package and maps only MODE_ALLOWED to GRANT. Any other mode, or any
 * reflection failure, gives DENY.
 */
package app.permission.miui

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import app.permission.PermissionState
import app.util.AppLog

object MiuiPermissionHelper {

    /**
     * 通过反射调用checkOpNoThrow查询指定AppOps操作的授权状态
     */
    private fun queryAppOpMode(context: Context, op: Int): PermissionState {
        val aom = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            // The method is looked up by name with an (Int, Int, String) signature. If the lookup,
            // the invoke or the Int cast throws, the catch below ends in DENY.
            val method = aom.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.java,
                Int::class.java,
                String::class.java,
            )
            return when (
                method.invoke(aom, op, Process.myUid(), context.packageName) as Int
            ) {
                AppOpsManager.MODE_ALLOWED -> {
                    AppLog.info("MIUIHelper", "popup background permission granted")
                    PermissionState.GRANT
                }
                else -> PermissionState.DENY
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PermissionState.DENY
    }

    /**
     * 检测MIUI私有AppOps操作（10021）的授权状态
     */
    fun checkPopupPermission(context: Context): PermissionState {
        return queryAppOpMode(context, 10021)
    }

    /**
     * 检测MIUI私有AppOps操作（10020）的授权状态
     */
    fun checkBackgroundPopupPermission(context: Context): PermissionState {
        return queryAppOpMode(context, 10020)
    }

    /**
     * 开启MIUI权限编辑页
     */
    fun openPermissionEditor(context: Activity, requestCode: Int) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.putExtra("extra_pkgname", context.packageName)
        // The outcome returns through the caller's onActivityResult with the given requestCode.
        // Nothing here catches the ActivityNotFoundException raised when no activity handles the
        // action.
        context.startActivityForResult(intent, requestCode)
    }
}
