/*
 * Sends every Request through one shared HttpUrlClient. While logging is enabled, it tags each
 * request with a sequence number so the request and result log lines can be matched.
 */
package com.belrezo.helmet.idaddy.http

import app.util.AppLog
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.api.executor.HttpUrlClient
import com.belrezo.helmet.api.executor.RequestExecutor
import com.belrezo.helmet.api.request.Request
import java.util.concurrent.atomic.AtomicInteger

object IdaddyRequestManager {

    /**
     * incrementAndGet returns the new value, so the first id issued is 10001.
     */
    private var requestCounter = AtomicInteger(10000)

    private val client: RequestExecutor = HttpUrlClient()

    /**
     * 请求API
     */
    suspend fun requestApi(
        request: Request
    ): ApiResult {
        // 仅在有日志监视时产生 requestId
        val requestId = if (AppLog.isEnabled()) requestCounter.incrementAndGet() else null

        val ret = client.execute(request, requestId)

        // 仅在有日志监视时产生日志
        if (requestId != null) {
            AppLog.infoLazy("Idaddy_Http") {
                "Result#$requestId:$ret"
            }
        }
        return ret
    }

}
