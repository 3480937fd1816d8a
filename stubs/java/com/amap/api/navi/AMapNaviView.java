// Stand-in for AMap's navigation SDK (com.amap.api.navi): a plain FrameLayout holding the map, a
// background for the day or night style, and two buttons, settings (shown when the options enable
// the settings menu) and exit, which report to the AMapNaviViewListener.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.enums.MapStyle;

/**
 * AMap's navigation view draws the route and guidance on its map; this stub shows only a coloured
 * background and two buttons.
 */
public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Button settingButton;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout buttons = new LinearLayout(context);
        settingButton = new Button(context);
        settingButton.setText("设置");
        settingButton.setOnClickListener(v -> { if (listener != null) listener.onNaviSetting(); });
        Button exitButton = new Button(context);
        exitButton.setText("退出");
        exitButton.setOnClickListener(v -> { if (listener != null) listener.onNaviCancel(); });
        buttons.addView(settingButton);
        buttons.addView(exitButton);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setViewOptions(viewOptions);
    }

    public AMap getMap() { return map; }

    public void reInit(Bundle savedInstanceState) {
        post(() -> { if (listener != null) listener.onNaviViewLoaded(); });
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) { this.listener = listener; }

    public AMapNaviViewOptions getViewOptions() { return viewOptions; }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
        settingButton.setVisibility(options.isSettingMenuEnabled() ? VISIBLE : GONE);
        // AUTO and CUSTOM get the day colour here; AMap switches AUTO by time of day.
        setBackgroundColor(options.getMapStyle() == MapStyle.NIGHT ? Color.rgb(0x1e, 0x24, 0x30) : Color.rgb(0xed, 0xed, 0xed));
    }

    public void onResume() { map.onResume(); }
    public void onPause() { map.onPause(); }
    public void onDestroy() { map.onPause(); }
}
