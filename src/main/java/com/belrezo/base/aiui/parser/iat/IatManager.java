/*
 * Feeds each dictation result string into one shared IatDecoder and posts the running text as an
 * AtMessage: code 1 for interim results, and 2 for the final one, after which the buffer is
 * cleared for the next utterance; reset clears it on demand.
 */
package com.belrezo.base.aiui.parser.iat;

import app.event.EventBusHelper;
import app.voice.message.aiui.AtMessage;
import app.json.util.JsonUtils;

import org.jetbrains.annotations.NotNull;

public final class IatManager {

    private IatManager() {
    }

    private static final IatDecoder decoder = new IatDecoder();

    public final void reset() {
        decoder.clear();
    }

    final public void handleIatData(@NotNull String dataStr) {
        IatDecoder.IatResult iatData = JsonUtils.fromJson(dataStr, IatDecoder.IatResult.class);
        // A result that parses to null is ignored and leaves the buffer unchanged.
        if (iatData != null) {
            IatDecoder.IatText iatText = iatData.getText();
            IatDecoder.Segment iatSegment = iatText.toSegment();

            if (!iatSegment.isLast()) {
                // iat处理中
                decoder.add(iatSegment);

                String result = decoder.toString();
                EventBusHelper.post(new AtMessage(1, result));

            } else {

                decoder.add(iatSegment);

                // iat结束
                String result = decoder.toString();
                // The final text is read before clearing, so this message carries the whole
                // utterance.
                EventBusHelper.post(new AtMessage(2, result));

                // 清空拾音数据
                decoder.clear();
            }
        }
    }

    public static final IatManager INSTANCE = new IatManager();
}
