package com.belrezo.helmet.cache;

import app.model.SearchPlatform;

public final class ChannelSwitchMap {
    /**
     * Indexed by SearchPlatform ordinal: JD gives 1, TAOBAO 2, BAIDU 3, BAIKE 4, and any other
     * source stays 0.
     */
    public static final int[] SEARCH_PLATFORM_CASES =
            new int[SearchPlatform.values().length];

    static {
        SEARCH_PLATFORM_CASES[SearchPlatform.JD.ordinal()] = 1;
        SEARCH_PLATFORM_CASES[SearchPlatform.TAOBAO.ordinal()] = 2;
        SEARCH_PLATFORM_CASES[SearchPlatform.BAIDU.ordinal()] = 3;
        SEARCH_PLATFORM_CASES[SearchPlatform.BAIKE.ordinal()] = 4;
    }

    private ChannelSwitchMap() {
    }
}
