/*
 * Receives TTS audio chunks from the speech engine callback and either plays them directly or
 * collects them into a PCM file that is encoded to AAC. handleTts first drops chunks whose sid was
 * passed to markIgnored, and caches each remaining chunk that has its content bytes. Tagged chunks
 * then rebuild one utterance in tmp.pcm, keyed by lastSid. On the final chunk a byte snapshot is
 * handed to a background encoder. handleTts is synchronized, so chunks update lastSid and tmp.pcm
 * one at a time.
 */
package com.belrezo.base.aiui.result.tts

import android.os.Bundle
import androidx.collection.LruCache
import app.audio.aac.AacEncoder
import app.tts.cache.TtsCache
import app.audio.player.AudioCodec
import app.event.EventBusHelper
import app.voice.message.aiui.AccFileMessage
import app.json.core.api.JsonObject
import app.util.AppDirectories
import app.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

object TtsHandler {
    private val tmpPcmFile = File(AppDirectories.INSTANCE.baseCacheDir, "tmp.pcm")

    private val encodePcmFile = File(AppDirectories.INSTANCE.baseCacheDir, "tmp_encode.pcm")

    /**
     * Serializes encodes. Each encode reuses tmp_encode.pcm and tmp.aac, so a second encode
     * running before the first posts its file would overwrite them.
     */
    private val encodeMutex = Mutex()

    /**
     * Sid of the utterance being collected in tmp.pcm. It is empty when none is in progress, so
     * middle and last chunks of another or cancelled session are dropped.
     */
    private var lastSid = ""

    /**
     * Holds at most 10 ignored sids. Older ones are evicted, and their audio is then handled
     * normally again.
     */
    private val ttsCache = LruCache<String, Boolean>(10)

    private fun launchConvertAndSendAcc() {
        // Reads the PCM on the caller's thread, before a later first chunk can overwrite tmp.pcm.
        val pcmBytes = tmpPcmFile.readBytes()
        GlobalScope.launch(Dispatchers.Default) {
            encodeMutex.withLock {
                val tmpAacFile = File(AppDirectories.INSTANCE.baseCacheDir, "tmp.aac")
                encodePcmFile.writeBytes(pcmBytes)
                // The PCM is encoded at 16000 Hz. An output of 2 KiB or less is never posted.
                if (AacEncoder.instance.encodeFile(16000, encodePcmFile, tmpAacFile) && tmpAacFile.length() > 2 * 1024) {
                    EventBusHelper.post(
                        AccFileMessage(
                            tmpAacFile
                        )
                    )
                }
            }
        }
    }

    fun markIgnored(ignoreSid: String) {
        ttsCache.put(ignoreSid, true)
    }

    @Synchronized
    fun handleTts(data: Bundle, info: JsonObject) {
        AppLog.debug("AIUI", "tts:${info}")
        // 拿到参数
        val sid = data.getString("sid")?.let {
            if(ttsCache.get(it) == true) {
                AppLog.debug("AIUI", "Ignore the tts with sid: $it")
                return
            }
            it
        } ?: return
        val cntId = info.getString("cnt_id")
        val audioPercent = data.getInt("percent")
        val isCancel = "1" == info.getString("cancel")
        val ttsFlag = info.getInt("dts")
        val isAccTts = data.getString("tag") == "acc_tts"
        val byteBuffer = data.getByteArray(cntId) ?: return
        TtsCache.instance.save(sid, ttsFlag, byteBuffer)
        // The chunk was cached before this check, so cancelled audio is still saved.
        if (isCancel || audioPercent < 0) {
            //重置，取消
            lastSid = ""
            return
        }
        if(!isAccTts) {
            AudioCodec.instance.play(ttsFlag, byteBuffer)
            return
        }
        //取消播放
        AudioCodec.instance.cancel()

        // Example: chunks with dts 0, 1, 1, 2 for sid A yield one AAC file. A dts 1 chunk for sid
        // B arriving in between is dropped because lastSid stays A.
        when (ttsFlag) {
            // 首段
            0 -> {
                lastSid = sid
                //覆盖写入文件
                tmpPcmFile.writeBytes(byteBuffer)
            }
            // 中间段
            1 -> {
                if (lastSid != sid) return
                tmpPcmFile.appendBytes(byteBuffer)
            }
            // 末段
            2 -> {
                if (lastSid != sid) return
                tmpPcmFile.appendBytes(byteBuffer)
                //转换和发送
                launchConvertAndSendAcc()
                lastSid = ""
            }
            // 单段完整数据
            3 -> {
                lastSid = ""
                //新建文件
                tmpPcmFile.delete()
                //pcm写入文件
                tmpPcmFile.appendBytes(byteBuffer)
                //转换和发送
                launchConvertAndSendAcc()
            }
        }
    }

}
