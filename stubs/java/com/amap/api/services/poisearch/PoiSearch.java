// Stand-in for AMap's search SDK (com.amap.api.services): POI search over PlaceTable by keyword,
// city and a circular bound, paged.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static class Query {
        final String keyword, city;
        boolean cityLimit;
        int pageSize = 20, pageNum = 1;

        /**
         * The ctgr argument is ignored, so no category filter applies here, unlike AMap's query,
         * which uses it to limit results to the given POI types.
         */
        public Query(String query, String ctgr, String city) {
            this.keyword = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public void setCityLimit(boolean limit) { cityLimit = limit; }
        public void setPageSize(int size) { pageSize = size; }
        public void setPageNum(int num) { pageNum = num; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public PoiResult searchPOI() throws AMapException {
        List<PlaceTable.Place> found = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.PLACES) {
            if (!query.keyword.isEmpty() && !p.name.contains(query.keyword) && !p.address.contains(query.keyword)) continue;
            if (query.cityLimit && !query.city.isEmpty() && !query.city.equals(p.city)) continue;
            if (bound != null && distanceTo(p) > bound.radius) continue;
            found.add(p);
        }
        if (bound != null && bound.distanceSort) found.sort(Comparator.comparingDouble(this::distanceTo));
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(query.pageNum, 1) * query.pageSize - query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) page.add(new PoiItem(found.get(i)));
        return new PoiResult(page);
    }

    private double distanceTo(PlaceTable.Place p) {
        return PlaceTable.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng);
    }
}
