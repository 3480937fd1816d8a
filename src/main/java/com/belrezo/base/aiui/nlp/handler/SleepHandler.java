/*
 * Reacts only to the aiui_sleep intent, setting the sleep reply and posting CommandMessage(5) on
 * the event bus. Every other intent leaves data unchanged.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.ReplyStrings;
import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.event.EventBusHelper;
import app.voice.message.aiui.CommandMessage;
import app.util.DisplayUtils;

public final class SleepHandler implements NlpHandler {
    private SleepHandler() {
    }

    private static String name = "YOUR_NAMESPACE.aiui_state";

    @Override
    public void handle(NlpData data) {
        // Any other intent, including the empty one NlpData uses when none is present, matches no
        // case. consumed is never set here, so the result stays as the caller left it.
        switch (data.getIntent()) {
            case "aiui_sleep": {
                data.setReply(DisplayUtils.getString2(ReplyStrings.SLEEP_REPLY));
                EventBusHelper.post(new CommandMessage(5));
            }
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

    public static final SleepHandler instance;
    static {
        instance = new SleepHandler();
    }
}
