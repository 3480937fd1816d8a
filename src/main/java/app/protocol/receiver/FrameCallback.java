/*
 * Receives each Packet that FrameBuffer extracts, in order, and may throw IOException.
 */
package app.protocol.receiver;

import app.protocol.Packet;

import java.io.IOException;

public interface FrameCallback {
    void onFrame(Packet frame) throws IOException;
}
