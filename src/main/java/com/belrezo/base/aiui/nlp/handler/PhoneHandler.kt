/*
 * Handles telephone-domain NLP results by working out a number to dial and posting helmet call
 * commands on the event bus. handle first passes the data through handleDialSemantic, which can
 * stop processing. For an OPERATION_ERROR DIAL result it can also look up the spoken name in the
 * local contacts and mark the payload successful. DIAL results are cached in lastResults so that
 * later CONFIRM or SEQUENCE instructions can pick a number from them, while QUIT and CALLBACK post
 * commands directly. Every dial goes through dial, which empties the cache and checks the number.
 */
package com.belrezo.base.aiui.nlp.handler

import app.event.EventBusHelper
import app.voice.message.aiui.CommandMessage
import app.voice.message.aiui.LightControlMessage
import app.helmet.ota.HelmetCommandMessage
import app.message.permission.PermissionCheckMessage
import app.json.core.api.JsonObject
import app.util.AppLog
import app.util.DisplayUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import com.belrezo.base.aiui.ReplyStrings
import com.belrezo.base.aiui.nlp2.NlpData
import com.belrezo.base.aiui.nlp2.ResultCode
import com.belrezo.helmet.cache.ContactsReader

object PhoneHandler : NlpHandler {

    override val handlerId: String
        get() = "telephone"

    // 保存的上一次DIAL的查询结果，用于快速拨号
    var lastResults: List<JsonObject> = ArrayList()
        private set

    /**
     * 拨打电话（独立封装逻辑）
     */
    private fun dial(value: String) {
        // 只要进入拨打电话逻辑，本地快速拨号缓存清空
        lastResults = ArrayList()
        // The cache is already empty at this point even when the number fails the check, so a
        // later CONFIRM or SEQUENCE has nothing to reuse.
        if (isValidNumber(value)) {
            AppLog.info("AIUI","CALL TEL:$value Executed")
            EventBusHelper.post(CommandMessage(5))
            EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.CALL, value))
        }
    }

    /**
     * 有效号码校验
     */
    private fun isValidNumber(value: String): Boolean {
        // Needs three or more characters, all of them digits: "110" passes, while "12" and
        // "+8613800000000" fail, so a plus sign or separator blocks the call.
        return value.length >= 3 && value.all { it.isDigit() }
    }

    /**
     * 处理 DIAL 语义解析结果
     */
    private fun handleDialSemantic(data: NlpData): Boolean {
        // Returns true when handle must stop, which covers a missing semantic entry, a DIAL with
        // no slots, or missing contact permission (after a permission check is posted and a reply
        // set). It returns false, so handling goes on, for non-OPERATION_ERROR results, other
        // intents and every outcome of the name lookup.
        val payload = data.payload

        if (data.rc != ResultCode.OPERATION_ERROR.code) return false
        val semanticArray =
            JsonFieldUtils.getJsonArray(payload , "semantic")
        val semantic = JsonArrayUtils.getFirstJsonObject(semanticArray)
        if (semantic != null) {
            val intent = semantic.getString("intent")
            if (intent != "DIAL") return false
            val slotsArray =
                JsonFieldUtils.getJsonArray(semantic, "slots")
            if (slotsArray == null) {
                return true
            } else if (slotsArray.size() == 0) {
                return true
            } else {

                if (!ContactsReader.INSTANCE.hasContactPermission()) {
                    EventBusHelper.post(PermissionCheckMessage())
                    data.reply = DisplayUtils.getString2(ReplyStrings.noContactPermissionReply)
                    return true
                }

                // 尝试从 operation error 对象中获取到联系人姓名的查询结果 contactPhone
                // 如果查询成功，则将其加入 slots 并将 payload 标记为成功
                val nameSlot = slotsArray.firstOrNull {
                    (it as JsonObject).getString("name") == "name"
                }
                val code = slotsArray.firstOrNull {
                    (it as JsonObject).getString("name") == "code"
                }
                // Runs only when a name was recognised without a number; a code slot is appended
                // even when the lookup finds nothing, but rc becomes SUCCESS only for a non-blank
                // number.
                if (code == null && nameSlot != null) {
                    // 查询本地通讯录
                    val contactPhone = ContactsReader.INSTANCE.queryPhoneByName((nameSlot as JsonObject).getString("value"))
                    val codeSlot = JsonObject().apply {
                        put("name", "code")
                        put("value", contactPhone)
                    }
                    slotsArray.add(codeSlot)
                    if (!contactPhone.isNullOrBlank()) {
                        payload.put("rc", ResultCode.SUCCESS.code)
                        AppLog.warn("AIUI", "查询本地通讯录成功")
                        return false
                    }
                }
            }
            return false
        }
        return true
    }

    override fun handle(data: NlpData) {
        if (handleDialSemantic(data)) {
            return
        }

        when(data.intent) {
            "DIAL" -> {
                val query = data.getSubPayload("data")
                // 保存这次查询结果
                lastResults = JsonArrayUtils.toJsonObjectList(
                    query?.let { JsonFieldUtils.getJsonArray(it, "result") }
                )

                // 没有查询结果时，使用 slots 中的号码
                val phoneNumber = if (lastResults.isEmpty()) {
                    // A DIAL with no query results falls back to the code slot; with no such slot
                    // the data is marked consumed and nothing is dialed.
                    val code = JsonArrayUtils.toJsonObjectList(data.slots).find {
                        it.getString("name") == "code"
                    }
                    if (code == null) {
                        data.isConsumed = true
                        return
                    }
                    code.getString("value") ?: ""
                } else {
                    val topResult = lastResults[0]
                    val number = topResult.getString("phoneNumber")
                    // e.g. "13800000000,01012345678" dials "13800000000"; a missing phoneNumber
                    // ends handling without a dial.
                    val result = number?.split(",") ?: return
                    result[0]
                }
                dial(phoneNumber)
            }
            "INSTRUCTION" -> {
                // 需要获取列表
                val slots = JsonArrayUtils.toJsonObjectList(data.slots)
                // An INSTRUCTION without an insType slot is ignored.
                val insType = slots.find {
                    it.getString("name") == "insType"
                }?.getString("value") ?: return
                when (insType) {
                    // 不拨打电话
                    "QUIT" -> {
                        EventBusHelper.post(CommandMessage(5))
                        EventBusHelper.post(LightControlMessage())
                    }
                    // 电话回拨
                    "CALLBACK" -> {
                        EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.CALL_BACK, null))
                        EventBusHelper.post(CommandMessage(5))
                    }
                    // 快速拨号
                    "CONFIRM" -> {
                        // 拨打缓存结果中的第一个号码，无缓存结果则不处理
                        lastResults.firstOrNull()?.let {
                            val phones = it.getString("phoneNumber")
                            if (!phones.isNullOrEmpty()) {
                                val phone = phones.split(",").first()
                                dial(phone)
                            }
                        }
                    }
                    // 序列
                    "SEQUENCE" -> {
                        slots.find {
                            it.getString("name") == "posRank.offset"
                        }?.getInt("value")?.also { phoneIndex ->
                            // 索引从1开始
                            val index = phoneIndex - 1
                            // Example: offset 2 gives index 1, which needs at least two cached
                            // results; offset 0 or one past the list is ignored.
                            if (lastResults.size > index && index >= 0) {
                                val sequences = lastResults[index].getString("phoneNumber")
                                if (!sequences.isNullOrEmpty()) {
                                    val phone = sequences.split(",").first()
                                    dial(phone)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
