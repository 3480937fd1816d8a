package app.helmet.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetCommandMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetInputPcmMessage;
import app.helmet.ota.HelmetKeyEventMessage;
import app.helmet.ota.HelmetOtaStatusMessage;
import app.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import stubs.helmet.HelmetDevice;

/** AIHelmetAgent against the helmet stand-in over Robolectric's Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetLinkTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private HelmetDevice helmet;
    private AIHelmetAgent agent;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetBtConnectMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetDeviceInfoMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetKeyEventMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetInputPcmMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetOtaStatusMessage m) { events.add(m); }

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Utils.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        app.util.AppLog.setEnabled(true);
        EventBusHelper.register(this);
        org.robolectric.Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AF:B1:00:00:00:01");
        org.robolectric.Shadows.shadowOf(device).setName("小安头盔");
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        helmet = new HelmetDevice(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder()).start();
        agent = new AIHelmetAgent(RuntimeEnvironment.getApplication());
        agent.connect(device, true);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
        helmet.stop();
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Object e = events.poll(100, TimeUnit.MILLISECONDS);
            if (type.isInstance(e)) return type.cast(e);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void connectsReadsInfoAndRelaysKeysAndSpeech() throws Exception {
        assertTrue(next(HelmetBtConnectMessage.class).isConnect());
        HelmetDeviceInfoMessage info = next(HelmetDeviceInfoMessage.class);
        assertEquals("1.2.0", info.getBtVersion());
        assertEquals("knight II", info.getDeviceModel());

        helmet.pressKey(3);
        assertTrue(next(HelmetKeyEventMessage.class).toString().contains("3"));

        agent.sendCommand8();
        helmet.say(new byte[6400]);
        assertEquals(6400, next(HelmetInputPcmMessage.class).getPcmAudioData().length);

        agent.handleHelmetCommand(new HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_SET, 50));
        agent.sendTelephoneNumber("10086");
        agent.sendLightStatus((byte) 0x11);
        long end = System.currentTimeMillis() + 5000;
        while (helmet.lights() != 0x20 && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals(0x20, helmet.lights());
        assertEquals(50, helmet.volume());
    }

    @Test
    public void sendsFirmwareFrameByFrame() throws Exception {
        assertTrue(next(HelmetBtConnectMessage.class).isConnect());
        next(HelmetDeviceInfoMessage.class);
        Thread.sleep(300);
        File fw = File.createTempFile("firmware", ".bin");
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        Files.write(fw.toPath(), data);
        agent.sendOtaFile(fw);
        long end = System.currentTimeMillis() + 10000;
        while (!helmet.otaEnded() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue(helmet.otaEnded());
        byte[] got = helmet.firmware();
        assertEquals(1024, got.length);
        assertEquals(data[999], got[999]);
        assertNotNull(next(HelmetOtaStatusMessage.class));
    }
}
