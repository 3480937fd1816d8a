package com.belrezo.helmet.idaddy;

import com.belrezo.helmet.R;

/**
 * Strings of the idaddy list and collection fragments.
 */
public final class IdaddyStrings {
    public static final int statisticsType = R.string.idaddy_collection_title;
    public static final int loadMoreFailed = R.string.idaddy_load_more_failed;
}
