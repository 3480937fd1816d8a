package com.belrezo.base.aiui;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.event.EventBusHelper;
import app.util.Utils;
import app.voice.message.BaseMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's AIUIClient over the AIUI stand-in: typed requests go in as AIUIClient writes them, posted messages are collected. */
public final class VoiceSession {
    public final List<BaseMessage> posted = new CopyOnWriteArrayList<>();
    public final AIUIClient client;

    public VoiceSession() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        EventBusHelper.register(this);
        client = new AIUIClient();
        until("agent ready", () -> client.getState() == 2);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(BaseMessage m) {
        posted.add(m);
    }

    /** Wakes the agent and writes the text as the app does (AIUIClient.writeText). */
    public void say(String text) throws InterruptedException {
        posted.clear();
        client.wakeup(null);
        until("awake", client::isReady);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        client.writeText(bytes, bytes.length);
    }

    /** The first posted message of the type that passes the test, waiting for it. */
    public <T> T await(Class<T> type, Predicate<T> test) throws InterruptedException {
        Object[] found = new Object[1];
        until(type.getSimpleName(), () -> {
            for (BaseMessage m : posted) {
                if (type.isInstance(m) && test.test(type.cast(m))) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    public void close() {
        EventBusHelper.unregister(this);
        client.release();
    }

    /** Runs the main looper until the condition holds, while the agent and the app's threads work. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }
}
