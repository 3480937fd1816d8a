/*
 * Turns a "memorandum" intent into a MemoMessage on the event bus, taking the memo text from the
 * "value" of the first slot object. Any other intent is ignored and leaves data untouched.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.event.EventBusHelper;
import app.message.memo.MemoMessage;
import app.json.core.api.JsonObject;
import app.json.util.JsonArrayUtils;

public final class MemorandumHandler implements NlpHandler {
    private MemorandumHandler() {
    }

    private static String name = "YOUR_NAMESPACE.memorandum";

    @Override
    public void handle(NlpData data) {
        if ("memorandum".equals(data.getIntent())) {
            JsonObject memoObj = JsonArrayUtils.getFirstJsonObject(data.getSlots());
            String memoInfo = memoObj == null ? null : memoObj.getString("value");
            // A missing slot, a missing value or an empty string marks data consumed and posts
            // nothing, so no memo event is sent without text.
            if ((memoInfo == null || memoInfo.length() == 0 ? 1 : 0) != 0) {
                data.setConsumed(true);
                return;
            }
            // consumed is not set after posting, so it keeps whatever value it had before.
            EventBusHelper.post(new MemoMessage(memoInfo));
        }
    }

    @Override
    public boolean accepts(NlpData nlpData) {
        return NlpHandler.DefaultImpls.accepts(this, nlpData);
    }

    @Override
    public String handleIgnoreNlpAnswer(boolean handled, Function0<Unit> callback) {
        return NlpHandler.DefaultImpls.handleIgnoreNlpAnswer(this, handled, callback);
    }

    @Override
    public boolean isScreenOff() {
        return NlpHandler.DefaultImpls.isScreenOff(this);
    }

    @Override
    public String getHandlerId() {
        return name;
    }

    public static final MemorandumHandler instance;
    static {
        instance = new MemorandumHandler();
    }
}
