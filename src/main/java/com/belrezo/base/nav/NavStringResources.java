/*
 * Exposes one style resource id, the navigation popup animation style.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

public final class NavStringResources {
    public final static int popupAnimation = R.style.helmet_nav_popup_animation;
}
