// Stand-in for AMap's navigation SDK (com.amap.api.navi): the options of the navigation view.
package com.amap.api.navi;

import com.amap.api.navi.enums.MapStyle;

public class AMapNaviViewOptions {
    private boolean settingMenuEnabled;
    private MapStyle mapStyle = MapStyle.DAY;

    /**
     * Empty in this stub, while AMap's navigation view applies this setting.
     */
    public void setAfterRouteAutoGray(boolean enabled) {
    }

    public void setAutoLockCar(boolean enabled) {
    }

    public boolean isSettingMenuEnabled() { return settingMenuEnabled; }
    public void setSettingMenuEnabled(boolean enabled) { settingMenuEnabled = enabled; }
    public MapStyle getMapStyle() { return mapStyle; }
    public void setMapStyle(MapStyle style, String customStylePath) { mapStyle = style; }
}
