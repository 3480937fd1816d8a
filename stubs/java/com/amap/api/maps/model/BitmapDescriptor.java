// Stand-in for AMap's map SDK (com.amap.api.maps): an icon, held as its resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
