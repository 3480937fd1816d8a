package app.permission.util;

import java.util.List;

/** Called by PermissionUtils once a request ends: the granted ones (all: every one asked) or the denied ones. */
public interface PermissionRequestCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
