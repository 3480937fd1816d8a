/*
 * Turns a media-control NLP result into bus events. Pause, previous and next become helmet
 * commands, and play becomes a MediaPlayMessage. Shutdown sets a spoken reply and posts the helmet
 * shutdown command two seconds later. Each handled intent also posts CommandMessage(5), and an
 * unmatched intent posts nothing.
 */
package com.belrezo.base.aiui.nlp.handler

import app.event.EventBusHelper
import app.voice.message.aiui.CommandMessage
import app.helmet.ota.HelmetCommandMessage
import app.message.mediaplay.MediaPlayMessage
import app.util.DisplayUtils.getString2
import com.belrezo.base.aiui.ReplyStrings
import com.belrezo.base.aiui.nlp2.NlpData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MediaControlHandler : NlpHandler {
  override val handlerId: String = "OS8800435825.media_control"

  override fun handle(data: NlpData){
    when (data.intent) {
      "media_pause" -> {
        EventBusHelper.post(
            HelmetCommandMessage(HelmetCommandMessage.CommandType.MEDIA_PAUSE, null)
        )
        EventBusHelper.post(CommandMessage(5));
      }
      "media_play" -> {
        // Play uses its own MediaPlayMessage rather than a HelmetCommandMessage, unlike the other
        // three media intents.
        EventBusHelper.post(MediaPlayMessage())
        EventBusHelper.post(CommandMessage(5));
      }
      "media_pre" -> {
        EventBusHelper.post(
            HelmetCommandMessage(HelmetCommandMessage.CommandType.MEDIA_PRE, null)
        )
        EventBusHelper.post(CommandMessage(5));
      }
      "media_next" -> {
        EventBusHelper.post(
            HelmetCommandMessage(HelmetCommandMessage.CommandType.MEDIA_NEXT, null)
        )
        EventBusHelper.post(CommandMessage(5));
      }
      "device_shutdown" -> {
        data.reply = getString2(ReplyStrings.shutdown_reply)
        EventBusHelper.post(CommandMessage(5));
        // 延迟 2 秒后再发送关机指令
        GlobalScope.launch(Dispatchers.Main) {
          delay(2000)
          EventBusHelper.post(HelmetCommandMessage(HelmetCommandMessage.CommandType.SHUTDOWN, null))
        }
      }
    }
  }

  override fun accepts(nlpData: NlpData): Boolean {
    return NlpHandler.HandlerDefaults.matchesIntent(this, nlpData)
  }
}
