// Stand-in for AMap's map SDK (com.amap.api.maps): the location dot's style; the interval sets how
// often the map reads a fix.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 6;

    long interval = 2000;
    int type = LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
    BitmapDescriptor icon;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }
    public MyLocationStyle strokeColor(int color) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
