package com.belrezo.helmet.base.banner.util;

import com.belrezo.helmet.cache.DimensionUtil;

/**
 * Banner helpers: density conversion and the position mapping of a looping banner.
 */
public final class BannerUtils {
    private BannerUtils() {
    }

    public static int dp2px(float dp) {
        return (int) DimensionUtil.dipToPx(dp);
    }

    /**
     * A looping banner has one extra page at each end, so adapter position 1 is the first item.
     */
    public static int getRealPosition(boolean isIncrease, int position, int realCount) {
        if (!isIncrease) {
            return position;
        }
        if (realCount == 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }
}
