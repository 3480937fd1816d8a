/*
 * Message with no fields; its type alone carries the meaning.
 */
package app.message.permission;

import app.voice.message.BaseMessage;

public final class PermissionCheckMessage extends BaseMessage {
    @Override
    public String toString() {
        return "PermissionCheckMessage()";
    }
}
