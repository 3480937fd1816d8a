package com.belrezo.helmet.remind.ui.activity;

import app.message.remind.RemindMessage.RemindOperation;

/**
 * Maps each RemindOperation ordinal to a case number from 1 to 3. Any other constant reads 0 and
 * matches no case.
 */
public final class MemoModeSwitchMap {
    public static final int[] REMIND_OPERATION_CASES = new int[RemindOperation.values().length];

    static {
        REMIND_OPERATION_CASES[RemindOperation.VIEW.ordinal()] = 1;
        REMIND_OPERATION_CASES[RemindOperation.CREATE.ordinal()] = 2;
        REMIND_OPERATION_CASES[RemindOperation.CANCEL.ordinal()] = 3;
    }
}
