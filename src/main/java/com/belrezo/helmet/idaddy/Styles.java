package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Styles of the idaddy statistics screens.
 */
public final class Styles {
    public static final int loadingDialog = R.style.helmet_audio_loading_dialog;
}
