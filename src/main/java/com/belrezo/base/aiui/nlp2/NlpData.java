/*
 * Holds one NLP result built from a JSON payload plus session and service ids. The constructor
 * pulls intent and slots from the first entry of the payload's semantic array. Handlers then read
 * those and write reply, consumed, continueSession and an optional adapter. The payload object is
 * kept and shared, so handlers that put into it change what getSubPayload and getRc later see.
 */
package com.belrezo.base.aiui.nlp2;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.base.aiui.ReplyStrings;

import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.util.AppLog;
import app.util.DisplayUtils;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;

public final class NlpData {
    private final String intent;
    private final MessageList slots;
    private boolean consumed;
    /**
     * This starts empty, and the constructor fills it with the default reply only when there is no
     * semantic entry and no answer text.
     */
    private String reply = "";
    private boolean continueSession;
    private final String sessionId;
    private final String serviceId;
    private RecyclerView.Adapter<?> adapter;

    private final JsonObject payload;

    public NlpData(String sessionId, String serviceId, JsonObject payload) {
        this.continueSession = true;
        this.sessionId = sessionId;
        this.serviceId = serviceId;
        this.payload = payload;

        // These defaults stay when no semantic entry exists, leaving intent empty and slots null,
        // which handlers must check.
        String intent = "";
        MessageList slots = null;
        JsonObject semantic = JsonArrayUtils.getFirstJsonObject(JsonFieldUtils.getJsonArray(payload, "semantic"));
        if (semantic == null) {
            AppLog.error("AIUI", "没有获取到意图");
            // 没有语义时, answer 没有文本则使用默认回复
            JsonObject answer = JsonFieldUtils.getJsonObject(payload, "answer");
            String answerText = answer == null ? null : answer.getString("text");
            // For example, a payload with answer.text "ok" and no semantic keeps reply empty,
            // while one with no answer at all gets the default reply.
            if (answerText == null || answerText.length() == 0) {
                reply = DisplayUtils.getString2(ReplyStrings.DEFAULT_REPLY);
            }
        } else {
            String newIntent = semantic.getString("intent");
            // A null intent is normalised to the empty string, so getIntent never returns null and
            // handlers can switch on it.
            if (newIntent == null) newIntent = "";
            intent = newIntent;
            if (intent.length() == 0) {
                AppLog.warn("AIUI", "没有获取到semantic.intent");
            }
            slots = JsonFieldUtils.getJsonArray(semantic, "slots");
        }
        this.intent = intent;
        this.slots = slots;
    }

    public final String getReply() {
        return reply;
    }

    public final boolean isConsumed() {
        return consumed;
    }

    public final JsonObject getPayload() {
        return payload;
    }

    public final String getIntent() {
        return intent;
    }

    public final JsonObject getSubPayload(String key) {
        return JsonFieldUtils.getJsonObject(payload, key);
    }

    public final int getRc() {
        return payload.getInt("rc");
    }

    public final RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final MessageList getSlots() {
        return slots;
    }

    public final void setReply(String reply) {
        this.reply = reply;
    }

    public final void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public final void setContinueSession(boolean continueSession) {
        this.continueSession = continueSession;
    }

    public final void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }
}
