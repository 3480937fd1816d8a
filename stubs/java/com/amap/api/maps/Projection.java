// Stand-in for AMap's map SDK (com.amap.api.maps): coordinates to view pixels, Web Mercator at the
// camera's zoom (256 px tiles) around the view's centre.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double dx = (latLng.longitude - camera.target.longitude) / 360 * worldSize;
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) / (2 * Math.PI) * worldSize;
        return new Point((int) Math.round(view.getWidth() / 2.0 + dx), (int) Math.round(view.getHeight() / 2.0 - dy));
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }
}
