package com.belrezo.helmet.idaddy;

/**
 * Styles of the play list dialog: its theme and its window animations.
 */
public final class LayoutRes2 {
    public static final int dialogTheme;
    public static final int windowAnimations;

    static {
        dialogTheme = com.belrezo.helmet.R.style.helmet_idaddy_dialog_theme;
        windowAnimations = com.belrezo.helmet.R.style.HelmetTipDialog;
    }
}
