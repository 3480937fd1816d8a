package helmet.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.event.EventBusHelper;
import app.helmet.agent.AIHelmetAgent;
import app.helmet.ota.HelmetOtaStatusMessage;
import app.protocol.ota.OtaFrame;
import app.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.GlobalScope;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.helmet.HelmetDevice;

/** The OTA rules the firmware update rests on: version check, frame CRC, acks and failure paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaRulesTest {
    private final BlockingQueue<HelmetOtaStatusMessage> steps = new LinkedBlockingQueue<>();
    private OutputStream appOut;
    private InputStream appIn;
    private HelmetDevice helmet;
    private Thread replies;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetOtaStatusMessage m) { steps.add(m); }

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        PipedInputStream helmetIn = new PipedInputStream(4096);
        appOut = new PipedOutputStream(helmetIn);
        PipedOutputStream helmetOut = new PipedOutputStream();
        appIn = new PipedInputStream(helmetOut, 4096);
        helmet = new HelmetDevice(helmetIn, helmetOut).start();
        EventBusHelper.register(this);
    }

    @After
    public void stop() throws Exception {
        EventBusHelper.unregister(this);
        if (replies != null) replies.interrupt();
        helmet.stop();
    }

    /** Sends frames to the helmet stand-in; refuses them after {@code refuseAfter} frames. */
    private OtaHelper helper(int refuseAfter) {
        AIHelmetAgent agent = new AIHelmetAgent(RuntimeEnvironment.getApplication());
        int[] sent = {0};
        OtaHelper[] holder = new OtaHelper[1];
        holder[0] = new OtaHelper(agent, GlobalScope.INSTANCE, frame -> {
            if (sent[0]++ >= refuseAfter) return false;
            try {
                appOut.write(frame.toBytes());
                appOut.flush();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        replies = new Thread(() -> {
            byte[] buffer = new byte[64];
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    int n = appIn.read(buffer);
                    if (n < 0) return;
                    holder[0].handleResponse(Arrays.copyOf(buffer, n));
                }
            } catch (Exception ignored) {
            }
        });
        replies.start();
        return holder[0];
    }

    private int lastStep() throws InterruptedException {
        int step = Integer.MIN_VALUE;
        HelmetOtaStatusMessage m;
        while ((m = steps.poll(2, TimeUnit.SECONDS)) != null) {
            step = m.getStep();
            if (step == 4 || step == 5) return step;
        }
        return step;
    }

    @Test
    public void versionCheckComparesPartByPart() {
        assertEquals(-1, AIHelmetAgent.Companion.compareVersions("1.1.5", "1.1.6"));
        assertEquals(1, AIHelmetAgent.Companion.compareVersions("1.2", "1.1.6"));
        assertEquals(0, AIHelmetAgent.Companion.compareVersions("1.1.9", "1.1.9"));
    }

    @Test
    public void frameCrcRejectsACorruptedFrame() throws Exception {
        byte[] bytes = new OtaFrame((byte) 1, (byte) 0x81, (byte) 1, new byte[]{1, 2, 3}).toBytes();
        assertNotNull(OtaFrame.companion.parse(bytes));
        bytes[7] ^= 0x10;
        assertNull(OtaFrame.companion.parse(bytes));
    }

    @Test
    public void imageGoesOverInAckedFramesAndCompletes() throws Exception {
        byte[] image = new byte[600];
        new Random(7).nextBytes(image);
        File file = File.createTempFile("ota", ".bin");
        Files.write(file.toPath(), image);
        helper(Integer.MAX_VALUE).start(file);
        assertEquals(4, lastStep());
        assertTrue(helmet.otaEnded());
        byte[] received = helmet.firmware();
        assertEquals(3 * 256, received.length);
        assertArrayEquals(image, Arrays.copyOf(received, image.length));
        for (int i = image.length; i < received.length; i++) assertEquals((byte) 0xFF, received[i]);
    }

    @Test
    public void refusedFrameAborts() throws Exception {
        File file = File.createTempFile("ota", ".bin");
        Files.write(file.toPath(), new byte[1000]);
        helper(2).start(file);
        assertEquals(5, lastStep());
    }

    @Test
    public void helmetRefusesABadCrcAndTheRefusalAborts() throws Exception {
        byte[] bad = OtaFrame.getDefaultQueryFrame().toBytes();
        bad[bad.length - 1] ^= 0x01;
        appOut.write(bad);
        byte[] buffer = new byte[64];
        byte[] nak = Arrays.copyOf(buffer, appIn.read(buffer));
        assertEquals(1, OtaFrame.companion.parse(nak).getMessageType());

        File file = File.createTempFile("ota", ".bin");
        Files.write(file.toPath(), new byte[300]);
        OtaHelper helper = new OtaHelper(new AIHelmetAgent(RuntimeEnvironment.getApplication()),
                GlobalScope.INSTANCE, frame -> true);
        helper.start(file);
        assertEquals(false, helper.handleResponse(nak));
        assertEquals(5, lastStep());
    }
}
