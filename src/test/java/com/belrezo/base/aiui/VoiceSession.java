package com.belrezo.base.aiui;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.audio.player.AudioCodec;
import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetRequestConnectMessage;
import app.voice.message.BaseMessage;
import app.voice.message.aiui.AccSkillMessage;
import app.voice.message.aiui.StatusChangeMessage;
import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.service.AIAssistantService;
import com.belrezo.helmet.speech.SpeechDialogView;
import com.belrezo.helmet.start.Launch;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AppNetwork;
import stubs.backend.HelmetBackend;
import stubs.helmet.HelmetDevice;

/**
 * The voice assistant as the app joins it: the assistant service that the main screen starts
 * (Robolectric only records the start) with its AIUI client over the AIUI stand-in, once the
 * Application's registrars are on the bus. A phrase goes in the way the skill list hands one to
 * the assistant (AccSkillMessage: wake-up, speech dialog, the text written in); posted messages
 * are collected. linkHelmet puts the helmet stand-in at the far end of the service's link.
 */
public final class VoiceSession implements AutoCloseable {
    private static final String HELMET = "AF:B1:00:00:01:01";
    public final List<BaseMessage> posted = new CopyOnWriteArrayList<>();
    public final ServiceController<AIAssistantService> service;
    public HelmetDevice helmet;
    private HelmetBackend backend;
    private volatile boolean awake;

    public VoiceSession() throws InterruptedException {
        // The popup manager is process-wide: a speech dialog an earlier test left would close (and
        // end the session) at this one's first state change.
        GlobalDialogManager.INSTANCE.dismissTipsViewAsync();
        Launch.animationsAtNormalSpeed();
        AppNetwork.connect();
        ShadowSettings.setCanDrawOverlays(true);
        Launch.registrarsRegistered();
        EventBusHelper.register(this);
        // Loads the dialog's classes first: a wake-up must show it within AIUI's 5 s start-of-speech wait.
        new SpeechDialogView(RuntimeEnvironment.getApplication()).getView();
        service = Robolectric.buildService(AIAssistantService.class).create();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(BaseMessage m) {
        posted.add(m);
    }

    /** On the main thread, after the popup manager has closed the dialog of a session that ended. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(StatusChangeMessage m) {
        awake = !m.isConnected();
    }

    /** A helmet in Bluetooth range, linked as the service links it when its headset profile comes up. */
    public HelmetDevice linkHelmet() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HELMET);
        shadowOf(device).setName("小安头盔");
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        helmet = new HelmetDevice(socket.getOutputStreamSink(), socket.getInputStreamFeeder()).start();
        EventBusHelper.post(new HelmetRequestConnectMessage(HELMET, true, true));
        Launch.until("helmet linked", 60, () -> DeviceSettings.INSTANCE.isConnectedDevice() && posted.stream()
                .anyMatch(m -> m instanceof HelmetDeviceInfoMessage));
        return helmet;
    }

    /** Hands the phrase to the assistant as a tapped skill does, once the last session has ended. */
    public void say(String text) throws InterruptedException {
        // Quiet for a while: asleep and silent (a reply is spoken 300 ms after it is shown).
        int[] quiet = {0};
        Launch.until("assistant quiet", () -> (awake || AudioCodec.instance.isPlaying() ? (quiet[0] = 0) : ++quiet[0]) >= 24);
        posted.clear();
        EventBusHelper.post(new AccSkillMessage(text));
    }

    /** The first posted message of the type that passes the test, waiting for it. */
    public <T> T await(Class<T> type, Predicate<T> test) throws InterruptedException {
        Object[] found = new Object[1];
        Launch.until(type.getSimpleName(), () -> {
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

    /**
     * The helmet switches off (the link's reader fails and the app drops it), then the service ends;
     * the bus outlives the test's application, so all leave it, as at exit.
     */
    @Override
    public void close() throws Exception {
        if (helmet != null) {
            helmet.stop();
            Launch.until("helmet gone", () -> !DeviceSettings.INSTANCE.isConnectedDevice());
            backend.close();
            // The preferences outlive the test's application: the next test starts with no helmet known.
            DeviceSettings.INSTANCE.lastDevice(null);
        }
        service.destroy();
        ((org.greenrobot.eventbus.EventBus) ReflectionHelpers.getStaticField(EventBusHelper.class, "bus"))
                .removeStickyEvent(HelmetBtConnectMessage.class);
        EventBusHelper.unregisterAll();
    }
}
