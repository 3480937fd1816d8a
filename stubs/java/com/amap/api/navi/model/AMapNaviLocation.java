// Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigator's current position.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() { return coord; }
}
