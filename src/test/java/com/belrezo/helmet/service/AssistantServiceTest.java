package com.belrezo.helmet.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.event.EventBusHelper;
import app.message.shortcut.ShortCutMessage;
import app.model.IntentType;
import app.model.ShortCutInfo;
import app.util.Utils;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.helmet.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Job 3: the foreground service answers a battery question with a spoken reply when no helmet is connected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistantServiceTest {
    private final BlockingQueue<TextToSpeechMessage> spoken = new LinkedBlockingQueue<>();
    private ServiceController<AIAssistantService> service;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(TextToSpeechMessage m) { spoken.add(m); }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
        service.destroy();
    }

    @Test
    public void batteryQuestionWithoutHelmetAsksToConnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        service = Robolectric.buildService(AIAssistantService.class).create();
        EventBusHelper.register(this);
        EventBusHelper.post(new ShortCutMessage(new ShortCutInfo(IntentType.battery_query, null, null, null, null)));
        TextToSpeechMessage reply = spoken.poll(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.connect_device_msg), reply.getText());
    }
}
