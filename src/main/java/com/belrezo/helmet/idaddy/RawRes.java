package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

public final class RawRes {
    /** The sound played instead of a story when there is no network. */
    public static final int appTitle = R.raw.helmet_idaddy_app_title;
}
