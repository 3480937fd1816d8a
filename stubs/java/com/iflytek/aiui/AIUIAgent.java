// Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): the agent. It runs offline on
// one worker thread: wake-up and reset move the state (events 3 and 4), text written in is
// understood by RuleMatcher and answered as an nlp result (or an iat result in the "iat" scene),
// TTS text becomes 16 kHz PCM (a quiet tone per character, [pN] pauses as silence), audio written
// in only gives volume (VAD) events, and contact syncs are kept for the telephone rules.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AIUIAgent {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK_BYTES = 6400; // 200 ms of 16-bit mono PCM

    private final AIUIListener listener;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "aiui-stub");
        t.setDaemon(true);
        return t;
    });
    private final JSONObject params;
    private final RuleMatcher matcher = new RuleMatcher();
    private int state = AIUIConstant.STATE_IDLE;
    private ScheduledFuture<?> bosTimeout;
    private int sidSeq;

    private AIUIAgent(String params, AIUIListener listener) {
        this.listener = listener;
        JSONObject p;
        try {
            p = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (Exception e) {
            p = new JSONObject();
        }
        this.params = p;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(params, listener);
        agent.worker.execute(() -> {
            agent.setState(AIUIConstant.STATE_READY);
            // This is reported at once with no network connection made, whereas the SDK sends it
            // only after reaching the AIUI server.
            agent.emit(new AIUIEvent(AIUIConstant.EVENT_CONNECTED_TO_SERVER, 0, 0, "", null));
        });
        return agent;
    }

    public void sendMessage(AIUIMessage message) {
        if (message != null && !worker.isShutdown()) {
            worker.execute(() -> handle(message));
        }
    }

    public void destroy() {
        worker.shutdownNow();
    }

    private void handle(AIUIMessage m) {
        switch (m.msgType) {
            case AIUIConstant.CMD_WAKEUP:
                setState(AIUIConstant.STATE_WORKING);
                emit(new AIUIEvent(AIUIConstant.EVENT_WAKEUP, 0, 0, "{\"CMScore\":-1,\"angle\":-1,\"beam\":-1,\"power\":-1}", null));
                armBosTimeout();
                break;
            case AIUIConstant.CMD_RESET_WAKEUP:
                cancelBosTimeout();
                setState(AIUIConstant.STATE_READY);
                break;
            case AIUIConstant.CMD_WRITE:
                if (state == AIUIConstant.STATE_WORKING && m.data != null) {
                    write(m);
                }
                break;
            case AIUIConstant.CMD_STOP_WRITE:
                if (state == AIUIConstant.STATE_WORKING) {
                    emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_EOS, 0, "", null));
                }
                break;
            case AIUIConstant.CMD_SET_PARAMS:
                merge(params, parse(m.params));
                break;
            case AIUIConstant.CMD_SYNC:
                sync(m);
                break;
            case AIUIConstant.CMD_TTS:
                // Synthesis is immediate, so pause, resume and cancel find nothing to act on;
                // playback belongs to the app.
                if (m.arg1 == AIUIConstant.START && m.data != null) {
                    speak(new String(m.data, StandardCharsets.UTF_8), m.params, nextSid("tts"));
                }
                break;
            default:
                // RESULT_VALIDATION_ACK and others need no answer offline.
                break;
        }
    }

    private void write(AIUIMessage m) {
        int length = m.arg2 > 0 ? Math.min(m.arg2, m.data.length) : m.data.length;
        if (!"text".equals(param(m.params, "data_type"))) {
            int volume = volumeOf(m.data, length);
            if (volume >= 10) {
                cancelBosTimeout();
            }
            emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_VOL, volume, "", null));
            return;
        }
        cancelBosTimeout();
        String text = new String(m.data, 0, length, StandardCharsets.UTF_8).trim();
        String sid = nextSid("ara");
        try {
            JSONObject global = params.optJSONObject("global");
            if (global != null && "iat".equals(global.optString("scene"))) {
                JSONObject word = new JSONObject().put("sc", 0).put("w", text);
                JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
                JSONObject iat = new JSONObject().put("bg", 0).put("ed", 0).put("ls", true).put("pgs", "apd")
                        .put("sn", 1).put("ws", new JSONArray().put(ws));
                result("iat", sid, m.params, new JSONObject().put("text", iat).toString().getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            JSONObject intent = matcher.match(text, sid);
            result("nlp", sid, m.params, new JSONObject().put("intent", intent).toString().getBytes(StandardCharsets.UTF_8), null);
            String answer = intent.optJSONObject("answer") == null ? "" : intent.getJSONObject("answer").optString("text");
            if (!answer.isEmpty()) {
                speak(answer, m.params, sid);
            }
        } catch (Exception e) {
            emit(new AIUIEvent(AIUIConstant.EVENT_ERROR, 10000, 0, String.valueOf(e), null));
        }
    }

    /** One result event: info names the sub type and content key, data holds sid and the bytes. */
    private void result(String sub, String sid, String msgParams, byte[] content, JSONObject contentInfo) throws Exception {
        JSONObject cnt = contentInfo == null ? new JSONObject() : contentInfo;
        cnt.put("cnt_id", "0").put("dte", "utf8");
        JSONObject entry = new JSONObject().put("params", new JSONObject().put("sub", sub))
                .put("content", new JSONArray().put(cnt));
        Bundle data = new Bundle();
        data.putString("sid", sid);
        data.putString("tag", param(msgParams, "tag"));
        data.putByteArray("0", content);
        if (contentInfo != null) {
            data.putInt("percent", contentInfo.optInt("percent"));
        }
        emit(new AIUIEvent(AIUIConstant.EVENT_RESULT, 0, 0,
                new JSONObject().put("data", new JSONArray().put(entry)).toString(), data));
    }

    private void speak(String text, String ttsParams, String sid) {
        byte[] pcm = synthesize(text, ttsParams);
        int chunks = Math.max(1, (pcm.length + CHUNK_BYTES - 1) / CHUNK_BYTES);
        try {
            for (int i = 0; i < chunks; i++) {
                int from = i * CHUNK_BYTES;
                byte[] chunk = new byte[Math.min(CHUNK_BYTES, pcm.length - from)];
                System.arraycopy(pcm, from, chunk, 0, chunk.length);
                int dts = chunks == 1 ? 3 : i == 0 ? 0 : i == chunks - 1 ? 2 : 1;
                JSONObject info = new JSONObject().put("dts", dts).put("cancel", "0")
                        .put("percent", (from + chunk.length) * 100 / Math.max(1, pcm.length))
                        .put("dte", "pcm").put("frame_id", i + 1);
                result("tts", sid, ttsParams, chunk, info);
            }
        } catch (Exception e) {
            emit(new AIUIEvent(AIUIConstant.EVENT_ERROR, 10000, 0, String.valueOf(e), null));
        }
    }

    /** About 180 ms per character at speed 50, a quiet tone for each; "[pN]" is N ms of silence. */
    private static byte[] synthesize(String text, String ttsParams) {
        int speed = intParam(ttsParams, "speed", 50);
        double gain = intParam(ttsParams, "volume", 50) / 100.0;
        int charMs = 180 * 50 / Math.max(10, speed);
        Matcher pause = Pattern.compile("\\[p(\\d+)]|\\[[^]]*]|(.)", Pattern.DOTALL).matcher(text);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        while (pause.find()) {
            if (pause.group(1) != null) {
                tone(out, Integer.parseInt(pause.group(1)), 0, 0);
            } else if (pause.group(2) != null && !Character.isWhitespace(pause.group(2).charAt(0))) {
                tone(out, charMs * 5 / 6, 180 + pause.group(2).charAt(0) % 120, 2000 * gain);
                tone(out, charMs / 6, 0, 0);
            }
        }
        return out.toByteArray();
    }

    private static void tone(java.io.ByteArrayOutputStream out, int ms, int hz, double amplitude) {
        int samples = SAMPLE_RATE * ms / 1000;
        for (int i = 0; i < samples; i++) {
            short s = (short) (amplitude * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
    }

    /** Contact sync (dtype 3): keeps the uploaded names and numbers, then reports the result. */
    private void sync(AIUIMessage m) {
        long start = System.currentTimeMillis();
        int ret = 0;
        try {
            JSONObject body = new JSONObject(new String(m.data, StandardCharsets.UTF_8));
            String lines = new String(Base64.decode(body.getString("data"), Base64.DEFAULT), StandardCharsets.UTF_8);
            if (body.optJSONObject("param") != null && body.getJSONObject("param").optString("res_name").endsWith("telephone_contact")) {
                matcher.contacts.clear();
                for (String line : lines.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        JSONObject c = new JSONObject(line);
                        matcher.contacts.put(c.optString("name"), c.optString("phoneNumber"));
                    }
                }
            }
        } catch (Exception e) {
            ret = 10106; // invalid parameter
        }
        Bundle data = new Bundle();
        data.putInt("sync_dtype", m.arg1);
        data.putString("tag", parse(m.params).optString("tag"));
        data.putString("sid", nextSid("sync"));
        data.putLong("time_spent", Math.max(1, System.currentTimeMillis() - start));
        emit(new AIUIEvent(AIUIConstant.EVENT_CMD_RETURN, AIUIConstant.CMD_SYNC, ret, "", data));
    }

    private void armBosTimeout() {
        cancelBosTimeout();
        JSONObject vad = params.optJSONObject("vad");
        int bos = vad == null ? 5000 : vad.optInt("vad_bos", 5000);
        bosTimeout = worker.schedule(() -> {
            if (state == AIUIConstant.STATE_WORKING) {
                emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_BOS_TIMEOUT, 0, "", null));
            }
        }, bos, TimeUnit.MILLISECONDS);
    }

    private void cancelBosTimeout() {
        if (bosTimeout != null) {
            bosTimeout.cancel(false);
            bosTimeout = null;
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            emit(new AIUIEvent(AIUIConstant.EVENT_STATE, newState, 0, "", null));
        }
    }

    private void emit(AIUIEvent event) {
        if (AIUISetting.showLog) {
            Log.d("AIUIStub", "event " + event.eventType + " arg1=" + event.arg1 + " arg2=" + event.arg2 + " info=" + event.info);
        }
        if (AIUISetting.saveDataLog && event.eventType == AIUIConstant.EVENT_RESULT && !AIUISetting.aiuiDir.isEmpty()) {
            File log = new File(AIUISetting.aiuiDir, "data/results.log");
            log.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(log, true)) {
                w.write(event.info + "\n");
            } catch (Exception ignored) {
                // a log that can't be written is skipped
            }
        }
        listener.onEvent(event);
    }

    private String nextSid(String prefix) {
        return prefix + Long.toHexString(System.currentTimeMillis()) + "@stub" + (++sidSeq);
    }

    /** Loudness 0..100 from the RMS of 16-bit little-endian samples. */
    private static int volumeOf(byte[] pcm, int length) {
        long sum = 0;
        int n = length / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        double rms = n == 0 ? 0 : Math.sqrt(sum / (double) n);
        return (int) Math.min(100, rms * 100 / 8000);
    }

    /** Reads key from "k=v,k=v" parameters; "" when absent. */
    private static String param(String params, String key) {
        Matcher m = Pattern.compile("(?:^|,)" + Pattern.quote(key) + "=([^,]*)").matcher(params == null ? "" : params);
        return m.find() ? m.group(1) : "";
    }

    private static int intParam(String params, String key, int fallback) {
        try {
            return Integer.parseInt(param(params, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        try {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = from.get(key);
                if (value instanceof JSONObject && into.optJSONObject(key) != null) {
                    merge(into.getJSONObject(key), (JSONObject) value);
                } else {
                    into.put(key, value);
                }
            }
        } catch (Exception ignored) {
            // a malformed parameter block changes nothing
        }
    }
}
