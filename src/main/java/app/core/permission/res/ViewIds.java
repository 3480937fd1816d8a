package app.core.permission.res;

import com.belrezo.helmet.R;

/** View ids of the permission screens' layouts, taken from R. */
public final class ViewIds {
    public static final int btnSetting = R.id.btnSetting;
    public static final int llHead = R.id.llHead;
    public static final int ivBack = R.id.ivBack;
    public static final int tvTitle = R.id.tvTitle;
    public static final int ivPermissionIcon = R.id.ivPermissionIcon;
    public static final int tvAllPermissionTitle = R.id.tvAllPermissionTitle;
    public static final int tvAllPermissionSubTitel = R.id.tvAllPermissionSubTitel;
    public static final int recvPermission = R.id.recvPermission;
    public static final int llCallPermissions = R.id.llCallPermissions;
    public static final int tvStatus = R.id.tvStatus;
    public static final int tvTips = R.id.tvTips;
    public static final int ivCall = R.id.ivCall;
    public static final int tvCallWarningCount = R.id.tvCallWarningCount;
}
