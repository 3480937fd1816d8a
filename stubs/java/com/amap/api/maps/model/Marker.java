// Stand-in for AMap's map SDK (com.amap.api.maps): a marker drawn as an ImageView on the plain map
// view, placed by pixels.
package com.amap.api.maps.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class Marker {
    private final ImageView view;
    private final MarkerOptions options;

    public Marker(FrameLayout parent, MarkerOptions options) {
        this.options = options;
        view = new ImageView(parent.getContext());
        if (options.icon != null) view.setImageResource(options.icon.resourceId);
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setPositionByPixels(int x, int y) {
        view.measure(0, 0);
        view.setTranslationX(x - options.anchorU * view.getMeasuredWidth());
        view.setTranslationY(y - options.anchorV * view.getMeasuredHeight());
    }

    public float getZIndex() { return view.getZ(); }
    public void setZIndex(float zIndex) { view.setZ(zIndex); }
}
