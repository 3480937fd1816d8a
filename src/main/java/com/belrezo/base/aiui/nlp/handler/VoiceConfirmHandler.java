/*
 * Maps the yes, no and enter intents to actions. yes posts a search event, no answers with the
 * navigate-OK reply, and enter consumes the result and writes the confirm text into the payload's
 * answer object instead of the reply. Other intents do nothing.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.ReplyStrings;
import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.event.EventBusHelper;
import app.message.search.SearchAction;
import app.message.search.SearchMessage;
import app.json.core.api.JsonObject;
import app.util.DisplayUtils;

public final class VoiceConfirmHandler implements NlpHandler {
    private VoiceConfirmHandler() {
    }

    private static String name = "YOUR_NAMESPACE.voice_confirm";

    @Override
    public void handle(NlpData data) {
        switch (data.getIntent()) {
            case "yes":
                // Only the event is posted, and reply and consumed are left as they were.
                EventBusHelper.post(new SearchMessage(SearchAction.Search, null, 2, null));
                break;
            case "no":
                data.setReply(DisplayUtils.getString2(ReplyStrings.NAVIGATE_OK_REPLY));
                break;
            case "enter":
                data.setConsumed(true);
                // The reply is cleared so the text lives only in payload.answer.text. put replaces
                // any answer already in the payload, and NlpData's constructor reads answer only
                // when the object is created.
                data.setReply("");
                JsonObject payload = data.getPayload();
                JsonObject answer1 = new JsonObject();
                answer1.put("text",
                        DisplayUtils.getString2(ReplyStrings.ENTER_CONFIRM_REPLY));
                payload.put("answer", answer1);
                break;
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

    public static final VoiceConfirmHandler instance;
    static {
        instance = new VoiceConfirmHandler();
    }
}
