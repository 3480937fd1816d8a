// Stand-in for AMap's map SDK (com.amap.api.maps): a failure of the map or navigation SDK.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
