/*
 * Opens a nearby-place search in a map app for spoken keywords. navigate asks findInstalledApp for
 * the first ID in getAppOrderList whose package is installed. openMapApp then builds that app's
 * URI scheme with the URL-encoded keywords and starts it as a new task. The ID-to-package map and
 * the default order are each built lazily once, and the order can be replaced through the
 * nav_app_priority preference.
 */
package com.belrezo.base.aiui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppLog;
import app.util.SpUtils;
import com.belrezo.helmet.cache.AppLauncher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

/**
 * 地图导航工具类，使用优先级最高的地图应用打开地址
 */
public final class MapNavigator {

    public static final MapNavigator INSTANCE = new MapNavigator();

    private static final Lazy packageMapLazy = LazyKt.lazy(() -> {
        return MapsKt.mapOf(new Pair<>("GAO_DE", "com.autonavi.minimap"), new Pair<>("BAI_DU", "com.baidu.BaiduMap"), new Pair<>("TEN_XUN", "com.tencent.map"));
    });
    private static final Lazy appOrderLazy = LazyKt.lazy(() -> {
        return CollectionsKt.listOf(new String[]{"GAO_DE", "BAI_DU", "TEN_XUN"});
    });

    private MapNavigator() {
    }

    /**
     * 获取当前设备上安装的优先级最高的地图应用
     *
     * @return 地图应用 ID，未安装返回 null
     */
    private final String findInstalledApp() {
        String appName = null;
        // An ID with no package-map entry gets a null package, which isInstalled treats as not
        // installed. Unknown IDs from the preference are therefore skipped instead of failing.
        for (String id : getAppOrderList()) {
            if (isInstalled(getPackageMap().get(id))) {
                appName = id;
                break;
            }
        }
        return appName;
    }

    /**
     * 使用指定地图应用打开地址
     *
     * @param context  上下文对象
     * @param appName  地图应用名称
     * @param keywords 地址关键字
     * @return 是否成功打开地图应用
     */
    private final boolean openMapApp(Context context, String appName, String keywords) {
        String uri = null;
        // Each hash case re-checks with equals. Any other name leaves uri null, and the method
        // returns false without starting anything.
        switch (appName.hashCode()) {
            case -708738641:
                if (appName.equals("TEN_XUN")) {
                    uri = "qqmap://map/search" + "?keyword=" + Uri.encode(keywords) + "&center=CurrentLocation&radius=1000&referer=myapp";
                    break;
                }
                break;
            case 1951821062:
                if (appName.equals("BAI_DU")) {
                    uri = "baidumap://map/place/nearby?query=" + Uri.encode(keywords) + "&radius=1000";
                    break;
                }
                break;
            case 2095145547:
                if (appName.equals("GAO_DE")) {
                    uri = "androidamap://poi?sourceApplication=softname&" + "keywords=" + Uri.encode(keywords) + "&dev=0";
                    break;
                }
                break;
        }
        if (uri != null) {
            // The intent carries only the URI data, with no action or package. If no activity can
            // handle it, or starting fails in any other way, the exception is logged and false is
            // returned.
            try {
                Intent intent = new Intent();
                // Required because the context may not be an Activity, and starting an activity
                // from a non-Activity context needs NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                AppLog.error("NavUtil", "open map app failed: " + appName);
            }
        }
        return false;
    }

    private final Map<String, String> getPackageMap() {
        return (Map) packageMapLazy.getValue();
    }

    private final List<String> getAppOrder() {
        return (List) appOrderLazy.getValue();
    }

    /**
     * Turns a null stored value into "" so that the split in getAppOrderList always has a string
     * to work on.
     */
    private final String readPriorityPref() {
        String string = SpUtils.INSTANCE.getString("nav_app_priority", "");
        return string != null ? string : "";
    }

    /**
     * 判断应用是否安装
     * 判断逻辑：包管理器能否查到 {packageName}（清单的 queries 列出了这些地图应用）
     */
    private final boolean isInstalled(String packageName) {
        Boolean bool = null;
        if (packageName != null) {
            // Other apps' data directories are hidden from apps since Android 11, so the package
            // manager is asked instead.
            bool = AppLauncher.INSTANCE.isAppInstalled(packageName);
        }
        return bool != null ? bool : false;
    }

    /**
     * 根据进行地址导航
     * 只有安装了地图应用才能导航
     *
     * @param context  上下文对象
     * @param keywords 地址关键字
     * @return 是否成功启动导航
     */
    public final boolean navigate(Context context, String keywords) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(keywords, "keywords");
        String app = findInstalledApp();
        if (app != null) {
            return openMapApp(context, app, keywords);
        } else {
            return false;
        }
    }

    /**
     * 获取地图应用优先级
     */
    public final List<String> getAppOrderList() {
        // The preference holds IDs joined by '&'. An unset preference reads as "", which splits to
        // one empty element; size 1 differs from 3, so the default GAO_DE, BAI_DU, TEN_XUN is
        // used. A stored "BAI_DU&GAO_DE&TEN_XUN" is used as it stands. Only the count is compared,
        // not the names.
        List<String> order = StringsKt.split(readPriorityPref(), new String[]{"&"}, false, 0);
        if (order.size() != getAppOrder().size()) {
            order = getAppOrder();
        }
        return order;
    }
}
