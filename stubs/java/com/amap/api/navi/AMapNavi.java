// Stand-in for AMap's navigation SDK (com.amap.api.navi): routes are straight lines from the
// current fix (or the given start) to the destination, timed at a fixed speed per mode (drive
// 40 km/h, ride 15 km/h). GPS navigation reads a fix from Android's LocationManager every second
// and reports location, what is left and arrival (within 30 m). The inner voice, unless muted,
// gives the start and arrival texts through onGetNavigationText. Callbacks come on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final double DRIVE_SPEED = 40 / 3.6, RIDE_SPEED = 15 / 3.6;
    /** AMap's error 20: ride routes are limited in length. */
    private static final double RIDE_LIMIT = 500_000;
    private static final double ARRIVE_RADIUS = 30;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClient client;
    private NaviLatLng destination;
    private double speed;
    private NaviInfo naviInfo;
    private boolean useInnerVoice = true;
    private int broadcastMode = 2;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.stopNavi();
        instance = null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) { listeners.remove(listener); }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) { this.useInnerVoice = useInnerVoice; }

    /** 1 concise, 2 detailed, 3 mute. */
    public boolean setBroadcastMode(int mode) {
        broadcastMode = mode;
        return true;
    }

    /** 0 lowers, 1 pauses other music while speaking; the stand-in plays no voice of its own. */
    public void setControlMusicVolumeMode(int mode) {
    }

    /** AMap's multi-route strategy codes (10 to 20) for the flag combinations. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        if (prioritiseHighway) return congestion ? 20 : 19;
        return new int[]{10, 12, 13, 15, 14, 17, 16, 18}[(congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)];
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from == null || from.isEmpty() ? null : from.get(0), to == null || to.isEmpty() ? null : to.get(0), DRIVE_SPEED, Double.MAX_VALUE);
    }

    public boolean calculateRideRoute(NaviLatLng to) {
        return calculate(null, to, RIDE_SPEED, RIDE_LIMIT);
    }

    private boolean calculate(NaviLatLng from, NaviLatLng to, double speed, double limit) {
        stopNavi();
        handler.post(() -> {
            NaviLatLng start = from;
            AMapLocation fix = start == null ? AMapLocationClient.locate(context) : null;
            if (fix != null && fix.getErrorCode() == 0) start = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
            // AMap's codes: 3 start point error, 6 end point error, 20 route too long.
            int error = start == null ? 3 : to == null ? 6 : distance(start, to) > limit ? 20 : 0;
            for (AMapNaviListener l : listeners) {
                if (error != 0) {
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(error));
                    l.onCalculateRouteFailure(error);
                }
            }
            if (error != 0) return;
            destination = to;
            this.speed = speed;
            naviInfo = infoFrom(start);
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess(new int[]{12});
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
            }
        });
        return true;
    }

    /** Type 1 is GPS navigation, the only kind the stand-in runs. */
    public boolean startNavi(int type) {
        if (destination == null) return false;
        for (AMapNaviListener l : listeners) l.onStartNavi(type);
        speak("开始导航，全程约" + String.format("%.1f", naviInfo.getPathRetainDistance() / 1000f) + "公里");
        client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption().setInterval(1000));
        client.setLocationListener(this::onFix);
        client.startLocation();
        return true;
    }

    public void stopNavi() {
        if (client != null) client.stopLocation();
        client = null;
    }

    public void refreshNaviInfo() {
        if (naviInfo != null) for (AMapNaviListener l : listeners) l.onNaviInfoUpdate(naviInfo);
    }

    private void onFix(AMapLocation fix) {
        if (fix.getErrorCode() != 0 || destination == null) return;
        NaviLatLng here = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        naviInfo = infoFrom(here);
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(new AMapNaviLocation(here));
            l.onNaviInfoUpdate(naviInfo);
        }
        if (naviInfo.getPathRetainDistance() <= ARRIVE_RADIUS) {
            stopNavi();
            destination = null;
            speak("到达目的地，本次导航结束");
            for (AMapNaviListener l : listeners) l.onArriveDestination();
        }
    }

    private NaviInfo infoFrom(NaviLatLng here) {
        double metres = distance(here, destination);
        return new NaviInfo((int) Math.round(metres), (int) Math.round(metres / speed));
    }

    private void speak(String text) {
        if (!useInnerVoice || broadcastMode == 3) return;
        for (AMapNaviListener l : listeners) l.onGetNavigationText(1, text);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return PlaceTable.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
