/*
 * Executes a Request over HttpURLConnection and turns the reply into an ApiResult instead of
 * throwing. For POST, the encoded query, including the common params, is written as the body. For
 * GET, only the request params go in the URL and the common params are sent as headers. A 200
 * reply is parsed as JSON. Any other status becomes a failure carrying that code, and exceptions
 * map to codes 10001 or 10000.
 */
package com.belrezo.helmet.api.executor

import app.json.core.api.ClientException
import app.json.core.api.JsonObject
import app.util.AppLog
import app.json.util.JsonUtils
import com.belrezo.helmet.api.ApiResult
import com.belrezo.helmet.api.request.Request
import java.net.HttpURLConnection
import java.net.URL

class HttpUrlClient : BaseHttpClient() {

    override suspend fun execute(request: Request, requestId: Int?): ApiResult {
        return try {
            val isPost = request.method == "POST"
            // isPost doubles as includeCommonParams, so for GET this string holds only
            // request.params.
            val contentParams = buildQuery(request.params, isPost)

            // For POST the URL has no query string, because the parameters are written to the
            // body. The system property idaddy.api.baseUrl, when set, replaces the base URL.
            val baseUrl = System.getProperty("idaddy.api.baseUrl", "https://open.idaddy.cn/")
            val url = if (isPost) {
                "$baseUrl${request.path}"
            } else {
                "$baseUrl${request.path}?$contentParams"
            }
            // log
            if (requestId != null) {
                AppLog.infoLazy("Idaddy_Http") {
                    "Request#$requestId:${request.path}, urlAddress=$url, data=$contentParams"
                }
            }

            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = request.method
                setRequestProperty("Content-Type", request.contentType)
                doOutput = true
                doInput = true
                connectTimeout = 10000
                readTimeout = 10000
            }

            if (!isPost) {
                // This is a separate buildCommonParams call, so these headers carry their own
                // timestamp, nonce and signature, distinct from any other call.
                buildCommonParams().forEach { (key, value) ->
                    connection.setRequestProperty(key, value)
                }
                connection.connect()
            } else {
                // POST 请求体写入参数
                connection.outputStream.use {
                    it.write(contentParams.toByteArray(Charsets.UTF_8))
                    it.flush()
                }
            }

            val responseCode = connection.responseCode
            // Only exactly 200 counts as success; other 2xx codes take the failure branch.
            if (responseCode == 200) {
                val inputStream = connection.inputStream
                val response = inputStream.reader().use { it.readText() }
                // A null parse result falls back to an empty JsonObject, which is then handed to
                // fromJson.
                val json = JsonUtils.parseJsonObject(response) ?: JsonObject()
                ApiResult.companion.fromJson(json)
            } else {
                val error = connection.errorStream?.reader()?.use { it.readText() }
                AppLog.warn("Idaddy_Http", "Http 请求失败，状态码：$responseCode，错误信息：$error")
                // 处理错误情况
                ApiResult.companion.failure(
                    responseCode,
                    "请求失败，Http状态码：$responseCode"
                )
            }
        } catch (e: ClientException) {
            // ClientException is caught before the generic Exception, so it gets code 10001 rather
            // than 10000.
            AppLog.errorFromThrowable("Idaddy_Http", e)
            ApiResult.companion.failure(10001, "客户端JSON解析失败")
        } catch (e: Exception) {
            AppLog.errorFromThrowable("Idaddy_Http", e)
            ApiResult.companion.failure(10000, "未知错误")
        }
    }
}
