package com.belrezo.helmet.cache;

import app.model.SearchPlatform;

public final class ChannelSwitchMap {
    /**
     * Indexed by SearchSource ordinal: JD gives 1, TAOBAO 2, BAIDU 3, BAIKE 4, and any other
     * source stays 0.
     */
    public static final int[] $SwitchMap$app$base$core$data$search$SearchSource =
            new int[SearchPlatform.values().length];

    static {
        $SwitchMap$app$base$core$data$search$SearchSource[SearchPlatform.JD.ordinal()] = 1;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchPlatform.TAOBAO.ordinal()] = 2;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchPlatform.BAIDU.ordinal()] = 3;
        $SwitchMap$app$base$core$data$search$SearchSource[SearchPlatform.BAIKE.ordinal()] = 4;
    }

    private ChannelSwitchMap() {
    }
}
