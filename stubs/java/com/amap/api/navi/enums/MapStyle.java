// Stand-in for AMap's navigation SDK (com.amap.api.navi): map day/night styles.
package com.amap.api.navi.enums;

public enum MapStyle { DAY, NIGHT, AUTO, CUSTOM }
