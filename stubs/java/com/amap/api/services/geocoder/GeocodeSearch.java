// Stand-in for AMap's search SDK (com.amap.api.services): reverse geocoding over PlaceTable. The
// nearest place within 50 km gives the district; a place within the query radius adds its name.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        double lat = query.point.getLatitude(), lng = query.point.getLongitude();
        PlaceTable.Place place = PlaceTable.nearest(lat, lng, 50_000);
        if (place == null) throw new AMapException("无结果");
        String area = (place.province.equals(place.city) ? "" : place.province) + place.city + place.district + place.township;
        boolean near = PlaceTable.distance(lat, lng, place.lat, place.lng) <= query.radius;
        return new RegeocodeAddress(near ? area + place.name : area, place.province, place.city, place.district, place.township);
    }
}
