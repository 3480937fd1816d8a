/*
 * Reports whether the device's Build.BRAND matches a manufacturer name, ignoring case. Each method
 * reads the brand on every call and keeps no state. A null brand makes every check return false,
 * and two of the checks accept either of two brand names.
 */
package app.device.compat;

import android.os.Build;

/**
 * 设备相关
 */
public class DeviceBrand {

    public static boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("meizu");
    }

    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        // Either brand string returns true, so both give one answer.
        return brand.equalsIgnoreCase("xiaomi")
                || brand.equalsIgnoreCase("redmi");
    }

    public static boolean isVivo() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("vivo");
    }

    public static boolean isSamsung() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("samsung");
    }

    public static boolean isHuawei() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        // As in the Xiaomi check, either of two brand strings returns true.
        return brand.equalsIgnoreCase("huawei")
                || brand.equalsIgnoreCase("honor");
    }

    public static boolean isLetv() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("letv");
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("oppo");
    }

    public static boolean isSmartisan() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("smartisan");
    }
}
