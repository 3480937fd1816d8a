package com.belrezo.helmet.remind.ui.activity;

import app.message.remind.RemindMessage.RemindOperation;

/**
 * Maps each RemindAction ordinal to a case number from 1 to 3. Any other constant reads 0 and
 * matches no case.
 */
public final class MemoModeSwitchMap {
    public static final int[] $SwitchMap$app$device$control$remind$model$RemindAction = new int[RemindOperation.values().length];

    static {
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.VIEW.ordinal()] = 1;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.CREATE.ordinal()] = 2;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindOperation.CANCEL.ordinal()] = 3;
    }
}
