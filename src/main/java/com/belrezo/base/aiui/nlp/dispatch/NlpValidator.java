/*
 * Checks the state a handler left on NlpData. Unconsumed data posts CommandMessage(8), and also
 * CommandMessage(5) when the reply is empty or equals the __ignore-nlp-answer__ marker; consumed
 * data posts nothing.
 */
package com.belrezo.base.aiui.nlp.dispatch;

import app.event.EventBusHelper;
import app.voice.message.aiui.CommandMessage;
import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.jvm.internal.Intrinsics;

/**
 * 自然语言结果校验路由
 */
public final class NlpValidator implements NlpProcessor {
    public static final NlpValidator INSTANCE = new NlpValidator();

    private NlpValidator() {
    }

    @Override
    public void process(NlpData nlpData) {
        Intrinsics.checkParameterIsNotNull(nlpData, "nlpData");
        if (!nlpData.isConsumed()) {
            EventBusHelper.post(new CommandMessage(8));
            if (nlpData.getReply().length() == 0 || Intrinsics.areEqual(nlpData.getReply(), "__ignore-nlp-answer__")) {
                EventBusHelper.post(new CommandMessage(5));
            }
        }
    }
}
