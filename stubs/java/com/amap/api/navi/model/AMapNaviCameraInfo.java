// Stand-in for AMap's navigation SDK (com.amap.api.navi): a callback type of AMapNaviListener that
// the stand-in navigator never reports; the app only overrides the callbacks that take it.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
