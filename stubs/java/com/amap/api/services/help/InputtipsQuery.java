// Stand-in for AMap's search SDK (com.amap.api.services): an input-tips request.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword == null ? "" : keyword;
        this.city = city == null ? "" : city;
    }

    public boolean getCityLimit() { return cityLimit; }
    public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
}
