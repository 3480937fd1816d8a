/*
 * Copies from R the string ids used by the common-address and ride screens, so they refer to them
 * through this class. The snake_case fields keep their resource names, while routeDistanceTooLong
 * and the camelCase fields after it map to snake_case helmet_nav_ ids.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Strings of the common-address and ride screens. */
public final class NavStringRes {
    public static final int home_address_unset = R.string.helmet_nav_home_address_unset;
    public static final int company_address_unset = R.string.helmet_nav_company_address_unset;
    public static final int common_address_title = R.string.helmet_nav_common_address_title;
    public static final int routeDistanceTooLong = R.string.helmet_nav_route_distance_too_long;
    public static final int networkError = R.string.helmet_nav_network_error;
    public static final int routeCalculateFailed = R.string.helmet_nav_route_calculate_failed;
    public static final int navigationEnd = R.string.helmet_nav_navigation_end;
    public static final int retainDistanceAndTime = R.string.helmet_nav_retain_distance_and_time;
    public static final int arriveTime = R.string.helmet_nav_arrive_time;
}
