// Stand-in for AMap's location SDK (com.amap.api.location): a fix from Android's LocationManager,
// with city and address from the stand-in's place table (com.amap.api.services.core.PlaceTable).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceTable;

public class AMapLocation extends Location {
    /** AMap's codes: 0 success, 12 no location permission, 13 no fix available. */
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String city = "";
    private String address = "";
    private String poiName = "";

    public AMapLocation(Location fix) {
        super(fix);
        PlaceTable.Place place = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude(), 50_000);
        if (place != null) {
            city = place.city;
            address = place.province.equals(place.city) ? place.city + place.district + place.township
                    : place.province + place.city + place.district + place.township;
        }
    }

    public AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
    public String getCity() { return city; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
}
