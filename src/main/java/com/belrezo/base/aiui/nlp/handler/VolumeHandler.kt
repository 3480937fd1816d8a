/*
 * Turns "cmd"-domain NLP results into helmet volume commands posted on the event bus. For SET, the
 * first slot's value loses its percent markers and goes through parseChineseNumber. That function
 * turns Arabic or Chinese numerals into a Float, which is truncated to an Int volume. For
 * INSTRUCTION, the value picks a step, max or min command, or sets a reply text, and both branches
 * then post CommandMessage(5).
 */
package com.belrezo.base.aiui.nlp.handler

import app.event.EventBusHelper
import app.voice.message.aiui.CommandMessage
import app.helmet.ota.HelmetCommandMessage
import app.util.AppLog
import app.util.DisplayUtils
import app.json.util.JsonArrayUtils
import com.belrezo.base.aiui.ReplyStrings
import com.belrezo.base.aiui.nlp2.NlpData

object VolumeHandler : NlpHandler {

    override val handlerId: String
        get() = "cmd"

    override fun handle(data: NlpData) {
        // Only the first slot is read; with no slots, or an empty first slot, nothing is posted at
        // all.
        val payload = data.slots

        val jsonObject = JsonArrayUtils.getFirstJsonObject(payload)
        if (jsonObject == null || jsonObject.isEmpty()) {
            AppLog.error("AIUI","没有获取到slots")
            return
        }

        when (data.intent) {
            "SET" -> {
                val value = jsonObject.getString("value")
                if (value.isNullOrEmpty()) return
                val volume = value
                    .replace("%", "")
                    .replace("百分之", "")
                    .let(::parseChineseNumber)
                // An unparseable value sends no volume command, but CommandMessage(5) is still
                // posted; e.g. "50%" gives "50" and volume 50, and "百分之五十" gives "五十" and 50.
                if (volume != null) {
                    EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_SET, volume.toInt()))
                }
                EventBusHelper.post(CommandMessage(5))
            }
            "INSTRUCTION" -> {
                when (jsonObject.getString("value")) {
                    "volume_plus" -> EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_ADD, null))
                    "volume_minus" -> EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_SUB, null))
                    "volume_max" -> EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_MAX, null))
                    "volume_min" -> EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_MIN, null))
                    "sleep" -> {
                        data.reply = DisplayUtils.getString2(ReplyStrings.sleepReply)
                    }
                    else -> {
                        data.reply = DisplayUtils.getString2(ReplyStrings.unsupportedReply)
                    }
                }
                EventBusHelper.post(CommandMessage(5))
            }
        }
    }

    /**
     * A character's position in either list is its digit value; both lists start with the same
     * zero character, so it maps to 0 either way.
     */
    private val chineseDigits = listOf('零', '一', '二', '三', '四', '五', '六', '七', '八', '九')
    private val chineseCapitalDigits = listOf('零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖')

    /**
     * Returns 0 for any negative sign and 100 whenever a hundred, thousand or ten-thousand
     * character appears, else the parsed value, or null when nothing parses.
     */
    fun parseChineseNumber(_numStr: String): Float? {
        // 如果是负数，直接返回0
        if (_numStr.contains("负") || _numStr.contains("-")) {
            return 0f
        }
        // 包含百、千、万时按100处理
        if (_numStr.contains("百") || _numStr.contains("千") || _numStr.contains("万")) {
            return 100f
        }

        if (_numStr == "一百") {
            return 100f
        }

        // 处理特殊情况，如“十”开头或结尾的数字
        val prefixed = if (_numStr.startsWith("十")) "一${_numStr}" else _numStr // 在"十"开头添加"一"
        val normalized = (if (prefixed.endsWith("十")) "${prefixed}零" else prefixed) // 在"十"结尾添加"零"
            .replace("十点", "十零点").replace("十.", "十零.") // 在"十"与小数点之间添加"零"

        // "十" is dropped only after the padding above, so the remaining digits line up: "十五"
        // becomes "一十五" then "15"; "五十" becomes "五十零" then "50"; "三十五" becomes "35"; "十点五" becomes
        // "一十零点五" then "10.5".
        val withoutTen = normalized.replace("十", "")
        // 将中文数字字符替换为对应的阿拉伯数字
        val digitsStr = withoutTen.toCharArray()
            .map { char ->
                // 先尝试在 chineseCapitalDigits 中查找
                val indexInCapital = chineseCapitalDigits.indexOf(char)
                // 如果未找到，则尝试在 chineseDigits 中查找
                val index = if (indexInCapital >= 0) indexInCapital else chineseDigits.indexOf(char)
                if (index >= 0) {
                    index.toString()[0]
                } else {
                    // 如果不是中文数字，检查是否是小数点
                    when {
                        char == '点' -> '.'
                        char in '0'..'9' -> char
                        char == '.' -> char
                        else -> null // 非数字字符返回 null
                    }
                }
            }
            .filterNotNull()
            .toCharArray()

        // Gives null for an empty string or for a string with more than one decimal point.
        return String(digitsStr).toFloatOrNull()
    }
}
