package app.permission;

import com.belrezo.helmet.R;

/** Icons of the permission groups, taken from R. */
public final class PermissionGroup {
    public static final int CONTACTS = R.drawable.helmet_permission_group_contacts;
    public static final int LOCATION = R.drawable.helmet_permission_group_location;
    public static final int SYSTEM = R.drawable.helmet_permission_group_system;
    public static final int BACKGROUND = R.drawable.helmet_permission_group_background;
}
