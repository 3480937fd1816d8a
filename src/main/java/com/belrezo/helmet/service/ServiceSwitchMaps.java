/*
 * Holds four lookup tables that map constants of NoticeType, VolumeOperation, IntentType and
 * RemindOperation to small case numbers by ordinal. Each array is sized to its enum and filled
 * once in the static block. Any constant not listed reads 0, which matches none of the numbered
 * cases.
 */
package com.belrezo.helmet.service;

import app.model.IntentType;
import app.model.NoticeType;
import app.model.VolumeOperation;
import app.message.remind.RemindMessage.RemindOperation;

public final class ServiceSwitchMaps {
    public static final int[] NOTICE_TYPE_CASES = new int[NoticeType.values().length];
    public static final int[] VOLUME_OPERATION_CASES;
    public static final int[] INTENT_TYPE_CASES;
    public static final int[] REMIND_OPERATION_CASES;

    static {
        NOTICE_TYPE_CASES[NoticeType.left.ordinal()] = 1;
        NOTICE_TYPE_CASES[NoticeType.right.ordinal()] = 2;
        NOTICE_TYPE_CASES[NoticeType.warning.ordinal()] = 3;
        // The five volume operations map to 1 through 5; for example, VolumeOperation.add reads 4.
        VOLUME_OPERATION_CASES = new int[VolumeOperation.values().length];
        VOLUME_OPERATION_CASES[VolumeOperation.set.ordinal()] = 1;
        VOLUME_OPERATION_CASES[VolumeOperation.max.ordinal()] = 2;
        VOLUME_OPERATION_CASES[VolumeOperation.min.ordinal()] = 3;
        VOLUME_OPERATION_CASES[VolumeOperation.add.ordinal()] = 4;
        VOLUME_OPERATION_CASES[VolumeOperation.minus.ordinal()] = 5;
        // The six intent types map to 1 through 6; any other IntentType constant reads 0.
        INTENT_TYPE_CASES = new int[IntentType.values().length];
        INTENT_TYPE_CASES[IntentType.light_control.ordinal()] = 1;
        INTENT_TYPE_CASES[IntentType.battery_query.ordinal()] = 2;
        INTENT_TYPE_CASES[IntentType.volume_query.ordinal()] = 3;
        INTENT_TYPE_CASES[IntentType.volume_set.ordinal()] = 4;
        INTENT_TYPE_CASES[IntentType.redial.ordinal()] = 5;
        INTENT_TYPE_CASES[IntentType.open_system_assistant.ordinal()] = 6;
        // Uses the same numbering as MemoModeSwitchMap (VIEW 1, CREATE 2, CANCEL 3), so a code
        // from either table means the same operation.
        REMIND_OPERATION_CASES = new int[RemindOperation.values().length];
        REMIND_OPERATION_CASES[RemindOperation.VIEW.ordinal()] = 1;
        REMIND_OPERATION_CASES[RemindOperation.CREATE.ordinal()] = 2;
        REMIND_OPERATION_CASES[RemindOperation.CANCEL.ordinal()] = 3;
    }
}
