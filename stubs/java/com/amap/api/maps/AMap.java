// Stand-in for AMap's map SDK (com.amap.api.maps): the map behind a plain MapView or AMapNaviView.
// It keeps the camera (each move reports change and finish at once), places markers, and while the
// location layer is on and the view resumed it reads fixes from Android's LocationManager through
// the stand-in AMapLocationClient. Nothing is drawn but the markers.
package com.amap.api.maps;

import android.location.Location;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    /** AMap opens on Beijing, like the SDK. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled, resumed, loaded;
    private AMapLocationClient locationClient;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapLoadedListener mapLoadedListener;

    public AMap(FrameLayout view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(view, camera); }
    public UiSettings getUiSettings() { return uiSettings; }
    public Marker addMarker(MarkerOptions options) { return new Marker(view, options); }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom != null ? update.zoom : camera.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Jumps at once, whereas AMap's animateCamera moves the camera over a short animation and
     * reports changes along the way.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocating();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { myLocationChangeListener = listener; }
    public void setOnMapLoadedListener(OnMapLoadedListener listener) { mapLoadedListener = listener; }

    /** The host view's lifecycle: resuming loads the map once (after layout) and starts locating. */
    public void onResume() {
        resumed = true;
        if (!loaded) {
            loaded = true;
            view.post(() -> {
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            });
        }
        updateLocating();
    }

    public void onPause() {
        resumed = false;
        updateLocating();
    }

    private void updateLocating() {
        if (myLocationEnabled && resumed) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(view.getContext());
                locationClient.setLocationOption(new AMapLocationClientOption().setInterval(myLocationStyle.getInterval()));
                locationClient.setLocationListener(location -> {
                    // Fixes reach only this listener: the camera stays put and nothing is drawn,
                    // whereas AMap's default location style centres the map on each fix and shows
                    // a location dot.
                    if (location.getErrorCode() == 0 && myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(location);
                    }
                });
                locationClient.startLocation();
            }
        } else if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }
}
