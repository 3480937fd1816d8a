package com.belrezo.helmet.cache;

import app.base.core.data.search.SearchSource;

public final class ChannelSwitchMap {
    /**
     * Indexed by SearchSource ordinal: JD gives 1, TAOBAO 2, BAIDU 3, BAIKE 4, and any other
     * source stays 0.
     */
    public static final int[] $SwitchMap$app$base$core$data$search$SearchSource =
            new int[SearchSource.values().length];

    static {
        $SwitchMap$app$base$core$data$search$SearchSource[SearchSource.JD.ordinal()] = 1;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchSource.TAOBAO.ordinal()] = 2;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchSource.BAIDU.ordinal()] = 3;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchSource.BAIKE.ordinal()] = 4;
    }

    private ChannelSwitchMap() {
    }
}
