package com.belrezo.base.aiui;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import app.event.EventBusHelper;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.StatusChangeMessage;
import app.voice.message.aiui.TextInputMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.start.Launch;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.helmet.HelmetDevice;

/** Job 1: the helmet's wake event shows the speech dialog, which shows the recognised text and the answer; the answer is spoken and AIUI sleeps. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDialogTest {
    private final List<Object> posted = new java.util.concurrent.CopyOnWriteArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void on(StatusChangeMessage m) { posted.add(m); }

    private static void type(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        EventBusHelper.post(new TextInputMessage(bytes, bytes.length));
    }

    /** Ready (2) counts as connected: true once the agent is up, false on wake-up, true again on sleep. */
    private boolean lastConnected(boolean connected) {
        return !posted.isEmpty() && ((StatusChangeMessage) posted.get(posted.size() - 1)).isConnected() == connected;
    }

    @Test
    public void wakeShowsTextAndAnswerThenSpeaksAndSleeps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventBusHelper.register(this);
        try (VoiceSession voice = new VoiceSession()) {
            HelmetDevice helmet = voice.linkHelmet();
            Launch.until("AIUI ready", () -> lastConnected(true));
            // The first wake-up would also speak the Application's wake-up prompt; this one is a later one.
            com.belrezo.helmet.device.PromptPrefs.INSTANCE.setCurrentPrompt(null);
            helmet.wake();
            Launch.until("dialog shown, AIUI awake", () -> GlobalDialogManager.INSTANCE.isViewShowing() && lastConnected(false));
            ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            // Each text the dialog shows, kept: the answer shows only until its speech has played.
            List<String> texts = new java.util.concurrent.CopyOnWriteArrayList<>();
            windows.getViews().stream().map(v -> (TextView) v.findViewById(R.id.iat_tv)).filter(java.util.Objects::nonNull)
                    .forEach(view -> view.addTextChangedListener(new android.text.TextWatcher() {
                        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { texts.add(s.toString()); }
                        @Override public void afterTextChanged(android.text.Editable s) { }
                    }));
            Predicate<String> shown = texts::contains;

            // Recognised text comes in the iat scene.
            String scene = AiuiManager.INSTANCE.getCurrentScene();
            EventBusHelper.post(new CommandMessage(11));
            try {
                Launch.until("iat scene", () -> AiuiManager.INSTANCE.getCurrentScene().equals("iat"));
                type("今天天气怎么样");
                Launch.until("recognised text shown", () -> shown.test("今天天气怎么样"));
            } finally {
                EventBusHelper.post(new CommandMessage(12));
            }
            Launch.until("scene back", () -> AiuiManager.INSTANCE.getCurrentScene().equals(scene));
            type("你好");
            Launch.until("answer shown", () -> shown.test("你好，我是小安，有什么可以帮你？"));
            // The engine's speech plays through TtsHandler and AudioCodec; when it ends AIUI sleeps.
            Launch.until("asleep after speaking, dialog closed", () -> lastConnected(true) && !GlobalDialogManager.INSTANCE.isViewShowing());

            // Speech for the helmet itself (type 1) becomes an AAC file through AacEncoder, sent over the link.
            ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(100 * 1024, 100 * 1024, (in, out) -> out.put(in)));
            EventBusHelper.post(new TextToSpeechMessage("前方路口右转", 1));
            Launch.until("AAC file at the helmet", () -> helmet.audioFromApp().length > 2048);
        }
    }
}
