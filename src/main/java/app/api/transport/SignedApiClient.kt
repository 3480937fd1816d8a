/*
 * Builds the signing headers shared by API clients and exposes the endpoint base URL. buildHeaders
 * fills in the service name, a random 15-digit Sid and the current millisecond timestamp. It then
 * signs them together with the MD5 of the body and a fixed literal. Subclasses call it once per
 * request and send the result.
 */
package app.api.transport

import android.text.TextUtils
import app.android.util.ByteUtils
import app.api.ClientInfo
import app.util.AppLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import java.util.Locale

/**
 * 带签名的API客户端抽象类
 *
 * 为所有使用API签名机制的客户端实现提供公共功能:
 * - Sid(会话ID)生成
 * - MD5哈希计算
 * - 请求头构建，包含签名生成
 * - 基础URL管理
 *
 * 子类实现具体的传输机制(如HTTP)，同时复用这里的签名逻辑。
 */
abstract class SignedApiClient : RequestExecutor {

    /**
     * 生成会话ID
     *
     * 用于API签名中唯一标识客户端会话
     *
     * @return 15位数字字符串
     */
    private fun generateSid(): String {

        val random = SecureRandom()
        // 0..14 gives 15 draws of 0–9, for example 0,3,9,… joined into a 15-character string that
        // may start with 0.
        return (0..14).map { random.nextInt(10) }
            .joinToString( "")
    }

    /**
     * 计算MD5哈希值并转为小写十六进制字符串
     *
     * 用于生成请求签名的关键组件
     *
     * @param data 待哈希的字符串
     * @return MD5哈希值的十六进制表示
     */
    private fun md5Hex(data: String): String {
        // Empty input yields an empty string, not the MD5 of empty data, so an empty body adds
        // nothing to the signature.
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        return try {
            MessageDigest.getInstance("MD5")
                .digest(data.toByteArray())
                .let { ByteUtils.toHexString(it, 0, it.size, "") }
                .lowercase(Locale.CHINA)
        } catch (e: NoSuchAlgorithmException) {
            AppLog.errorFromThrowable("Http", e)
            ""
        }
    }

    /**
     * 构建API请求所需的标准请求头
     *
     * 包含服务标识、会话ID、时间戳和签名
     *
     * @param requestBody Base64编码后的请求体
     * @param serviceName 服务标识
     * @return 构建好的请求头映射表
     */
    protected fun buildHeaders(requestBody: String, serviceName: String): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()

        headers["X-Ca-Api"] = serviceName
        headers["X-Ca-Sid"] = generateSid()
        headers["X-Ca-Timestamp"] = "" + System.currentTimeMillis()
        // The order is service name, timestamp, Sid, body hash, literal; changing the order
        // changes the signature.
        val sign = headers["X-Ca-Api"]+
                headers["X-Ca-Timestamp"]+
                headers["X-Ca-Sid"]+
                md5Hex(requestBody)+
                "YOUR_SIGN_SECRET"
        headers["X-Ca-Sign"] = md5Hex(sign)
        return headers
    }

    /**
     * 获取API基础URL
     *
     * @return 基础URL字符串
     */
    val baseUrl: String
        get() = ClientInfo.Endpoints.getBaseUrl()
}
