/*
 * Holds the application and debug flag; init starts SharedPreferences, then in the background
 * waits for them before setting logging from AppLog's debug mode.
 */
package app.util

import android.app.Application
import app.android.util.waitSpPrepared
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Utils {

    private var debug = false
    @JvmStatic
    lateinit var application: Application

    /**
     * 日志开关，取自 AppLog 的配置
     */
    private var logSwitch = false


    fun isDebug() = debug

    /**
     * debug 模式下或日志开关打开时启用日志
     */
    fun isLogEnable() = debug || logSwitch

    fun setLogSwitch(enable: Boolean) {
        logSwitch = enable
    }

    fun init(application: Application, debug: Boolean) {
        this.application = application
        this.debug = debug

        SpUtils.initSharedPreferences()
        GlobalScope.launch(Dispatchers.IO) {
            // Init returns at once; this waits up to 12 × 500 ms = 6 s and goes on even if SpUtils
            // is not ready.
            waitSpPrepared(12)

            withContext(Dispatchers.Main) {
                setLogSwitch(AppLog.isDebugMode())
                // Logging stays enabled in debug even when AppLog's debug mode is off, but file
                // logging follows only that mode.
                AppLog.setEnabled(isLogEnable())
                applyLogSwitch()
            }

            delay(500L)

            AppLog.logDeviceInfo()
        }
    }

    private fun applyLogSwitch() {
        if (logSwitch) {
            AppLog.enableFileLogging()
        } else {
            AppLog.disableFileLogging()
        }
    }

}
