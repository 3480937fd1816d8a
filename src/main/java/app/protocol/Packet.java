/*
 * Frames a typed byte payload into the wire layout: a fixed four-byte header, three length bytes,
 * one type byte, then the payload. Companion.newPacket builds COMMAND packets by putting a command
 * code before any argument bytes; toBytes serializes them, and toString gives a readable form that
 * looks up module, event and command names in the code tables.
 */
package app.protocol;

import app.android.util.ByteUtils;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Packet {
	private final static byte[] HEADER = new byte[]{0x00, (byte) 0xFA, 0x01, (byte) 0xFF};
	/**
	 * Works out to 4 + 3 + 1 + 1 = 9.
	 */
	private final static int HEADER_SIZE = HEADER.length + 3 + 1 + 1;

	public static final Companion Companion = new Companion(null);

	public static byte[] getHeader() {
		return HEADER;
	}

	public static int getHeaderSize() {
		return HEADER_SIZE;
	}

	public final byte getType() {
		return this.type;
	}

	public final byte[] getData() {
		return this.data;
	}

	private final byte type;
	private final byte[] data;

	public Packet(byte type, byte[] data) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		this.type = type;
		this.data = data;
	}

	/**
	 * Example: newPacket(0x07, {0x32}) holds data {0x07, 0x32}, so the output is the four header
	 * bytes, three bytes taken from intToBytes(2), then 0x01, 0x07, 0x32.
	 */
	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ByteArrayOutputStream output = stream;
		byte[] header = HEADER;
		output.write(header);
		// payload length as the low three bytes of the int
		byte[] lengthBytes = ArraysKt.copyOfRange(ByteUtils.intToBytes(this.data.length), 1, 4);
		output.write(lengthBytes);
		output.write(this.type);
		output.write(this.data);
		byte[] bs = output.toByteArray();
		Intrinsics.checkExpressionValueIsNotNull(bs, "output.toByteArray()");

		return bs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("[" + ModuleCodes.INSTANCE.nameOf(type) + "]");
		// The EVENT and COMMAND branches read data[0], so those packets need at least one data
		// byte; packets from newPacket always have it.
		if (this.type == ModuleCodes.EVENT) {
			builder.append("[")
					.append(EventCodes.INSTANCE.nameOf(data[0]))
					.append("]")
					.append(ByteUtils.toHexString$default(data, 1, 0, null, 6, null));
		} else if (this.type == ModuleCodes.COMMAND) {
			// Command data over 40 bytes prints only the argument count: 50 bytes show LENGTH=49,
			// leaving out the code byte.
			builder.append("[")
					.append(CommandCodes.INSTANCE.nameOf(data[0]))
					.append("]")
					.append(data.length <= 40 ? ByteUtils.toHexString$default(data, 1, 0, null, 6, null) : "LENGTH=" + (data.length - 1));
		} else if (data.length <= 40) {
			builder.append(ByteUtils.toHexString$default(data, 0, 0, null, 7, null));
		} else {
			// Other types count every byte, since no code byte is split off.
			builder.append("LENGTH=" + data.length);
		}

		String s = builder.toString();
		Intrinsics.checkExpressionValueIsNotNull(s, "builder.toString()");
		return s;
	}

	/**
	 * The int is narrowed to its low eight bits, so 0x180 becomes 0x80.
	 */
	public static Packet newPacket(int type) {
		return Companion.newPacket((byte) type, new byte[0]);
	}

	public static Packet newPacket(int type, byte[] data) {
		return Companion.newPacket((byte) type, data);
	}

	public static final class Companion {
		public final byte[] getHeader() {
			return Packet.getHeader();
		}

		public final int getHeaderSize() {
			return Packet.getHeaderSize();
		}

		// bit 2 of mask set: use an empty payload
		public static Packet newPacket$default(Companion companion, byte type, byte[] data, int mask, Object marker) {
			byte[] payload = (mask & 2) != 0 ? new byte[0] : data;

			return companion.newPacket(type, payload);
		}

		public final Packet newPacket(byte type, byte[] data) {
			Intrinsics.checkParameterIsNotNull(data, "data");
			byte[] send = new byte[data.length + 1];
			send[0] = type;
			if (data.length != 0)
				System.arraycopy(data, 0, send, 1, data.length);

			// The packet type is always COMMAND; the caller's type becomes data[0].
			Packet packet = new Packet(ModuleCodes.COMMAND, send);
			return packet;
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
}
