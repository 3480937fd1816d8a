/*
 * Maps shortcut intents onto ShortCutMessage events, reading any parameters from the first object
 * of the payload's data.result array. Most branches hand their post to handleIgnoreNlpAnswer,
 * which returns the ignore marker as the reply and runs the post 300 ms later on a background
 * coroutine. Search instead calls AppLauncher directly. Screen-off and overlay-permission checks
 * run before any action; when one fails, the branch sets an explanatory reply and returns. A
 * missing payload field makes most branches return with no reply and no event.
 */
package com.belrezo.base.aiui.nlp.handler

import app.event.EventBusHelper
import app.message.shortcut.ShortCutMessage
import app.model.IntentType
import app.model.IntentType.Companion as IntentTypeCompanion
import app.model.LightControlInfo
import app.model.NoticeType
import app.model.NoticeType.Companion as NoticeTypeCompanion
import app.model.SearchInfo
import app.model.SearchPlatform
import app.model.SearchPlatform.Companion as SearchPlatformCompanion
import app.model.ShortCutInfo
import app.model.SwitchState
import app.model.SwitchState.Companion as SwitchStateCompanion
import app.model.TripartiteAppInfo
import app.model.VolumeControlInfo
import app.model.VolumeOperation
import app.model.VolumeOperation.Companion as VolumeOperationCompanion
import app.util.DisplayUtils.getString2
import app.json.util.JsonArrayUtils
import app.permission.manager.PermissionManager
import com.belrezo.base.aiui.ReplyStrings
import com.belrezo.base.aiui.nlp2.NlpData
import com.belrezo.helmet.cache.AppLauncher

object ShortcutsHandler : NlpHandler {
  override val handlerId: String = "OS8800435825.shortcuts"


  override fun handle(data: NlpData){


    when(data.intent) {
      // These four intents take no parameters, so the ShortCutInfo carries only the intent type,
      // resolved back from the intent string.
      IntentType.battery_query.value, IntentType.volume_query.value, IntentType.redial.value, IntentType.open_system_assistant.value -> {
        // With the default ignoreNlpAnswer = true, the post is delayed 300 ms, so the marker reply
        // is returned well before the event fires.
        data.reply = handleIgnoreNlpAnswer(callback = {
          EventBusHelper.post(ShortCutMessage(
              ShortCutInfo(IntentTypeCompanion.fromValue(data.intent), null, null, null, null)
          ))
        })
      }

      IntentType.light_control.value -> {
        // 获取 result 对应的 JsonElement
        val itemElements = data.getSubPayload("data")?.getJsonArray("result")
        val result = JsonArrayUtils.getFirstJsonObject(itemElements)
        // If result is absent, properties is null, but the light_control message is still posted.
        val properties = result?.let {
          val label = result.getString("action")
          val type = result.getString("type")
          LightControlInfo(SwitchStateCompanion.fromLabel(label), NoticeTypeCompanion.fromLabel(type))
        }
        EventBusHelper.post(ShortCutMessage(
            ShortCutInfo(IntentType.light_control, null, properties, null, null)))
      }

      IntentType.search.value -> {
        // Screen-off is checked before the overlay permission, so when both apply the user gets
        // the screen-off reply.
        if (isScreenOff()) {
          data.reply = getString2(ReplyStrings.search_screen_off)
          return
        }
        if (PermissionManager.needsOverlayPermission()) {
          data.reply = getString2(ReplyStrings.search_need_permission)
          return
        }

        // 获取 result 对应的 JsonElement
        val itemElements = data.getSubPayload("data")?.getJsonArray("result")
        // A missing result or searchInfo object returns silently and leaves data.reply untouched.
        val result = JsonArrayUtils.getFirstJsonObject(itemElements ) ?: return
        val searchInfoData = result.getJsonObject("searchInfo") ?: return
        // Absent keyword, platform or url fields fall back to empty strings rather than aborting
        // the search.
        val searchInfo = SearchInfo(searchInfoData.getString("keyword") ?: "",
            SearchPlatformCompanion.fromLabel( searchInfoData.getString("platform")?:""),
            searchInfoData.getString("url") ?: "")

        // On success, search sets no reply and posts no ShortCutMessage.
        AppLauncher.searchProduct(searchInfo)

      }
      IntentType.skill_center.value, IntentType.help.value -> {

        if (PermissionManager.needsOverlayPermission()) {
          data.reply = getString2(ReplyStrings.need_permission)
          return
        }

        data.reply = handleIgnoreNlpAnswer(callback = {
          EventBusHelper.post(ShortCutMessage(
              ShortCutInfo(IntentTypeCompanion.fromValue(data.intent), null, null, null, null)
          ))
        })
      }
      IntentType.open_app.value -> {
        // 获取 result 对应的 JsonElement
        val itemElements = data.getSubPayload("data")?.getJsonArray("result")
        val result = JsonArrayUtils.getFirstJsonObject(itemElements)?: return
        val pkgElements = result.getJsonArray("pkg")?:return
        val pkgs = JsonArrayUtils.toListSafety(pkgElements, String::class.java)?.toTypedArray() ?: return
        // This check comes after parsing, so a payload without result or pkg returns before any
        // screen-off reply is set.
        if (isScreenOff()) {
          // For example, pkg ["helmet.memo"] with the screen off gives the memo-specific reply,
          // while any other package list gives the generic one.
          data.reply = if (pkgs.contains("helmet.remind") || pkgs.contains("helmet.memo")) {
            getString2(ReplyStrings.open_memo_screen_off)
          } else {
            getString2(ReplyStrings.open_app_screen_off)
          }
          return
        }

        if (PermissionManager.needsOverlayPermission()) {
          data.reply = getString2(ReplyStrings.need_permission)
          return
        }
        data.reply = handleIgnoreNlpAnswer(callback = {
          EventBusHelper.post(
              ShortCutMessage(
                  ShortCutInfo(IntentType.open_app, null, null, TripartiteAppInfo(
                          result.getString("appName") ?: "",
                          pkgs
                      ), null)
              )
          )
        })

      }
      IntentType.volume_set.value -> {

        // 获取 result 对应的 JsonElement
        val itemElements = data.getSubPayload("data")?.getJsonArray("result")
        val result = JsonArrayUtils.getFirstJsonObject(itemElements)?: return
        // type and value are read inside the callback, so they are parsed 300 ms later, and null
        // fields go straight to fromValue and VolumeControlInfo.
        data.reply = handleIgnoreNlpAnswer(callback = {
          EventBusHelper.post(
              ShortCutMessage(
                  ShortCutInfo(IntentType.volume_set, null, null, null, VolumeControlInfo(
                      VolumeOperationCompanion.fromValue(result.getString("type")),result.getString("value")
                  ))
              )
          )
        })
      }
    }


  }


  override fun accepts(nlpData: NlpData): Boolean {
    return NlpHandler.HandlerDefaults.matchesIntent(this, nlpData)
  }
}
