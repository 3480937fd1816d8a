/*
 * Holds one raw int layout constant and the back and center-marker mipmap icon ids.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

public final class NavLayoutResources {
    public final static int firstLayout = 2131558405;
    public final static int backIcon = R.mipmap.helmet_nav_ic_back;
    public final static int centerMarkerIcon = R.mipmap.helmet_nav_ic_center_marker;
}
