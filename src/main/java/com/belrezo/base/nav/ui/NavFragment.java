/*
 * Hosts the navigation map screen. It configures the MapView's map with a location style and a
 * one-time camera move on the first fix, forwards the fragment lifecycle to the MapView, and wires
 * the toolbar settings icon and the two map icons to debounced click listeners. The only shared
 * state is lastLocation: the map's location listener writes it, and LocateClickListener reads it
 * through getLastLocation. onCreate builds the map and attaches the listeners, and onResume
 * enables the location layer again whenever permission and location services are both present.
 */
package com.belrezo.base.nav.ui;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.belrezo.base.nav.NavigationRes;
import com.belrezo.base.nav.databinding.HelmetNavFragmentBinding;
import com.belrezo.helmet.base.databinding.HelmetFragmentBaseToolbarBinding;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.fragment.BaseToolbarFragment;
import com.belrezo.helmet.cache.ProtocolNavigator;

import app.permission.manager.PermissionManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavFragment extends BaseToolbarFragment<HelmetNavFragmentBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Latest position reported by the map listener. It is null until the first fix, and that null
     * is what triggers the single camera move.
     */
    private Location lastLocation;

    /**
     * Returns false when the fragment has no context, so a detached fragment is treated as lacking
     * the permission.
     */
    private boolean hasFineLocationPermission() {
        Context context = getContext();
        return context != null ? PermissionManager.INSTANCE.hasPermissions(context, "android.permission.ACCESS_FINE_LOCATION") : false;
    }

    private final void setupMap(AMap aMap) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates come every 2000 ms. The rotate-no-center type turns the marker with the
        // heading without recentering the camera, which leaves camera moves to the listener below.
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // A transparent stroke and fill hide the accuracy circle, so only the custom point icon is
        // drawn.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(
                NavigationRes.ic_helmet_nav_map_location_point));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public final void onMyLocationChange(Location location) {
                // Only the first fix moves the camera, to zoom 16. Later fixes just replace
                // lastLocation, so the user can pan freely afterwards.
                if (lastLocation == null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),16.0f));
                    lastLocation = location;
                } else {
                    lastLocation = location;
                }
            }
        });

        // The location layer is enabled only when permission and location services are both
        // present. If either is missing, the camera goes to the fixed default position instead.
        if (hasFineLocationPermission() && isGpsEnabled()) {
            aMap.setMyLocationEnabled(true);
        } else {
            // Without location access, center the map on a fixed default position
            getInflatedBinding().naviView.getMap().animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(39.90, 116.39), 16));
        }
    }

    private final void bindClickListeners() {
        View commonAddressIcon = getInflatedBinding().ivCommonLoc;
        // Both map icons get an 800 ms debounce and keep this fragment, which they use to launch
        // screens and to reach the map.
        commonAddressIcon.setOnClickListener(new CommonAddressClickListener(commonAddressIcon, 800L, this));

        View currentLocationIcon = getInflatedBinding().ivCurrentLocation;
        currentLocationIcon.setOnClickListener(new LocateClickListener(currentLocationIcon, 800L, this));
    }

    /**
     * Static accessor through which LocateClickListener reads the private lastLocation.
     */
    public static final Location getLastLocation(NavFragment fragment) {
        return fragment.lastLocation;
    }

    public static final void setLastLocation(NavFragment fragment, Location location) {
        fragment.lastLocation = location;
    }

    /**
     * Also returns false when detached, the same way hasFineLocationPermission does.
     */
    private final boolean isGpsEnabled() {
        Context context = getContext();
        return context != null ? ProtocolNavigator.isLocationEnabled(context) : false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The settings icon belongs to the base toolbar binding rather than this fragment's own
        // binding. It is made visible here and given the same 800 ms debounce as the map icons.
        StateImageView imageView = ((HelmetFragmentBaseToolbarBinding) getBinding()).toolNavSetting;
        imageView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new SettingClickListener(imageView, 800L, this));
    }

    @Override
    public boolean isWakeUpEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is forwarded before getMap and setupMap, so the MapView is created, with any saved
        // state, before its map is configured and the click listeners can reach it.
        getInflatedBinding().naviView.onCreate(bundle);
        MapView mapView = getInflatedBinding().naviView;
        AMap map = mapView.getMap();
        setupMap(map);
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle override forwards to the MapView after the superclass call, keeping the
        // map in step with the fragment.
        getInflatedBinding().naviView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getInflatedBinding().naviView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        getInflatedBinding().naviView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MapView mapView = getInflatedBinding().naviView;
        // This is checked again on every resume, so permission or location services turned on
        // while away take effect on return. That includes changes made through the screens
        // LocateClickListener opens.
        if (hasFineLocationPermission() && isGpsEnabled()) {
            AMap map = mapView.getMap();
            map.setMyLocationEnabled(true);
        }
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Throws if the bundle is null. The bundle also receives the MapView's state, which
        // onCreate later hands back to it.
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        getInflatedBinding().naviView.onSaveInstanceState(bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
