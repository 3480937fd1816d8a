// Stand-in for AMap's search SDK (com.amap.api.services): one search result, from PlaceTable.
package com.amap.api.services.core;

public class PoiItem {
    private final PlaceTable.Place place;

    public PoiItem(PlaceTable.Place place) {
        this.place = place;
    }

    public String getPoiId() { return place.id; }
    public String getTitle() { return place.name; }
    public String getSnippet() { return place.address; }
    public String getCityName() { return place.city; }
    public String getAdName() { return place.district; }
    public LatLonPoint getLatLonPoint() { return new LatLonPoint(place.lat, place.lng); }
}
