/*
 * Defines what the priority queue needs from a dialog: showing itself, dismissing with a flag,
 * reporting show and dismiss through callbacks, and naming its Activity. PriorityDialogDefaults
 * supplies fallbacks where getActivity returns null and canDismiss returns true.
 */
package com.belrezo.helmet.dialog.priority;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface PriorityDialog {

    boolean canDismiss();

    void dismissDialog(boolean dismissLast);

    void showDialog();

    void setOnShowAction(Function0<Unit> onShowCallback);

    Activity getActivity();

    void setDismissCallback(Function1<? super Boolean, Unit> onDismissCallback);

    public static final class PriorityDialogDefaults {
        public static void dismissDialog(PriorityDialog dialog, boolean dismissLast, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dialogDismiss");
            }
            // Bit 0 of mask set forces dismissLast to false, the final dismissal that removes the
            // entry from the queue; a non-null marker throws first.
            if ((mask & 1) != 0) {
                dismissLast = false;
            }
            dialog.dismissDialog(dismissLast);
        }

        public static Activity getActivity(PriorityDialog dialog) {
            return null;
        }

        public static boolean canDismiss(PriorityDialog dialog) {
            return true;
        }
    }
}
