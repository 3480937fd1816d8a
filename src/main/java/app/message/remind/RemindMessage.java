/*
 * Pairs optional reminder details with a required CREATE, CANCEL or VIEW operation in an immutable
 * message.
 */
package app.message.remind;

import app.model.ReminderInfo;
import app.voice.message.BaseMessage;

import kotlin.jvm.internal.Intrinsics;

public final class RemindMessage extends BaseMessage {
    public enum RemindOperation {
        CREATE,
        CANCEL,
        VIEW
    }

    private final ReminderInfo remindInfo;
    private final RemindOperation operation;

    public RemindMessage(ReminderInfo remindInfo, RemindOperation operation) {
        // Only operation is null-checked; remindInfo may be null, so callers of getRemindInfo must
        // allow for it.
        Intrinsics.checkParameterIsNotNull(operation, "operation");
        this.remindInfo = remindInfo;
        this.operation = operation;
    }

    public final RemindOperation getOperation() {
        return this.operation;
    }

    public final ReminderInfo getRemindInfo() {
        return this.remindInfo;
    }

    @Override
    public String toString() {
        // A null remindInfo prints as null; the operation prints by its enum name.
        return "RemindMessage(remindInfo=" + this.remindInfo + ", operation=" + this.operation.name() + ")";
    }
}
