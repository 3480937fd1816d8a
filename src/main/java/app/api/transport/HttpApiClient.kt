/*
 * Sends one signed request over HttpURLConnection and turns the outcome into an ApiResponse
 * instead of throwing. The body is Base64-encoded, signed with the inherited buildHeaders and
 * posted to baseUrl. A 200 reply is parsed as JSON; every other status and any exception become an
 * error response.
 */
package app.api.transport

import android.util.Base64
import app.api.ApiResponse
import app.api.request2.Request
import app.json.core.api.ClientException
import app.json.core.api.JsonObject
import app.json.util.JsonUtils
import app.util.AppLog
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpApiClient: SignedApiClient(){
    override suspend fun execute(apiRequest: Request): ApiResponse {
        return try {
            val requestContentType = apiRequest.contentType
            val requestBody = apiRequest.buildBody().toString()
            // The same Base64 string is both signed and written, so the signature covers exactly
            // the bytes that are sent.
            val encodeBody = Base64.encodeToString(requestBody.toByteArray(), Base64.NO_WRAP)
            val url = URL(baseUrl)
            val httpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = apiRequest.method
            httpURLConnection.setRequestProperty("Content-Type", requestContentType)

            val serviceName = apiRequest.serviceName
            val headers: MutableMap<String, String> = buildHeaders(encodeBody, serviceName)
            // Request headers are added after the signed ones, so one with a signing key name
            // replaces it; the loop can also override the Content-Type set above.
            headers.putAll(apiRequest.headers)
            for ((key, value) in headers) {
                httpURLConnection.setRequestProperty(key, value)
            }
            httpURLConnection.doOutput = true
            httpURLConnection.doInput = true
            // Connect and read limits are 10 seconds each; a timeout ends in the general Exception
            // branch below.
            httpURLConnection.connectTimeout = 10000
            httpURLConnection.readTimeout = 10000
            httpURLConnection.outputStream.use { os ->
                os.write(encodeBody.toByteArray())
                os.flush()
            }
            val responseCode = httpURLConnection.responseCode
            // Only 200 counts as success; other 2xx codes also take the error branch.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                val responseBody =
                    InputStreamReader(httpURLConnection.inputStream, Charsets.UTF_8).use { reader ->
                        reader.readText()
                    }
                val json = JsonUtils.parseJsonObject(responseBody)

                // A reply that parses to null is passed on as an empty JsonObject.
                ApiResponse.FACTORY.fromJson(json ?: JsonObject())
            } else {
                // errorStream may be null, in which case errorBody is null and the log shows only
                // the status.
                val errorBody: String? =
                    httpURLConnection.errorStream?.let { InputStreamReader(it, Charsets.UTF_8) }.use { reader ->
                        reader?.readText()
                    }
                AppLog.warn(
                    "Http",
                    "Http 请求失败，状态码：" + responseCode
                            + "，错误信息：" + errorBody
                )
                ApiResponse.FACTORY.error(
                    "10002",
                    "请求失败，Http状态码：$responseCode"
                )
            }
        } catch (e: ClientException) {
            // ClientException is caught before Exception so it keeps its own error code; reversed,
            // the general branch would take it.
            AppLog.errorFromThrowable("Http", e)
            ApiResponse.FACTORY.error("10001", "客户端JSON解析失败")
        } catch (e: Exception) {
            AppLog.errorFromThrowable("Http", e)
            ApiResponse.FACTORY.error("10000", "网络错误")
        }
    }
}
