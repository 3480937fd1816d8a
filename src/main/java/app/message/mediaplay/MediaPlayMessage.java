/*
 * Message with no fields; only its type and toString identify it.
 */
package app.message.mediaplay;

import app.voice.message.BaseMessage;

public final class MediaPlayMessage extends BaseMessage {
    @Override
    public String toString() {
        return "MediaPlayMessage()";
    }
}
