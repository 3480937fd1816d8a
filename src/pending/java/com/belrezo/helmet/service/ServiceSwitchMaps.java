package com.belrezo.helmet.service;

import app.device.command.CommandType;
import app.device.command.TurnSignal;
import app.device.command.ValueOperation;
import app.device.control.remind.model.RemindAction;

/**
 * Ordinal-to-case tables for switches over the command and remind enums. Each array is sized by
 * values().length, so every constant indexes in range. Unlisted ones read 0 and match no numbered
 * case.
 */
public final class ServiceSwitchMaps {
    public static final int[] $SwitchMap$app$device$command$TurnSignal = new int[TurnSignal.values().length];
    public static final int[] $SwitchMap$app$device$command$ValueOperation;
    public static final int[] $SwitchMap$app$device$command$CommandType;
    public static final int[] $SwitchMap$app$device$control$remind$model$RemindAction;

    static {
        $SwitchMap$app$device$command$TurnSignal[TurnSignal.left.ordinal()] = 1;
        $SwitchMap$app$device$command$TurnSignal[TurnSignal.right.ordinal()] = 2;
        $SwitchMap$app$device$command$TurnSignal[TurnSignal.warning.ordinal()] = 3;
        $SwitchMap$app$device$command$ValueOperation = new int[ValueOperation.values().length];
        $SwitchMap$app$device$command$ValueOperation[ValueOperation.set.ordinal()] = 1;
        $SwitchMap$app$device$command$ValueOperation[ValueOperation.max.ordinal()] = 2;
        $SwitchMap$app$device$command$ValueOperation[ValueOperation.min.ordinal()] = 3;
        $SwitchMap$app$device$command$ValueOperation[ValueOperation.add.ordinal()] = 4;
        $SwitchMap$app$device$command$ValueOperation[ValueOperation.minus.ordinal()] = 5;
        $SwitchMap$app$device$command$CommandType = new int[CommandType.values().length];
        // Case numbers follow the order listed here; for example, battery_query reads 2.
        // Renumbering these lines changes which branch each constant takes.
        $SwitchMap$app$device$command$CommandType[CommandType.light_control.ordinal()] = 1;
        $SwitchMap$app$device$command$CommandType[CommandType.battery_query.ordinal()] = 2;
        $SwitchMap$app$device$command$CommandType[CommandType.volume_query.ordinal()] = 3;
        $SwitchMap$app$device$command$CommandType[CommandType.volume_set.ordinal()] = 4;
        $SwitchMap$app$device$command$CommandType[CommandType.redial.ordinal()] = 5;
        $SwitchMap$app$device$command$CommandType[CommandType.open_system_assistant.ordinal()] = 6;
        // Same numbers as MemoModeSwitchMap: VIEW 1, CREATE 2, CANCEL 3.
        $SwitchMap$app$device$control$remind$model$RemindAction = new int[RemindAction.values().length];
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.VIEW.ordinal()] = 1;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.CREATE.ordinal()] = 2;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.CANCEL.ordinal()] = 3;
    }
}
