/*
 * Handles a tap on the current-location icon. With fine location permission and location services
 * both on, it animates NavFragment's map to the fragment's last recorded fix. Otherwise it opens
 * LocationSettingActivity when the permission is missing, or GpsSettingActivity when services are
 * off. The fix it reads is the one NavFragment's map location listener stores, reached through the
 * static getLastLocation.
 */
package com.belrezo.base.nav.ui;

import android.location.Location;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.ActivityLauncher;
import com.belrezo.helmet.cache.ProtocolNavigator;
import com.belrezo.lib.permission.ui.LocationSettingActivity;

import app.android.util.ViewClickUtils;
import app.permission.manager.PermissionManager;

public final class LocateClickListener implements View.OnClickListener {

    final View clickedView;
    final long intervalMillis;
    final NavFragment fragment;

    public LocateClickListener(View clickedView, long intervalMillis, NavFragment fragment) {
        this.clickedView = clickedView;
        this.intervalMillis = intervalMillis;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long time = System.currentTimeMillis();
        // Ignore repeated clicks within the interval unless the view is checkable
        if(Math.abs(time - ViewClickUtils.getLastClickTime(clickedView)) > intervalMillis ||
        clickedView instanceof Checkable){
            // The time is recorded before the activity check, so a tap while the fragment is
            // detached still restarts the interval.
            ViewClickUtils.setLastClickTime(clickedView, time);
            StateImageView imageView = (StateImageView) clickedView;
            FragmentActivity activity = fragment.getActivity();
            // getActivity is null when the fragment is not attached to an activity, and then the
            // tap does nothing beyond updating the click time.
            if(activity != null) {
                Class<?> clazz;
                // Permission is checked first, so a user lacking it is sent to
                // LocationSettingActivity even if location services are off.
                if (!PermissionManager.INSTANCE.hasPermissions(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    clazz = LocationSettingActivity.class;
                } else {
                    if (ProtocolNavigator.isLocationEnabled(activity)) {
                        Location lastLocation = NavFragment.getLastLocation(fragment);
                        // Until the map's first location fix arrives the field is null and the tap
                        // has no visible effect. Zoom 16 matches the level NavFragment uses for
                        // its first-fix camera move.
                        if(lastLocation != null) {
                            fragment.getInflatedBinding().naviView.getMap()
                                    .animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 16f));
                        }
                        // Returning here means no settings screen is launched whenever permission
                        // and services are both available, even when there is no fix to move to.
                        return;
                    }
                    // Reached only with permission granted but location services off.
                    clazz = GpsSettingActivity.class;
                }
                ActivityLauncher.startWithAnimation(activity,
                        clazz, null, DockPosition.BOTTOM_IN, false, 10, null);

            }
        }
    }
}
