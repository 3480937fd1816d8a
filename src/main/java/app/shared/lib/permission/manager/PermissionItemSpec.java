package app.shared.lib.permission.manager;

import app.permission.PermissionState;

/** One row of the permission screen: its texts, its current state and what a tap does. */
public interface PermissionItemSpec {
    PermissionState getStatus();

    void onClick2();

    String getTitle();

    String getDescription();
}
