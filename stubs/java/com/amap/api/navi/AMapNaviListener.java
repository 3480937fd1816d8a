// Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigator's callbacks, the set the
// app overrides. The stand-in AMapNavi reports init, start, route results, locations, navigation
// info and arrival.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int type);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation location);
    void onGetNavigationText(int type, String text);
    void onGetNavigationText(String text);
    void onEndEmulatorNavi();
    void onArriveDestination();
    void onArrivedWayPoint(int wayId);
    void onCalculateRouteSuccess(int[] routeIds);
    void onCalculateRouteSuccess(AMapCalcRouteResult result);
    void onCalculateRouteFailure(AMapCalcRouteResult result);
    void onCalculateRouteFailure(int errorCode);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onPlayRing(int type);
    void notifyParallelRoad(int status);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);
    void updateCameraInfo(AMapNaviCameraInfo[] infos);
    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);
    void showCross(AMapNaviCross cross);
    void hideCross();
    void showLaneInfo(AMapLaneInfo[] infos, byte[] backgroundInfo, byte[] recommendedInfo);
    void showLaneInfo(AMapLaneInfo info);
    void hideLaneInfo();
    void onGpsOpenStatus(boolean enabled);
    void onGpsSignalWeak(boolean isWeak);
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void showModeCross(AMapModelCross cross);
    void hideModeCross();
    void updateAimlessModeStatistics(AimLessModeStat stat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);
    void onNaviRouteNotify(AMapNaviRouteNotifyData data);
}
