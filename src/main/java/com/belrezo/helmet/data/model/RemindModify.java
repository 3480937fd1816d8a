/*
 * Carries a ReminderInfo together with a ModifyOperation as one Serializable value, and both must
 * be non-null at construction. Equality and hash follow the same two-field rule as MemoModify and
 * leave the reminder part to ReminderInfo's own equals and hashCode.
 */
package com.belrezo.helmet.data.model;

import app.model.ReminderInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RemindModify implements Serializable {

    private final ReminderInfo remindInfo;
    private final ModifyOperation operation;

    public RemindModify(ReminderInfo remindInfo, ModifyOperation operation) {
        Intrinsics.checkParameterIsNotNull(remindInfo, "remindInfo");
        Intrinsics.checkParameterIsNotNull(operation, "operation");
        this.remindInfo = remindInfo;
        this.operation = operation;
    }

    public final ModifyOperation getOperation() {
        return this.operation;
    }

    public final ReminderInfo getRemindInfo() {
        return this.remindInfo;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemindModify) {
                RemindModify remindModify = (RemindModify) other;
                // Operations match only when they are the same enum constant; reminders match by
                // whatever ReminderInfo.equals compares.
                if (Intrinsics.areEqual(this.remindInfo, remindModify.remindInfo) && Intrinsics.areEqual(this.operation, remindModify.operation)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        ReminderInfo reminderInfo = this.remindInfo;
        // The hash is 31 times the reminder hash plus the operation hash. Enum hashCode is
        // identity-based, so the result can change between processes and is not fit for
        // persisting.
        int result = (reminderInfo != null ? reminderInfo.hashCode() : 0) * 31;
        ModifyOperation modifyOperation = this.operation;
        return result + (modifyOperation != null ? modifyOperation.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "RemindModify(remindInfo=" + this.remindInfo + ", operation=" + this.operation + ")";
    }
}
