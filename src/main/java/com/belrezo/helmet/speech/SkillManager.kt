/*
 * Serves a spoken hint naming one hot skill, fetched from the server in the background. describe
 * reads the shared name list under its lock, and init fills that list from a coroutine on the IO
 * dispatcher. Until a successful response sets loaded, callers get the default text. On some
 * hardware init also fetches skills for two fixed terms and hands their names to PromptQueue
 * instead.
 */
package com.belrezo.helmet.speech

import app.util.DisplayUtils
import app.json.util.JsonArrayUtils
import app.json.util.JsonFieldUtils
import app.api.RequestManager
import com.belrezo.helmet.api.request2.HotCiTiaoListRequest
import com.belrezo.helmet.device.DeviceSettings
import com.belrezo.helmet.device.PromptQueue
import com.belrezo.helmet.model.SkillInfo
import com.belrezo.helmet.resources.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SkillManager {
    private val scope = GlobalScope

    /**
     * Set only after an OK response, even when that response held no usable array.
     */
    private var loaded = false

    private var defaultResId = Strings.defaultSkills

    private val skillNames = ArrayList<String>()

    // Returns a random hot skill name, or the default text until the skills are loaded.
    fun describe(): String {
        if (!loaded) {
            // Each call made before loading succeeds launches a fresh fetch.
            init()
            return DisplayUtils.getString2(defaultResId)
        }
        synchronized(skillNames) {
            // An OK response without names leaves the list empty, so the default text is used.
            if (skillNames.isEmpty()) {
                return DisplayUtils.getString2(defaultResId)
            }
            return skillNames.random()
        }
    }

    fun init() {
        scope.launch(Dispatchers.IO) {
            val result = RequestManager.requestApi(HotCiTiaoListRequest(null))
            if (result.isOk) {
                val items = JsonFieldUtils.getJsonArray(result.data, "ciTiaoInfoVos")?.let {
                    JsonArrayUtils.toListSafety(it, SkillInfo::class.java)
                }
                items?.apply {
                    val names = map { it.name }
                    // Clear and refill under the same lock describe reads with, so it never sees a
                    // half-filled list.
                    synchronized(skillNames) {
                        skillNames.clear()
                        skillNames.addAll(names)
                    }
                }
                loaded = true
            }
        }
        // This second request runs in parallel and does not touch loaded or skillNames.
        if (DeviceSettings.isNotBaseHardware && DeviceSettings.isNotHardwareA05) {
            scope.launch(Dispatchers.IO) {
                val result = RequestManager.requestApi(
                    HotCiTiaoListRequest(
                        listOf(
                            "订单电话",
                            "订单导航"
                        )
                    )
                )
                if (result.isOk) {
                    val items = JsonFieldUtils.getJsonArray(result.data, "ciTiaoInfoVos")?.let {
                        JsonArrayUtils.toListSafety(it, SkillInfo::class.java)
                    }
                    items?.apply {
                        PromptQueue.INSTANCE.setItems(map { it.name })
                    }
                }
            }
        }
    }

}
