// Stand-in for AMap's map SDK (com.amap.api.maps): a plain FrameLayout that holds the AMap and
// passes the activity or fragment lifecycle on to it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() { map.onResume(); }
    public void onPause() { map.onPause(); }
    public void onDestroy() { map.onPause(); }
    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
