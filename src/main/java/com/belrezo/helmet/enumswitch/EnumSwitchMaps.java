package com.belrezo.helmet.enumswitch;

import com.belrezo.helmet.topic.TopicType;
import com.belrezo.helmet.api.request2.DetailType;

/**
 * Ordinal-to-case tables for switches over DetailType and TopicType. Sizing by values().length
 * keeps every ordinal in range; unlisted constants read 0.
 */
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$belrezo$helmet$web$DetailType = new int[DetailType.values().length];
    public static final int[] $SwitchMap$com$belrezo$helmet$web$DetailType$1;
    public static final int[] $SwitchMap$com$belrezo$helmet$topic$TopicType;

    static {
        DetailType banner = DetailType.BANNER_DETAIL;
        $SwitchMap$com$belrezo$helmet$web$DetailType[banner.ordinal()] = 1;
        DetailType help = DetailType.HELP_DETAIL;
        $SwitchMap$com$belrezo$helmet$web$DetailType[help.ordinal()] = 2;
        // A second DetailType table with the same numbers, used by a separate switch.
        $SwitchMap$com$belrezo$helmet$web$DetailType$1 = new int[DetailType.values().length];
        $SwitchMap$com$belrezo$helmet$web$DetailType$1[banner.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$web$DetailType$1[help.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$topic$TopicType = new int[TopicType.values().length];
        $SwitchMap$com$belrezo$helmet$topic$TopicType[TopicType.TOPIC_TYPE_H5.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$topic$TopicType[TopicType.TOPIC_TYPE_PICTURE.ordinal()] = 2;
        $SwitchMap$com$belrezo$helmet$topic$TopicType[TopicType.TOPIC_TYPE_VIDEO.ordinal()] = 3;
    }
}
