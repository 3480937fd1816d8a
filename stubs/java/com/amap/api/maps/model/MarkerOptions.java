// Stand-in for AMap's map SDK (com.amap.api.maps): how a marker looks.
package com.amap.api.maps.model;

public final class MarkerOptions {
    float anchorU = 0.5f, anchorV = 1f;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
