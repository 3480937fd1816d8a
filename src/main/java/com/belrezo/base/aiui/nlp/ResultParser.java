/*
 * Turns one AIUI result event into work for the right subsystem and reports which kind it handled.
 * It parses the JSON in the event's info, walks its data entries, and uses each entry's params.sub
 * with the payload bytes found in event.data under the entry's cnt_id. It returns at the first
 * entry whose sub is iat, nlp or tts. Dictation text goes to IatManager, understanding results
 * become an NlpData run through three processors in a fixed order, and synthesis goes to
 * TtsHandler. ERROR_DATA means nothing usable was found.
 */
package com.belrezo.base.aiui.nlp;

import android.text.TextUtils;

import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;

import com.belrezo.base.aiui.AiuiDataType;
import com.belrezo.base.aiui.parser.iat.IatManager;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.base.aiui.nlp.dispatch.AnswerTextPipeline;
import com.belrezo.base.aiui.nlp.dispatch.NlpDispatcher;
import com.belrezo.base.aiui.nlp.dispatch.NlpProcessor;
import com.belrezo.base.aiui.nlp.dispatch.NlpValidator;
import com.belrezo.base.aiui.result.tts.TtsHandler;
import com.belrezo.base.aiui.util.TimingStats;
import com.iflytek.aiui.AIUIEvent;

import app.util.AppLog;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.json.util.JsonUtils;

import org.jetbrains.annotations.NotNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果解释器
 */
public final class ResultParser {

    private ResultParser() {
    }

    /**
     * 返回处理结果类型
     *
     * @param event 服务器事件
     */
    @NotNull
    public final AiuiDataType parse(@NotNull AIUIEvent event) {
        String jsonDataString = event.info;
        JsonObject root = JsonUtils.parseJsonObject(jsonDataString);
        List<JsonObject> dataArray = null;
        MessageList data;
        // Info that is not a JSON object, or has no data array, leaves dataArray null.
        if (root != null && ((data = JsonFieldUtils.getJsonArray(root, "data")) != null)) {
            dataArray = JsonArrayUtils.toJsonObjectList(data);
        }

        if (dataArray == null) {
            AppLog.error("AIUI", "empty data");
            return AiuiDataType.ERROR_DATA;
        }

        String sub;
        JsonObject data0;
        String contentKey;
        byte[] content;
        String sid;

        for (JsonObject dataObj : dataArray) {
            JsonObject paramObj = JsonFieldUtils.getJsonObject(dataObj, "params");
            // Entries without params or params.sub are skipped rather than failing the whole
            // event.
            if (paramObj == null || (sub = paramObj.getString("sub")) == null) {
                continue;
            }

            MessageList contentArray;
            JsonObject contentObj;
            // Only the first content element is used; its cnt_id is the key of the payload bytes
            // in the event bundle, since the payload is not carried inside the JSON.
            if ((contentArray = JsonFieldUtils.getJsonArray(dataObj, "content")) == null || (contentObj = contentArray.getJsonObject(0)) == null || (contentKey = contentObj.getString("cnt_id")) == null) {
                continue;
            }

            if ((content = event.data.getByteArray(contentKey)) == null) {
                continue;
            }

            // Timing is recorded for every entry with a payload, before the payload is checked,
            // including entries whose sub is not handled below.
            TimingStats.INSTANCE.onResult(sub);
            sid = event.data.getString("sid");

            // A sub other than iat, nlp or tts matches no case, so the loop moves on to the next
            // entry.
            switch (sub) {
                case "iat": {
                    String string = new String(content, StandardCharsets.UTF_8);
                    // An empty payload ends parsing for the whole event, not just for this entry.
                    if (TextUtils.isEmpty(string)) {
                        return AiuiDataType.ERROR_DATA;
                    }

                    AppLog.info("AIUI", "IAT:" + string);

                    IatManager.INSTANCE.handleIatData(string);
                    return AiuiDataType.IAT;
                }

                case "nlp": {
                    String string = new String(content, StandardCharsets.UTF_8);
                    AppLog.info("AIUI", "NLP Content:[" + sid + "] " + string);

                    if (TextUtils.isEmpty(string)) return AiuiDataType.ERROR_DATA;
                    JsonObject jsonObject = JsonUtils.parseJsonObject(string);
                    JsonObject intent = jsonObject == null ? null : JsonFieldUtils.getJsonObject(jsonObject, "intent");

                    // An empty intent object counts the same as a missing one or unparsable
                    // content.
                    if (intent == null || intent.size() == 0) {
                        AppLog.error("AIUI", "未获取到Intent数据,继续拾音");
                        return AiuiDataType.ERROR_DATA; // 没有获取到Intent数据, 继续拾音
                    }

                    String service = intent.getString("service");
                    if (service == null || service.length() == 0) {
                        AppLog.error("AIUI", "未获取到serviceId,异常数据，继续拾音");
                        // api接口未返回交互服务id, 继续拾音
                        return AiuiDataType.ERROR_DATA;
                    }
                    // A missing sid becomes an empty string, so NlpData always gets a non-null id.
                    NlpData nlpData = new NlpData(sid == null ? "" : sid, service, intent);
                    // Every processor gets the same NlpData in list order; their results are not
                    // checked, and the outcome is NLP once the loop ends.
                    for (NlpProcessor handler : handlers) {
                        handler.process(nlpData);
                    }
                    return AiuiDataType.NLP;
                }

                case "tts": {
                    // The bundle and the content descriptor are handed over as they are; the
                    // payload bytes read above are not decoded here.
                    TtsHandler.INSTANCE.handleTts(event.data, contentObj);
                    return AiuiDataType.TTS;
                }
            }

        }
        // Reached when no entry had a handled sub with a payload, including when the data array is
        // empty.
        return AiuiDataType.ERROR_DATA;
    }

    // 处理器
    private static final ArrayList<NlpProcessor> handlers =
            new ArrayList<NlpProcessor>() {
                {
                    // The order of these adds is the order in which process runs for every NLP
                    // result; the list is built once when the class loads.
                    add(NlpDispatcher.INSTANCE);
                    add(AnswerTextPipeline.INSTANCE);
                    add(NlpValidator.INSTANCE);
                }
            };

    public static final ResultParser INSTANCE = new ResultParser();
}
