// Stand-in for AMap's search SDK (com.amap.api.services): a reverse-geocode answer.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress, province, city, district, township;

    RegeocodeAddress(String formatAddress, String province, String city, String district, String township) {
        this.formatAddress = formatAddress; this.province = province; this.city = city;
        this.district = district; this.township = township;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
}
