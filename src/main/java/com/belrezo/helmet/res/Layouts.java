package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

/**
 * Layout of the OTA success dialog, taken from R.
 */
public final class Layouts {
    public static final int helmet_dialog_ota_success = R.layout.helmet_dialog_ota_success;
}
