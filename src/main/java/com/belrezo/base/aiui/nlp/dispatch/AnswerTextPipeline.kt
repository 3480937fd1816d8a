/*
 * Settles the reply text of an NLP result and posts it as an answer-text message. An empty reply
 * is filled from the payload's answer text. A preset reply instead mutes the engine's own audio
 * for the session and is spoken after 300 ms, unless it is the ignore marker.
 */
package com.belrezo.base.aiui.nlp.dispatch

import app.event.EventBusHelper
import app.voice.message.aiui.AnswerTextMessage
import app.voice.message.aiui.TextToSpeechMessage
import app.json.util.JsonFieldUtils
import com.belrezo.base.aiui.nlp2.NlpData
import com.belrezo.base.aiui.result.tts.TtsHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 处理直接回答文本
 */
object AnswerTextPipeline : NlpProcessor {

    override fun process(nlpData: NlpData) {
        if (nlpData.reply.isEmpty()) {
            val answerText = JsonFieldUtils.getJsonObject(nlpData.payload, "answer")?.getString("text")
            nlpData.reply = answerText ?: ""
        } else {
            TtsHandler.markIgnored(nlpData.sessionId)
            if (nlpData.reply != "__ignore-nlp-answer__") {
                GlobalScope.launch {
                    delay(300)
                    EventBusHelper.post(TextToSpeechMessage(nlpData.reply))
                }
            }
        }
        // The ignore marker is posted as empty text, so listeners never receive the marker itself.
        EventBusHelper.post(AnswerTextMessage(
            if (nlpData.reply != "__ignore-nlp-answer__") nlpData.reply else "",
            nlpData.adapter
        ))
    }
}
