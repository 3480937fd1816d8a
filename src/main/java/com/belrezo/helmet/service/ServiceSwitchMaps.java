package com.belrezo.helmet.service;

import app.model.IntentType;
import app.model.NoticeType;
import app.model.VolumeOperation;
import app.message.remind.RemindMessage.RemindOperation;

/**
 * Ordinal-to-case tables for switches over the command and remind enums. Each array is sized by
 * values().length, so every constant indexes in range. Unlisted ones read 0 and match no numbered
 * case.
 */
public final class ServiceSwitchMaps {
    public static final int[] $SwitchMap$app$device$command$TurnSignal = new int[NoticeType.values().length];
    public static final int[] $SwitchMap$app$device$command$ValueOperation;
    public static final int[] $SwitchMap$app$device$command$CommandType;
    public static final int[] $SwitchMap$app$device$control$remind$model$RemindAction;

    static {
        $SwitchMap$app$device$command$TurnSignal[NoticeType.left.ordinal()] = 1;
        $SwitchMap$app$device$command$TurnSignal[NoticeType.right.ordinal()] = 2;
        $SwitchMap$app$device$command$TurnSignal[NoticeType.warning.ordinal()] = 3;
        $SwitchMap$app$device$command$ValueOperation = new int[VolumeOperation.values().length];
        $SwitchMap$app$device$command$ValueOperation[VolumeOperation.set.ordinal()] = 1;
        $SwitchMap$app$device$command$ValueOperation[VolumeOperation.max.ordinal()] = 2;
        $SwitchMap$app$device$command$ValueOperation[VolumeOperation.min.ordinal()] = 3;
        $SwitchMap$app$device$command$ValueOperation[VolumeOperation.add.ordinal()] = 4;
        $SwitchMap$app$device$command$ValueOperation[VolumeOperation.minus.ordinal()] = 5;
        $SwitchMap$app$device$command$CommandType = new int[IntentType.values().length];
        // Case numbers follow the order listed here; for example, battery_query reads 2.
        // Renumbering these lines changes which branch each constant takes.
        $SwitchMap$app$device$command$CommandType[IntentType.light_control.ordinal()] = 1;
        $SwitchMap$app$device$command$CommandType[IntentType.battery_query.ordinal()] = 2;
        $SwitchMap$app$device$command$CommandType[IntentType.volume_query.ordinal()] = 3;
        $SwitchMap$app$device$command$CommandType[IntentType.volume_set.ordinal()] = 4;
        $SwitchMap$app$device$command$CommandType[IntentType.redial.ordinal()] = 5;
        $SwitchMap$app$device$command$CommandType[IntentType.open_system_assistant.ordinal()] = 6;
        // Same numbers as MemoModeSwitchMap: VIEW 1, CREATE 2, CANCEL 3.
        $SwitchMap$app$device$control$remind$model$RemindAction = new int[RemindOperation.values().length];
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.VIEW.ordinal()] = 1;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.CREATE.ordinal()] = 2;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.CANCEL.ordinal()] = 3;
    }
}
