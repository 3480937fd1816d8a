// Stand-in for AMap's navigation SDK (com.amap.api.navi): what is left of the route.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    /** Metres. */
    public int getPathRetainDistance() { return pathRetainDistance; }
    /** Seconds. */
    public int getPathRetainTime() { return pathRetainTime; }
    /** The stand-in's routes are straight lines without traffic lights. */
    public int getRouteRemainLightCount() { return 0; }
}
