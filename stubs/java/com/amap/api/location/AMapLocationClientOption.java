// Stand-in for AMap's location SDK (com.amap.api.location): the options the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public AMapLocationMode getLocationMode() { return locationMode; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = Math.max(1000, interval); return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public boolean isOnceLocationLatest() { return onceLocationLatest; }
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; return this; }
}
