package app.permission.manager;

import java.util.List;

/** Result of a request for several permissions: all granted, the denied ones, never ask again. */
public interface PermissionListCallback {
    void onResult(boolean allGranted, List<String> denied, boolean neverAskAgain);
}
