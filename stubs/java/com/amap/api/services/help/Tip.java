// Stand-in for AMap's search SDK (com.amap.api.services): one input tip, from PlaceTable.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class Tip {
    private final PlaceTable.Place place;

    Tip(PlaceTable.Place place) {
        this.place = place;
    }

    public String getPoiID() { return place.id; }
    public String getName() { return place.name; }
    public String getAddress() { return place.address; }
    public String getDistrict() { return place.city + place.district; }
    public LatLonPoint getPoint() { return new LatLonPoint(place.lat, place.lng); }
}
