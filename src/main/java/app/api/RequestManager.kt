/*
 * Sends each API request through one HttpApiClient; with AppLog enabled, it logs the request and
 * the result under a shared sequential id so the pair can be matched.
 */
package app.api

import app.api.request2.Request
import app.api.transport.HttpApiClient
import app.api.transport.RequestExecutor
import app.util.AppLog
import java.util.concurrent.atomic.AtomicInteger

object RequestManager {
    private val requestCounter = AtomicInteger(10000)
    private val repository: RequestExecutor = HttpApiClient()

    suspend fun requestApi(request: Request): ApiResponse {
        if (!AppLog.isEnabled()) {
            return repository.execute(request)
        }

        // Ids start at 10001 and are taken only while logging is on.
        val currentRequestId = requestCounter.incrementAndGet()

        AppLog.infoLazy("Http") { "Request#$currentRequestId:${request.serviceName},data=${request.buildBody()}" }
        val result = repository.execute(request)
        AppLog.infoLazy("Http") { "Result#$currentRequestId:$result" }
        return result
    }


}
