// Stand-in for AMap's place data (behind search, tips and geocoding): a small table of places
// that the stand-in's GeocodeSearch, PoiSearch, Inputtips and AMapLocation search.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {
    public static final class Place {
        public final String id, name, address, province, city, district, township;
        public final double lat, lng;

        Place(String id, String name, String address, String province, String city, String district,
              String township, double lat, double lng) {
            this.id = id; this.name = name; this.address = address; this.province = province;
            this.city = city; this.district = district; this.township = township; this.lat = lat; this.lng = lng;
        }
    }

    /**
     * A fixed list of fourteen places, where AMap searches its online data.
     */
    public static final List<Place> PLACES = new ArrayList<>();

    private static void add(String name, String address, String province, String city, String district,
                            String township, double lat, double lng) {
        PLACES.add(new Place("B0000" + (100 + PLACES.size()), name, address, province, city, district, township, lat, lng));
    }

    static {
        add("天安门", "东长安街", "北京市", "北京市", "东城区", "东华门街道", 39.908692, 116.397477);
        add("故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", "东华门街道", 39.916345, 116.397155);
        add("中国国家博物馆", "东长安街16号", "北京市", "北京市", "东城区", "东华门街道", 39.905219, 116.401516);
        add("人民大会堂", "西长安街", "北京市", "北京市", "西城区", "西长安街街道", 39.903176, 116.387458);
        add("王府井百货大楼", "王府井大街255号", "北京市", "北京市", "东城区", "王府井街道", 39.913800, 116.410500);
        add("前门大街", "前门大街", "北京市", "北京市", "东城区", "前门街道", 39.896958, 116.398072);
        add("景山公园", "景山西街44号", "北京市", "北京市", "东城区", "景山街道", 39.925600, 116.396900);
        add("北京站", "毛家湾胡同甲13号", "北京市", "北京市", "东城区", "建国门街道", 39.902900, 116.427000);
        add("中关村", "中关村大街", "北京市", "北京市", "海淀区", "中关村街道", 39.983600, 116.316000);
        add("北京首都国际机场", "首都机场路", "北京市", "北京市", "顺义区", "首都机场街道", 40.080100, 116.603100);
        add("东方明珠", "世纪大道1号", "上海市", "上海市", "浦东新区", "陆家嘴街道", 31.239700, 121.499800);
        add("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", "新虹街道", 31.194000, 121.320000);
        add("西湖", "龙井路1号", "浙江省", "杭州市", "西湖区", "北山街道", 30.242300, 120.148900);
        add("深圳北站", "致远中路28号", "广东省", "深圳市", "龙华区", "民治街道", 22.609700, 114.029100);
    }

    private PlaceTable() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula on a sphere of radius 6371 km. The stub navigator uses this
        // straight-line figure as its route length, where AMap's routes follow roads.
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The nearest place within maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : PLACES) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) { best = place; bestDistance = d; }
        }
        return best;
    }
}
