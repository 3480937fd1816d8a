package com.belrezo.helmet.remind.ui.activity;

import app.device.control.remind.model.RemindAction;

/**
 * Maps each RemindAction ordinal to a case number from 1 to 3. Any other constant reads 0 and
 * matches no case.
 */
public final class MemoModeSwitchMap {
    public static final int[] $SwitchMap$app$device$control$remind$model$RemindAction = new int[RemindAction.values().length];

    static {
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.VIEW.ordinal()] = 1;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.CREATE.ordinal()] = 2;
        $SwitchMap$app$device$control$remind$model$RemindAction[RemindAction.CANCEL.ordinal()] = 3;
    }
}
