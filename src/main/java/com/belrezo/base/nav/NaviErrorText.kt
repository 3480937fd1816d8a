package com.belrezo.base.nav

/**
 * Text for AMap's route calculation error codes, for the ride screen's logs.
 */
object NaviErrorText {
    private val texts = mapOf(
        2 to "网络超时或网络失败",
        3 to "起点经纬度不合法",
        4 to "协议解析错误",
        6 to "终点经纬度不合法",
        7 to "算路服务端编码失败",
        8 to "数据缺失异常",
        10 to "起点附近没有找到可行道路",
        11 to "终点附近没有找到可行道路",
        12 to "途经点附近没有找到可行道路",
        13 to "key鉴权失败",
        17 to "请求超出配额",
        18 to "请求参数非法",
        19 to "未知错误",
        20 to "起点、终点或途经点的距离太长"
    )

    fun describe(errorCode: Int): String = texts[errorCode] ?: "未知错误($errorCode)"
}
