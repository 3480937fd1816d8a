/*
 * Tests the rules an OTA update depends on: AIHelmetAgent.compareVersions, the CRC check in
 * OtaFrame parsing, and the OtaHelper paths that end a transfer. Every HelmetOtaStatusMessage
 * posted on the bus is appended to steps; the test registers before each test and every subscriber
 * is unregistered after it. lastStep reads the step of the latest message.
 */
package helmet.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.event.EventBusHelper;
import app.helmet.agent.AIHelmetAgent;
import app.helmet.ota.HelmetOtaStatusMessage;
import app.protocol.ota.OtaFrame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.GlobalScope;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OTA rules the firmware update rests on: version check, frame CRC, and the abort paths. */
@RunWith(RobolectricTestRunner.class)
public class OtaRulesTest {
    private final List<HelmetOtaStatusMessage> steps = new CopyOnWriteArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetOtaStatusMessage m) { steps.add(m); }

    @Before
    public void start() {
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        EventBusHelper.unregisterAll();
    }

    private int lastStep() {
        // If nothing was posted, get(-1) throws, which fails the test.
        return steps.get(steps.size() - 1).getStep();
    }

    @Test
    public void versionCheckComparesPartByPart() {
        // Parts are compared as numbers one by one: 1.2 beats 1.1.6 although it is shorter, and
        // 1.1 against 1.1.6 gives -1.
        assertEquals(-1, AIHelmetAgent.Companion.compareVersions("1.1.5", "1.1.6"));
        assertEquals(1, AIHelmetAgent.Companion.compareVersions("1.2", "1.1.6"));
        assertEquals(0, AIHelmetAgent.Companion.compareVersions("1.1.9", "1.1.9"));
        assertEquals(-1, AIHelmetAgent.Companion.compareVersions("1.1", "1.1.6"));
    }

    @Test
    public void frameCrcRejectsACorruptedFrame() throws Exception {
        byte[] bytes = new OtaFrame((byte) 1, (byte) 0x81, (byte) 1, new byte[]{1, 2, 3}).toBytes();
        // A frame built with toBytes parses back. Flipping one bit (0x10) of byte 7 must then make
        // parse return null.
        assertNotNull(OtaFrame.companion.parse(bytes));
        bytes[7] ^= 0x10;
        assertNull(OtaFrame.companion.parse(bytes));
    }

    /** A frame the link can't send, or one the helmet refuses, aborts the transfer. */
    @Test
    public void refusedFrameAborts() throws Exception {
        File file = File.createTempFile("ota", ".bin");
        Files.write(file.toPath(), new byte[1000]);
        AIHelmetAgent agent = new AIHelmetAgent(RuntimeEnvironment.getApplication());
        byte[] ack = new OtaFrame((byte) 0, (byte) 0x81, (byte) 3, new byte[0]).toBytes();
        // The two responses differ only in their first byte, which this test uses as 0 for the ack
        // and 1 for the refusal.
        byte[] refusal = new OtaFrame((byte) 1, (byte) 0x81, (byte) 3, new byte[0]).toBytes();

        // The link sends the start frame, then fails on the first data frame the ack asks for.
        int[] sent = {0};
        // The lambda is true only on its first call, since sent[0]++ < 1 holds at 0 and fails from
        // 1. So the start frame goes out and the data frame requested by the ack fails.
        OtaHelper unsent = new OtaHelper(agent, GlobalScope.INSTANCE, frame -> sent[0]++ < 1);
        unsent.start(file);
        unsent.handleResponse(ack);
        // Both failure paths end with step 5 as the latest status posted.
        assertEquals(5, lastStep());

        OtaHelper refused = new OtaHelper(agent, GlobalScope.INSTANCE, frame -> true);
        refused.start(file);
        // handleResponse reports the refusal by returning false.
        assertEquals(false, refused.handleResponse(refusal));
        assertEquals(5, lastStep());
    }
}
