/*
 * Builds and parses length-prefixed, checksummed frames. toBytes writes a start byte, the total
 * length low byte first, three type bytes, the content and a two-byte checksum. Companion.parse
 * checks the length and the checksum before it rebuilds a frame. Both directions use the same
 * Companion encodeLength and checksum, so byte order and checksum always agree. Two fixed frames
 * with empty content, query (action 3) and ack (action 4), are kept as shared static instances.
 */
package app.protocol.ota;

import app.android.util.ByteUtils;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class OtaFrame {
    private final byte requestType;
    private final byte bigType;
    private final byte action;
    private final byte[] content;
    public static final Companion companion = new Companion(null);
    /**
     * Every getter returns these same objects; both have request type 1, big type -127 and no
     * content, so each encodes to 8 bytes.
     */
    private static final OtaFrame ackFrame = new OtaFrame((byte) 1, (byte) -127, (byte) 4, new byte[0]);
    private static final OtaFrame queryFrame = new OtaFrame((byte) 1, (byte) -127, (byte) 3, new byte[0]);
    private static final int[] CRC_TABLE = {0, 52225, 55297, 5120, 61441, 15360, 10240, 58369, 40961, 27648, 30720, 46081, 20480, 39937, 34817, 17408};

    public OtaFrame(byte requestType, byte bigType, byte action, byte[] content) {
        this.requestType = requestType;
        this.bigType = bigType;
        this.action = action;
        this.content = content;
    }

    public static final OtaFrame getDefaultQueryFrame() {
        return queryFrame;
    }

    public static final OtaFrame getDefaultAckFrame() {
        return ackFrame;
    }

    public static final int[] getCrcTable() {
        return CRC_TABLE;
    }

    public final byte getAction() {
        return this.action;
    }

    /** The request-type byte; in a reply from the helmet 0 means accepted. */
    public final int getMessageType() {
        return this.requestType;
    }

    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // start byte, two length bytes, three type bytes, content and two checksum bytes
        int totalLength = this.content.length + 6 + 2;
        buffer.write(new byte[]{85});
        Companion companion = OtaFrame.companion;
        // For empty content totalLength is 8, which goes out as {8, 0}.
        buffer.write(Companion.lengthBytes(companion, totalLength));
        buffer.write(new byte[]{this.requestType, this.bigType, this.action});
        buffer.write(this.content);
        byte[] frameBytes = buffer.toByteArray();
        Intrinsics.checkExpressionValueIsNotNull(frameBytes, "buffer.toByteArray()");
        // The checksum covers every byte written so far, the start byte included, and is appended
        // low byte first, so parse can recompute it over all but the last two bytes.
        buffer.write(companion.checksum(frameBytes, buffer.size()));
        byte[] result = buffer.toByteArray();
        Intrinsics.checkExpressionValueIsNotNull(result, "buffer.toByteArray()");
        return result;
    }

    @Override
    public String toString() {
        return "OTAFrame(requestType=" + ByteUtils.byteToHex(this.requestType) + ", bigType=" + ByteUtils.byteToHex(this.bigType) + ", action=" + ByteUtils.byteToHex(this.action) + ", contentSize=" + this.content.length + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final byte[] lengthBytes(Companion companion, int length) {
            return companion.encodeLength(length);
        }

        private final byte[] encodeLength(int src) {
            // Only the low 16 bits are kept, low byte first: 300 becomes {44, 1}, and anything
            // above 65535 loses its upper bits.
            return new byte[]{(byte) (src & 255), (byte) ((src >> 8) & 255)};
        }

        // CRC-16 computed one nibble at a time from the lookup table
        public final byte[] checksum(byte[] data, int len) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            // The register starts at 65535 and stays within 16 bits, since it is shifted right and
            // XORed with table entries below 65536; masking with 15 makes the sign of a negative
            // byte irrelevant.
            int shortCrc = 65535;
            int index = 0;
            while (index < len) {
                int value = data[index];
                int nextIndex = index + 1;
                int shortCrc2 = (shortCrc >> 4) ^ OtaFrame.getCrcTable()[(value ^ shortCrc) & 15];
                shortCrc = shortCrc2 ^ OtaFrame.getCrcTable()[((value >> 4) ^ shortCrc2) & 15];
                index = nextIndex;
            }
            return encodeLength(shortCrc);
        }

        public final OtaFrame parse(byte[] bytes) {
            Intrinsics.checkParameterIsNotNull(bytes, "bytes");
            int size = bytes.length;
            // Eight bytes is the smallest frame, one with empty content; this and every failed
            // check below return null rather than throwing.
            if (size < 8) {
                return null;
            }
            // The two length bytes are reversed before ByteUtils.toInt to match the low-byte-first
            // order that toBytes writes, and the declared length must equal the whole array, so
            // extra or missing bytes reject the frame.
            if (ByteUtils.toInt(ArraysKt.reversedArray(ArraysKt.copyOfRange(bytes, 1, 3))) != size) {
                return null;
            }
            int checksumStart = size - 2;
            // The checksum is recomputed over everything before the final two bytes and compared
            // byte for byte with them.
            if (Arrays.equals(checksum(bytes, checksumStart), ArraysKt.copyOfRange(bytes, checksumStart, size))) {
                byte requestType = bytes[3];
                byte bigType = bytes[4];
                byte action = bytes[5];
                byte[] content = new byte[0];
                // When checksumStart is 6 the frame has no content and the empty array is kept.
                if (6 != checksumStart) {
                    content = ArraysKt.copyOfRange(bytes, 6, checksumStart);
                }
                return new OtaFrame(requestType, bigType, action, content);
            }
            return null;
        }

        public final OtaFrame getQueryFrame() {
            return OtaFrame.queryFrame;
        }

        public final OtaFrame getAckFrame() {
            return OtaFrame.ackFrame;
        }
    }
}
