/*
 * Holds lookup tables that map DetailType and TopicType constants to small case numbers by
 * ordinal. Each array is sized to its enum and filled once in the static block, so any constant
 * not listed here reads 0.
 */
package com.belrezo.helmet.enumswitch;

import com.belrezo.helmet.topic.TopicType;
import com.belrezo.helmet.api.request2.DetailType;

public final class EnumSwitchMaps {
    public static final int[] DETAIL_TYPE_CASES = new int[DetailType.values().length];
    public static final int[] DETAIL_TYPE_CASES_2;
    public static final int[] TOPIC_TYPE_CASES;

    static {
        DetailType banner = DetailType.BANNER_DETAIL;
        DETAIL_TYPE_CASES[banner.ordinal()] = 1;
        DetailType help = DetailType.HELP_DETAIL;
        DETAIL_TYPE_CASES[help.ordinal()] = 2;
        // A second DetailType table with the same entries as the first: BANNER_DETAIL reads 1 and
        // HELP_DETAIL reads 2.
        DETAIL_TYPE_CASES_2 = new int[DetailType.values().length];
        DETAIL_TYPE_CASES_2[banner.ordinal()] = 1;
        DETAIL_TYPE_CASES_2[help.ordinal()] = 2;
        TOPIC_TYPE_CASES = new int[TopicType.values().length];
        TOPIC_TYPE_CASES[TopicType.TOPIC_TYPE_H5.ordinal()] = 1;
        TOPIC_TYPE_CASES[TopicType.TOPIC_TYPE_PICTURE.ordinal()] = 2;
        TOPIC_TYPE_CASES[TopicType.TOPIC_TYPE_VIDEO.ordinal()] = 3;
    }
}
