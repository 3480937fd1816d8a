/*
 * Copies from R the string ids for the navigation settings title, the location and overlay
 * prompts, choosing a destination, and the replies for navigation that cannot continue or exit or
 * a missing common address. Each field holds one R.string id, and the class keeps no state.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

/** Strings of the navigation settings and voice replies. */
public final class NavStrings {
    public static final int nav_setting_title = R.string.helmet_nav_setting_title;
    public static final int location_service_disabled = R.string.helmet_nav_location_service_disabled;
    public static final int location_permission_denied = R.string.helmet_nav_location_permission_denied;
    public static final int overlay_permission_required = R.string.helmet_nav_overlay_permission_required;
    public static final int select_destination_prompt = R.string.helmet_nav_select_destination_prompt;
    public static final int multiple_destinations_found = R.string.helmet_nav_multiple_destinations_found;
    public static final int navigation_continue_unavailable = R.string.helmet_nav_navigation_continue_unavailable;
    public static final int nav_exit_unavailable = R.string.helmet_nav_exit_unavailable;
    public static final int common_address_not_set = R.string.helmet_nav_common_address_not_set;
}
