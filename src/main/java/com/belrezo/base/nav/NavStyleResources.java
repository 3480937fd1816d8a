/*
 * Exposes one raw resource id under the name networkErrorSound.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

public final class NavStyleResources {
    public final static int networkErrorSound = R.raw.helmet_misc_ref;
}
