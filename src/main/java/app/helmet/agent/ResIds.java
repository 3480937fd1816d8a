/*
 * Exposes the launcher foreground drawable id as a static constant.
 */
package app.helmet.agent;

import com.belrezo.helmet.R;

public final class ResIds {
    public static final int iconResId;
    static {
        iconResId = R.drawable.ic_launcher_foreground;
    }
}
