/*
 * Rebuilds packets from a byte stream that may arrive split or run together. append adds the bytes
 * to one growing array, then calls tryExtractFrame again and again, handing each Packet to the
 * FrameCallback until no complete frame is left. A frame is found by the Packet header and sized
 * by the three length bytes after it. Bytes before the header are dropped together with the frame,
 * and leftover bytes wait for the next append.
 */
package app.protocol.receiver;

import app.android.util.ByteUtils;
import app.protocol.Packet;
import app.util.AppLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class FrameBuffer {
    public static final Companion Companion = new Companion(null);
    private static final byte[] EMPTY = new byte[0];
    private final FrameCallback callback;
    private byte[] buffer;

    public FrameBuffer(FrameCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
        this.buffer = EMPTY;
    }

    private final Packet tryExtractFrame() {
        int indexOf;
        Packet packet = null;
        // The header must be found and its three length bytes present before the size is read;
        // otherwise null is returned and the buffer is not changed.
        if (this.buffer.length >= Packet.Companion.getHeaderSize() && (indexOf = ByteUtils.indexOf(this.buffer, Packet.Companion.getHeader())) > -1 && this.buffer.length >= indexOf + Packet.Companion.getHeader().length + 3) {
            byte[] lenBytes = new byte[3];
            System.arraycopy(this.buffer, indexOf + Packet.Companion.getHeader().length, lenBytes, 0, 3);
            int size = ByteUtils.toInt(lenBytes);
            // header, three length bytes, one type byte and the payload
            int frameLength = Packet.Companion.getHeader().length + 3 + 1 + size;
            int end = frameLength + indexOf;
            // If a huge size makes the sum overflow, end is no longer above indexOf and nothing is
            // taken; the whole frame must already be in the buffer.
            if (size >= 0 && end > indexOf && this.buffer.length >= end) {
                byte[] payload = new byte[size];
                System.arraycopy(this.buffer, indexOf + Packet.Companion.getHeader().length + 3 + 1, payload, 0, size);
                Packet frame = new Packet(this.buffer[indexOf + Packet.Companion.getHeader().length + 3], payload);
                if (this.buffer.length == frameLength) {
                    this.buffer = EMPTY;
                } else {
                    // With the header at index 2 and the frame ending at 20 in a 25-byte buffer,
                    // the last 5 bytes are kept and the first 2 are discarded.
                    byte[] remaining = new byte[this.buffer.length - frameLength - indexOf];
                    System.arraycopy(this.buffer, end, remaining, 0, remaining.length);
                    this.buffer = remaining;
                }
                packet = frame;
            }
        }
        return packet;
    }

    public final synchronized void append(byte[] data) throws IOException {
        Packet packet;
        Intrinsics.checkParameterIsNotNull(data, "data");
        if (this.buffer.length == 0) {
            // The first chunk is stored by reference without a copy, so later writes to the
            // caller's array would show up here.
            this.buffer = data;
        } else {
            byte[] combined = new byte[this.buffer.length + data.length];
            System.arraycopy(this.buffer, 0, combined, 0, this.buffer.length);
            System.arraycopy(data, 0, combined, this.buffer.length, data.length);
            this.buffer = combined;
        }
        // Frames are handed on in arrival order while the lock is held; if onFrame throws, the
        // frames after it stay buffered until the next append.
        do {
            packet = tryExtractFrame();
            if (packet != null) {
                AppLog.debug("HelmetAgent", "RECV " + packet);
                this.callback.onFrame(packet);
            }
        } while (packet != null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
