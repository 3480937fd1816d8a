/*
 * Keeps the device's contact list uploaded to the AIUI agent as a sync resource while the agent is
 * connected. A connect-state message from the greenrobot bus starts a coroutine loop. The loop
 * calls uploadContacts, which hashes the contacts, skips an unchanged list and otherwise sends a
 * CMD_SYNC message tagged with that hash. The agent's result comes back through handle. The hash
 * is shared state: it is set in memory before sending, persisted only after a matching success
 * result, and reloaded from preferences on failure or reconnect, and release stops the loop and
 * unregisters from both buses.
 */
package com.belrezo.base.aiui.contracts

import android.util.Base64
import app.event.EventBusHelper
import app.voice.message.aiui.ConnectStateMessage
import app.json.core.api.JsonObject
import app.util.AppLog
import app.util.Md5Utils
import app.util.SpUtils
import com.belrezo.base.aiui.event.EventBus
import com.belrezo.base.aiui.event.EventHandler
import com.belrezo.helmet.cache.ContactsReader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.iflytek.aiui.AIUIAgent
import com.iflytek.aiui.AIUIConstant
import com.iflytek.aiui.AIUIEvent
import com.iflytek.aiui.AIUIMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SyncContactHelper(
    private val aiuiAgent: AIUIAgent,
    private val scope: CoroutineScope,
) : EventHandler {

    private var syncJob: Job? = null
    /**
     * Hash of the last contact list sent or confirmed; it starts from the value persisted after
     * the last successful sync.
     */
    private var lastContactMd5 =
        SpUtils.instance.getString("last_sync_contact_md5_info")
    /**
     * Tag of the most recent upload; handle ignores results carrying any other tag, so only the
     * latest request's outcome updates the hash.
     */
    private var lastSyncTag = ""

    /**
     * Placed after the field declarations because registering can deliver the sticky connect
     * message at once, and that handler reads and writes these fields.
     */
    init {
        EventBusHelper.register(this)
        EventBus.INSTANCE.addHandler(this)
    }

    /**
     * 启动定时同步任务
     */
    private fun autoSyncContacts() {
        // Cancelling first keeps a single loop when the agent reports connected more than once;
        // the first upload runs 5 s after start, then one every 65 s (the 60 s wait plus the next
        // 5 s).
        syncJob?.cancel()
        syncJob = scope.launch {
            while (isActive) {
                delay(5000) // 启动后延迟5秒执行立即同步
                uploadContacts()
                delay(60_000) // 每分钟检查一次
            }
        }
    }

    /**
     * Removes every punctuation character and then all whitespace, e.g. "Home-Office (2)" becomes
     * "HomeOffice2".
     */
    private fun stripPunctuation(input: String): String {
        val punctuationPattern =
            Regex("[\\p{P}\\p{Punct}]") // 匹配所有Unicode标点符号 ‘\p{P}’ ‘\p{Punct}’

        val whiteSpacePattern =
            Regex("\\s*") // \s表示 空格，回车，换行等空白符, *号表示零个或多个的意思
        val removePunctuation = input.replace(punctuationPattern, "")
        return removePunctuation.replace(whiteSpacePattern, "")
    }

    /**
     * 上传联系人
     */
    private fun uploadContacts() {
        if (!ContactsReader.INSTANCE.hasContactPermission()) return

        val contacts = ContactsReader.INSTANCE.queryAllContacts()
        // The hash covers the whole list's string form, so a change to any name, number or their
        // order triggers a fresh upload.
        val md5 = Md5Utils.md5String(contacts.toString())
        // 是否同步过，同步过就不再同步了
        if (md5 == lastContactMd5) {
            AppLog.info("AIUI", "本地通讯录没有变化！")
            return
        }
        // Set before any result arrives so later ticks do not resend the same list while it is
        // pending; a failure result restores the persisted hash so the next tick retries.
        lastContactMd5 = md5

        // One JSON object with name and phoneNumber per contact, each ended by a newline; an empty
        // contact list yields empty content.
        val contactBuffer = StringBuilder()
        for ((name, number) in contacts) {
            val obj = JsonObject().apply {
                put("name", stripPunctuation(name))
                put("phoneNumber", number)
            }
            contactBuffer.append(obj.toString())
                .append("\n")
        }

        val data1 = contactBuffer.toString().toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON value.
        val postValue = Base64.encodeToString(data1, Base64.NO_WRAP)

        val syncSchemaJson = JsonObject().apply {
            val param = JsonObject().apply {
                put("id_name", "uid")
                put("res_name", "IFLYTEK.telephone_contact")
            }
            put("param", param)
            put("data", postValue)
        }
        val data = syncSchemaJson.toString().toByteArray(Charsets.UTF_8)
        val params = JsonObject().apply {
            // Putting the hash in the tag lets handle recover which list was accepted without
            // storing it elsewhere.
            lastSyncTag = "sync-$md5"
            put("tag", lastSyncTag)
        }
        // 发送联系人同步消息
        val message = AIUIMessage(
            AIUIConstant.CMD_SYNC,
            3, 0, params.toString(), data
        )
        // The outcome arrives later, as an AIUIEvent passed to handle.
        aiuiAgent.sendMessage(message)
    }

    /**
     * Returns true only for a sync result whose sync_dtype is 3, the same value sent as arg1
     * above, and whose tag equals the latest upload's tag; it returns false for every other event.
     */
    override fun handle(event: AIUIEvent): Boolean {
        // 处理联系人同步结果
        if (AIUIConstant.CMD_SYNC == event.arg1) {
            val syncType: Int = event.data.getInt("sync_dtype", -1)
            val retCode: Int = event.arg2
            if (syncType == 3) {
                val tag: String? = event.data.getString("tag")
                if (tag == lastSyncTag) {
                    if (retCode == 0) {
                        val timeSpent: Long = event.data.getLong("time_spent", -1)
                        if (timeSpent > 0) {
                            AppLog.info("AIUI", "SYNC发送数据耗时:" + timeSpent + "ms")
                        }
                        AppLog.info("AIUI", "上传成功，sid=" + event.data.getString("sid") + ", tag=" + tag)
                        // The tag has the form "sync-<md5>", so the second hyphen-separated piece
                        // is the hash.
                        val md5 = (tag.split("-"))[1]
                        SpUtils.instance.putString("last_sync_contact_md5_info", md5)
                        lastContactMd5 = md5
                    } else {
                        // Reverting to the persisted hash makes the next loop tick see a
                        // difference and upload again.
                        lastContactMd5 = SpUtils.instance.getString("last_sync_contact_md5_info", "")
                        AppLog.error("AIUI", "上传失败，错误码：" + retCode)
                    }
                    return true
                }
            }
        }
        return false
    }

    fun release() {
        syncJob?.cancel()
        EventBusHelper.unregister(this)
        EventBus.INSTANCE.removeHandler(this)
    }

    /**
     * Sticky: the agent may report its connection before this helper has registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onMsgAIUIConnectState(msg: ConnectStateMessage) {
        // On connect, the persisted hash replaces the in-memory one, which drops any unconfirmed
        // upload, and the loop restarts; on disconnect only the loop stops and both bus
        // registrations stay.
        if (msg.isConnectServer) {
            lastContactMd5 = SpUtils.instance.getString("last_sync_contact_md5_info", "")
            autoSyncContacts()
        } else {
            syncJob?.cancel()
        }
    }

    companion object {}
}
