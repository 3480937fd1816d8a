package stubs.helmet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.protocol.Packet;
import app.protocol.ota.OtaFrame;
import app.protocol.receiver.FrameBuffer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The helmet stand-in answers the app's own frames (app.protocol) over a pair of pipes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetDeviceTest {
    private OutputStream appOut;
    private InputStream appIn;
    private HelmetDevice helmet;

    @Before
    public void start() throws Exception {
        PipedInputStream helmetIn = new PipedInputStream(4096);
        appOut = new PipedOutputStream(helmetIn);
        PipedOutputStream helmetOut = new PipedOutputStream();
        appIn = new PipedInputStream(helmetOut, 4096);
        helmet = new HelmetDevice(helmetIn, helmetOut).start();
    }

    @After
    public void stop() {
        helmet.stop();
    }

    private byte[] readReply() throws Exception {
        byte[] buffer = new byte[1024];
        int n = appIn.read(buffer);
        return Arrays.copyOf(buffer, n);
    }

    @Test
    public void answersQueryLightsAndHeartbeat() throws Exception {
        List<Packet> received = new CopyOnWriteArrayList<>();
        FrameBuffer frames = new FrameBuffer(received::add);
        appOut.write(Packet.newPacket(15).toBytes());
        frames.append(readReply());
        assertEquals(2, received.get(0).getType());
        assertEquals(3, received.get(0).getData()[0]);

        appOut.write(Packet.newPacket(19, new byte[]{0x44}).toBytes());
        frames.append(readReply());
        assertArrayEquals(new byte[]{7, (byte) 0x80}, received.get(1).getData());

        appOut.write(new Packet((byte) 4, new byte[0]).toBytes());
        byte[] heart = readReply();
        assertEquals(8, heart.length);
        assertEquals(1, helmet.heartbeats());
    }

    @Test
    public void acknowledgesOtaFrames() throws Exception {
        appOut.write(OtaFrame.getDefaultQueryFrame().toBytes());
        OtaFrame ack = OtaFrame.companion.parse(readReply());
        assertNotNull(ack);
        assertEquals(0, ack.getMessageType());

        byte[] content = new byte[260];
        content[0] = (byte) 0xFF;
        Arrays.fill(content, 4, 260, (byte) 7);
        appOut.write(new OtaFrame((byte) 1, (byte) 0x81, (byte) 1, content).toBytes());
        assertNotNull(OtaFrame.companion.parse(readReply()));
        appOut.write(OtaFrame.getDefaultAckFrame().toBytes());
        assertNotNull(OtaFrame.companion.parse(readReply()));
        assertEquals(256, helmet.firmware().length);
        assertEquals(true, helmet.otaEnded());
    }
}
