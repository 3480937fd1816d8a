/*
 * Pairs each permission the app requests with the Chinese title and reason shown in its row, and
 * exposes all three through plain getters; values() returns the constants in the order they are
 * declared here.
 */
package com.belrezo.lib.permission.ui;

import android.Manifest;

/** The permissions the app asks for, with the title and reason its rows show. */
public enum PermissionEnum {
    /**
     * Constructor arguments run title, then description, then the permission string.
     */
    READ_CALL_LOG("通话记录", "来电时播报来电人", Manifest.permission.READ_CALL_LOG),
    READ_CONTACTS("通讯录", "语音拨打联系人电话", Manifest.permission.READ_CONTACTS),
    ACCESS_FINE_LOCATION("定位", "骑行导航与天气查询", Manifest.permission.ACCESS_FINE_LOCATION),
    BATTERY_OPTIMIZE("忽略电池优化", "保持与头盔的连接不被系统中断", Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
    FLOAT_WINDOWS("显示在其他应用上层", "导航与语音助手在后台时显示提示", Manifest.permission.SYSTEM_ALERT_WINDOW),
    BACKGROUND_RUN("后台运行", "允许应用在后台持续运行", "");

    private final String title;
    private final String description;
    private final String permission;

    PermissionEnum(String title, String description, String permission) {
        this.title = title;
        this.description = description;
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Returns the same field as getPermission, so the two getters always give the same string.
     */
    public String getPermissions() {
        return permission;
    }
}
