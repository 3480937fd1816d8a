package app.helmet.agent;

import com.belrezo.helmet.R;

/**
 * String ids of the helmet link's toasts, dialog and spoken volume prompts.
 */
public final class HelmetStrings {
    public static final int VERSION_NOT_SUPPORTED = R.string.helmet_link_version_not_supported;
    public static final int INIT_SESSION = R.string.helmet_link_init_session;
    public static final int DISCONNECTED = R.string.helmet_link_disconnected;
    public static final int INVALID_DEVICE_TITLE = R.string.helmet_link_invalid_device_title;
    /** Format: %1$s device address, %2$s result code. */
    public static final int INVALID_DEVICE_CONTENT = R.string.helmet_link_invalid_device_content;
    public static final int INVALID_DEVICE_COMMIT = R.string.helmet_link_invalid_device_commit;
    public static final int WARNING_ON = R.string.helmet_link_warning_on;
    public static final int WARNING_OFF = R.string.helmet_link_warning_off;
    public static final int VOLUME_ALREADY_MAX = R.string.helmet_link_volume_already_max;
    public static final int VOLUME_ALREADY_MIN = R.string.helmet_link_volume_already_min;
    public static final int VOLUME_UP = R.string.helmet_link_volume_up;
    public static final int VOLUME_DOWN = R.string.helmet_link_volume_down;
    /** Format: %1$s the volume level. */
    public static final int VOLUME_LEVEL = R.string.helmet_link_volume_level;
    public static final int VOLUME_MAX_REACHED = R.string.helmet_link_volume_max_reached;
    public static final int VOLUME_MIN_REACHED = R.string.helmet_link_volume_min_reached;

    private HelmetStrings() {
    }
}
