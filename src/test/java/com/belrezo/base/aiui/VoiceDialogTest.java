package com.belrezo.base.aiui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetFlagMessage;
import app.util.Utils;
import app.voice.message.aiui.AccFileMessage;
import app.voice.message.aiui.CancelTtsMessage;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.StatusChangeMessage;
import app.voice.message.aiui.TextInputMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.service.AIAssistantService;
import com.belrezo.helmet.speech.SpeechDialogView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.backend.AppNetwork;

/** Job 1: the helmet's wake event shows the speech dialog, which shows the recognised text and the answer; the answer is spoken and AIUI sleeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceDialogTest {
    private final List<Object> posted = new java.util.concurrent.CopyOnWriteArrayList<>();

    private volatile long accBytes;

    @org.greenrobot.eventbus.Subscribe
    public void on(StatusChangeMessage m) { posted.add(m); }

    @org.greenrobot.eventbus.Subscribe
    public void on(AccFileMessage m) { accBytes = m.getAccFile().length(); }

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
        Utils.setApplication(app);
        AppNetwork.connect();
        ShadowSettings.setCanDrawOverlays(true);
        // Subscribers that earlier tests left on the process-wide bus would answer this test's messages too.
        EventBusHelper.unregisterAll();
        EventBusHelper.register(this);
        GlobalDialogManager.INSTANCE.register();
        ServiceController<AIAssistantService> service = Robolectric.buildService(AIAssistantService.class).create();
        try {
            EventBusHelper.post(new CancelTtsMessage());
            VoiceSession.until("AIUI ready", () -> lastConnected(true));
            // The wake-up prompt lives in memory only, so a fresh process has none; an earlier test may have set one.
            com.belrezo.helmet.device.PromptPrefs.INSTANCE.setCurrentPrompt(null);
            // Loads the dialog's classes first: the wake-up must show it within AIUI's 5 s start-of-speech wait.
            new SpeechDialogView(app).getView();
            EventBusHelper.post(new HelmetFlagMessage(true));
            VoiceSession.until("dialog shown, AIUI awake", () -> GlobalDialogManager.INSTANCE.isViewShowing() && lastConnected(false));
            ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            View dialog = windows.getViews().get(windows.getViews().size() - 1);
            TextView shown = dialog.findViewById(R.id.iat_tv);

            // Recognised text comes in the iat scene.
            EventBusHelper.post(new CommandMessage(11));
            VoiceSession.until("iat scene", () -> AiuiManager.INSTANCE.getCurrentScene().equals("iat"));
            type("今天天气怎么样");
            VoiceSession.until("recognised text shown", () -> shown.getText().toString().equals("今天天气怎么样"));

            EventBusHelper.post(new CommandMessage(12));
            VoiceSession.until("main scene", () -> !AiuiManager.INSTANCE.getCurrentScene().equals("iat"));
            type("你好");
            VoiceSession.until("answer shown", () -> shown.getText().toString().equals("你好，我是小安，有什么可以帮你？"));
            // The engine's speech plays through TtsHandler and AudioCodec; when it ends AIUI sleeps.
            VoiceSession.until("asleep after speaking, dialog closed", () -> lastConnected(true) && !GlobalDialogManager.INSTANCE.isViewShowing());

            // Speech for the helmet itself (type 1) becomes an AAC file through AacEncoder.
            ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(100 * 1024, 100 * 1024, (in, out) -> out.put(in)));
            EventBusHelper.post(new TextToSpeechMessage("前方路口右转", 1));
            VoiceSession.until("AAC file for the helmet", () -> accBytes > 2048);
        } finally {
            EventBusHelper.unregister(this);
            EventBusHelper.unregister(GlobalDialogManager.INSTANCE);
            service.destroy();
        }
    }
}
