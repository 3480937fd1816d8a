/*
 * Maps four navigation color roles (selected background, selected text, unselected text and
 * subtitle) to color resource ids.
 */
package com.belrezo.base.nav;

import com.belrezo.helmet.R;

public final class NavColorResources {
    public final static int selectedBackground = R.color.helmet_nav_selected_bg;
    public final static int selectedText = R.color.helmet_idaddy_accent;
    public final static int unselectedText = R.color.helmet_nav_unselected_text;
    public final static int subtitle = R.color.helmet_nav_subtitle;
}
