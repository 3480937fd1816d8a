/*
 * Reports device activation and records a successful report in shared preferences under a single
 * key. reportActive fires only when no success is saved and the connected address is not blank.
 * The in-memory activeReported flag is separate, and reportActive never reads it.
 */
package com.belrezo.helmet.crop

import androidx.lifecycle.MutableLiveData
import app.util.SpUtils
import app.api.RequestManager
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.api.request.DeviceReportRequest
import com.belrezo.helmet.model2.WorkMarkedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 统计上报配置
 *
 * 记录并上报激活状态
 */
object StatisticsConfig {
    /**
     * Lives in memory only, so it starts as false in each new process.
     */
    private var activeReported: Boolean = false

    fun isActiveReportSaved(): Boolean =
        SpUtils.getBoolean("idaddy_active_statistics_report", false)

    fun isActiveReported(): Boolean = activeReported

    fun setActiveReported(value: Boolean) {
        activeReported = value
    }

    fun reportActive(scope: CoroutineScope) {
        // 未上报 && 头盔已连接
        if (!isActiveReportSaved() && !DeviceSettings.connectedAddress.isBlank()) {
            scope.launch(Dispatchers.IO) {
                val ret = RequestManager.requestApi(
                    DeviceReportRequest(
                        DeviceSettings.connectedAddress, "kdgs"
                    )
                )
                // A failed request leaves the saved flag false, so the next reportActive call
                // tries again.
                if (ret.isOk) {
                    // save
                    setActiveReportSaved(true)
                }
            }
        }
    }

    fun setActiveReportSaved(value: Boolean) {
        SpUtils.putBoolean("idaddy_active_statistics_report", value)
    }

    var reportLiveData = MutableLiveData<WorkMarkedInfo>()
        private set
}
