// Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigation view's callbacks.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();
    void onNaviCancel();
    boolean onNaviBackClick();
    void onScanViewButtonClick();
    void onLockMap(boolean isLock);
    void onNaviViewLoaded();
    void onMapTypeChanged(int mapType);
    void onNaviViewShowMode(int naviMode);
    void onNaviTurnClick();
    void onNextRoadClick();
}
