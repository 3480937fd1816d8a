// Stand-in for AMap's search SDK (com.amap.api.services): a failed search or geocode.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
