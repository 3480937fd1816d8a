package app.permission.manager;

import app.permission.PermissionState;

/** Result of one permission request: its state, and whether the system will not ask again. */
public interface PermissionStatusCallback {
    void onResult(PermissionState status, boolean neverAskAgain);
}
