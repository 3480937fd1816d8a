package com.belrezo.base.aiui.nlp.handler

import android.content.Context
import android.os.PowerManager
import app.util.Utils
import com.belrezo.base.aiui.nlp2.NlpData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * NLP 意图处理器接口
 *
 * 定义了处理自然语言理解（NLP）意图的基本规则。
 */
interface NlpHandler {

  /**
   * 处理ignoreNlpAnswer
   *
   * ignoreNlpAnswer 为 true 时回调延迟 300ms 执行，否则立即执行
   *
   * @return 忽略 NLP 应答的标记文本
   */
  fun handleIgnoreNlpAnswer(ignoreNlpAnswer:Boolean = true,callback: (() -> Unit)? = null):String {
    // Always returns the same marker string, whether the callback is null, runs now or runs later.
    return HandlerDefaults.handleIgnoreNlpAnswer(this, ignoreNlpAnswer, callback)
  }


  /**
   * 获取处理器的唯一标识符
   *
   * @return 处理器的唯一标识符
   */
  val handlerId: String

  /**
   * 处理具体的NlpData
   *
   * @param data NLP 数据
   */
  fun handle(data: NlpData)

  /**
   * 判断该处理器是否接受该意图
   *
   * 可通过比较 intent、serviceId 等字段决定是否可以处理该意图
   *
   * @param nlpData NLP 数据
   * @return 是否可以处理该意图
   */
  fun accepts(nlpData: NlpData): Boolean {
    return HandlerDefaults.matchesIntent(this, nlpData)
  }

  /**
   * 判断屏幕是否处于熄灭状态
   */
  fun isScreenOff(): Boolean {
    return HandlerDefaults.isScreenOff(this)
  }

 object HandlerDefaults {

  @JvmStatic
  fun isScreenOff(handler: NlpHandler): Boolean {

   val pm = Utils.application.getSystemService(Context.POWER_SERVICE) as PowerManager
   // "Screen off" here means PowerManager.isScreenOn is false.
   return !pm.isScreenOn
  }

  @JvmStatic
  fun handleIgnoreNlpAnswer(handler: NlpHandler,ignoreNlpAnswer:Boolean ,callback: (() -> Unit)? = null):String {
   callback?.let {
    if (!ignoreNlpAnswer) {
     callback.invoke()
    }else{
     // The callback runs about 300 ms after the marker is returned, on GlobalScope's default
     // dispatcher, not the caller's thread.
     GlobalScope.launch {
      delay(300)
      callback.invoke()
     }
    }
   }
   return "__ignore-nlp-answer__"
  }
  /**
   * 根据 serviceId 判断是否该处理该意图
   *
   * @param nlpData NLP 数据
   * @return 是否匹配
   */
  @JvmStatic
  fun matchesIntent(handler: NlpHandler, nlpData: NlpData): Boolean {
   // Only serviceId is compared, not intent, so a handler receives every intent of its service and
   // must filter them in handle.
   return nlpData.serviceId == handler.handlerId
  }


 }
}
