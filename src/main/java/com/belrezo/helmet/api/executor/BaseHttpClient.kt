/*
 * Builds signed common parameters and URL-encoded query strings for HTTP executors.
 * buildCommonParams makes a fresh timestamp, nonce and MD5 signature on every call. buildQuery can
 * place those common parameters ahead of the caller's parameters before joining all pairs with &.
 */
package com.belrezo.helmet.api.executor

import app.util.AppLog
import app.android.util.ByteUtils
import com.belrezo.helmet.device.DeviceSettings
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

abstract class BaseHttpClient : RequestExecutor {

    // 生成随机 Nonce（字母数字组合）
    private fun randomNonce(length: Int): String {
        val charset = "ABCDEFGHIGKLMNOPQRSTUVWXYZabcdefghigklmnopqrstuvwxyz0123456789"
        // Each character is drawn independently, so repeated characters are allowed.
        return (1..length).map { charset.random() }.joinToString("")
    }

    // MD5 摘要函数
    private fun md5(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        return try {
            val bytes = MessageDigest.getInstance("MD5")
                .digest(input.toByteArray(Charsets.UTF_8))
            ByteUtils.toHexString(bytes, 0, bytes.size, "").lowercase(Locale.CHINA)
        } catch (e: NoSuchAlgorithmException) {
            AppLog.errorFromThrowable("Idaddy_Http", e)
            ""
        }
    }

    protected fun buildCommonParams(): Map<String, String> {
        val params = HashMap<String, String>()
        val timestamp = System.currentTimeMillis() // 毫秒级时间戳

        params["app_id"] = "YOUR_APP_ID"
        params["timestamp"] = timestamp.toString()
        // Colons are stripped and letters lowercased, so an address such as AA:BB:CC:DD:EE:FF
        // becomes aabbccddeeff.
        params["device_id"] = DeviceSettings.getDeviceAddress().replace(":", "").lowercase()
        params["nonce"] = randomNonce(32) // 32位随机字符串
        params["sign_type"] = "md5"

        // 计算签名：MD5(app_id + app_secret + timestamp)
        val signBase = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp
        // Only the app id, secret and timestamp are signed, so nonce and device_id are not
        // covered. The timestamp is read once above, so the signed value matches the one sent.
        params["signature"] = md5(signBase)

        return params
    }

    protected fun buildQuery(contentParams: Map<String, String>, includeCommonParams: Boolean): String {
        val allParams = mutableListOf<String>()

        // 添加公共参数（如果 includeCommonParams=true）
        if (includeCommonParams) {
            // Common params come first, in HashMap order, which is unspecified. Each call here
            // also creates a new nonce and timestamp.
            buildCommonParams().forEach { (key, value) ->
                allParams.add("$key=${URLEncoder.encode(value, "UTF-8")}")
            }
        }

        // 添加业务参数
        contentParams.forEach { (key, value) ->
            allParams.add("$key=${URLEncoder.encode(value, "UTF-8")}")
        }

        return allParams.joinToString("&")
    }
}
