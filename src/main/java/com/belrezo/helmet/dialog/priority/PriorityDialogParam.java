/*
 * Ties one dialog to its queue priority and two flags: showing, and prepareShow, set while the
 * entry waits in the queue. PriorityDialogManager and the callbacks it installs update these
 * flags; show() puts the dialog on screen and marks it showing only when canDismiss returns true.
 * equals, hashCode and toString cover all four fields, so they change as the flags do.
 */
package com.belrezo.helmet.dialog.priority;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PriorityDialogParam {
    private final PriorityDialog dialog;

    private int priority;

    private boolean showing;

    private boolean prepareShow;

    public PriorityDialogParam(PriorityDialog priorityDialog, int priority, boolean showing, boolean prepareShow) {
        Intrinsics.checkParameterIsNotNull(priorityDialog, "priorityDialog");
        this.dialog = priorityDialog;
        this.priority = priority;
        this.showing = showing;
        this.prepareShow = prepareShow;
    }

    public PriorityDialogParam(PriorityDialog priorityDialog, int priority) {
        this(priorityDialog, priority, false, false);
    }

    /**
     * Bit value 4 of mask forces showing to false and bit value 8 forces prepareShow to false;
     * TipDialog passes 12, which sets both.
     */
    public PriorityDialogParam(PriorityDialog priorityDialog, int priority, boolean showing, boolean prepareShow, int mask, DefaultConstructorMarker parameterMarker) {
        this(priorityDialog, priority, (mask & 4) != 0 ? false : showing, (mask & 8) != 0 ? false : prepareShow);
    }

    public final int getPriority() {
        return this.priority;
    }

    public final PriorityDialog getDialog() {
        return this.dialog;
    }

    public final boolean isShowing() {
        return this.showing;
    }

    public final void setPrepareShow(boolean prepareShow) {
        this.prepareShow = prepareShow;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check lets the manager's list remove an entry even after its flags changed,
        // since remove compares with equals.
        if (this == other) {
            return true;
        }
        if (other instanceof PriorityDialogParam) {
            PriorityDialog otherDialog = ((PriorityDialogParam) other).dialog;
            if (Intrinsics.areEqual(this.dialog, otherDialog) && this.priority == ((PriorityDialogParam) other).priority && this.showing == ((PriorityDialogParam) other).showing && this.prepareShow == ((PriorityDialogParam) other).prepareShow) {
                return true;
            }
        }
        return false;
    }

    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public final void show() {
        // When canDismiss is false nothing happens and the flags stay unchanged.
        if (this.dialog.canDismiss()) {
            PriorityDialog priorityDialog = this.dialog;
            priorityDialog.showDialog();
            this.showing = true;
            this.prepareShow = false;
        }
    }

    @Override
    public int hashCode() {
        PriorityDialog dialog = this.dialog;
        // Standard 31-multiplier combination in field order: dialog hash h, priority 2, showing
        // true, prepareShow false gives ((h*31+2)*31+1)*31+0.
        int result = ((dialog != null ? dialog.hashCode() : 0) * 31) + this.priority;
        int showingHash = result * 31;
        int result2 = (showingHash + (this.showing ? 1 : 0)) * 31;
        return result2 + (this.prepareShow ? 1 : 0);
    }

    @Override
    public String toString() {
        PriorityDialog dialog = this.dialog;
        int priority = this.priority;
        return "PriorityDialogParam(priorityDialog=" + dialog + ", priority=" + priority + ", isShowing=" + this.showing + ", prepareShow=" + this.prepareShow + ")";
    }
}
