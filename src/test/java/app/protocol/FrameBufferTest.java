/*
 * Checks that FrameBuffer rebuilds packets from bytes fed in arbitrary chunks: a stray byte before
 * a header is skipped, a frame split across two appends waits for its remainder, and whole frames
 * reach the callback in arrival order.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.protocol.receiver.FrameBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameBufferTest {

    @Test
    public void framesSplitAcrossReadsAreRebuiltInOrder() throws Exception {
        byte[] first = new Packet(ModuleCodes.COMMAND, new byte[]{0x07, 0x05}).toBytes();
        byte[] second = new Packet((byte) 4, new byte[]{0x01}).toBytes();
        // Encoded layout: four header bytes, then three bytes ending in 2, the data length, then
        // the type and the two data bytes, ten bytes in all.
        assertArrayEquals(new byte[]{0x00, (byte) 0xFA, 0x01, (byte) 0xFF, 0, 0, 2, ModuleCodes.COMMAND, 0x07, 0x05}, first);

        List<Packet> received = new ArrayList<>();
        FrameBuffer buffer = new FrameBuffer(received::add);
        byte[] stream = new byte[first.length + second.length + 1];
        stream[0] = 0x55; // noise before the first header is dropped
        System.arraycopy(first, 0, stream, 1, first.length);
        System.arraycopy(second, 0, stream, 1 + first.length, second.length);

        // This chunk is the noise byte plus five frame bytes that end inside the first frame, so
        // nothing can be emitted yet.
        buffer.append(Arrays.copyOfRange(stream, 0, 6));
        assertEquals(0, received.size());
        buffer.append(Arrays.copyOfRange(stream, 6, stream.length));

        assertEquals(2, received.size());
        assertEquals(ModuleCodes.COMMAND, received.get(0).getType());
        assertArrayEquals(new byte[]{0x07, 0x05}, received.get(0).getData());
        assertEquals(4, received.get(1).getType());
    }
}
