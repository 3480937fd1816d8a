/*
 * Holds the navigation back icon, the same mipmap as NavDrawables.ic_back, and the map
 * location-point drawable.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Icons of the navigation screens. */
public final class NavigationRes {
    public static final int ic_back = R.mipmap.helmet_nav_ic_back;
    public static final int ic_helmet_nav_map_location_point = R.drawable.ic_helmet_nav_map_location_point;
}
