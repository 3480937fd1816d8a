/*
 * Asks the battery question as a ShortCutMessage and waits for the spoken reply posted while the
 * service runs: first with no helmet linked, then after link.link(). ask() clears the collected
 * texts before each post, so each wait matches only the new reply.
 */
package com.belrezo.helmet.service;

import app.event.EventBusHelper;
import app.message.shortcut.ShortCutMessage;
import app.model.IntentType;
import app.model.ShortCutInfo;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.start.Launch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The foreground service answers a battery question with a spoken reply: the linked
 * helmet's battery, or without a helmet a request to connect one.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantServiceTest {
    /**
     * A copy-on-write list because POSTING delivers on the poster's thread, which need not be the
     * test thread that polls it.
     */
    private final List<String> spoken = new CopyOnWriteArrayList<>();
    private LinkedHelmet link;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(TextToSpeechMessage m) { spoken.add(m.getText()); }

    @After
    public void stop() throws Exception {
        link.close();
    }

    private void ask(String reply) throws Exception {
        spoken.clear();
        EventBusHelper.post(new ShortCutMessage(new ShortCutInfo(IntentType.battery_query, null, null, null, null)));
        // Waits on containment rather than on the first text, so other speech posted meanwhile
        // does not fail the check.
        Launch.until("spoken: " + reply, () -> spoken.contains(reply));
    }

    @Test
    public void batteryQuestionIsAnsweredFromTheHelmet() throws Exception {
        link = new LinkedHelmet("AF:B1:00:00:00:03").service();
        // Registered after the service is up and before the first question.
        EventBusHelper.register(this);
        ask(RuntimeEnvironment.getApplication().getString(R.string.connect_device_msg));
        link.link();
        // The reply is the battery string formatted with 80, the level this test expects the
        // linked helmet to report.
        ask(RuntimeEnvironment.getApplication().getString(R.string.baterry_power_msg, 80));
    }
}
