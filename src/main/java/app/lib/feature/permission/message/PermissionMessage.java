package app.lib.feature.permission.message;

import app.voice.message.BaseMessage;

/** Posted when the permission screens learn whether every permission is granted. */
public final class PermissionMessage extends BaseMessage {
    private final boolean allGranted;

    public PermissionMessage(boolean allGranted) {
        this.allGranted = allGranted;
    }

    public boolean isAllGranted() {
        return allGranted;
    }
}
