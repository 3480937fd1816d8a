package com.belrezo.base.aiui.nlp.dispatch;

import com.belrezo.base.aiui.nlp2.NlpData;

/**
 * 自然语言处理接口
 * <p>
 * 所有的 [NlpProcessor] 都会接收到 [NlpData]，如果 [NlpData] 没有装载数据仅装载了一个指令意图，那么需要
 * 进行相应的功能实现。  如果 [NlpData] 已经装载了要返回的结果，实现该接口的类此刻只需要对 [NlpData]
 * 的状态进行校验。
 */
public interface NlpProcessor {
    /**
     * Implementations act on nlpData in place and return nothing.
     */
    void process(NlpData nlpData);
}
