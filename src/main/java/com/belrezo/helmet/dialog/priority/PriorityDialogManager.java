/*
 * Keeps one process-wide queue of PriorityDialogParam entries and decides which queued dialog is
 * on screen. enqueue adds one entry per dialog and installs show and dismiss callbacks that keep
 * the entry's flags in step with the real dialog. showDialog either lets a given entry preempt the
 * showing one or shows the highest priority entry. A dismissal reported as true keeps the entry
 * queued; one reported as false removes it and shows the next highest. dismissAll and
 * dismissForActivity dismiss entries in bulk.
 */
package com.belrezo.helmet.dialog.priority;

import android.app.Activity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PriorityDialogManager {
    /**
     * The only instance; the constructor is private and the queue is static, so every caller
     * shares one queue.
     */
    public static final PriorityDialogManager instance;
    private static final List<PriorityDialogParam> dialogs;

    static {
        PriorityDialogManager priorityDialogManager = new PriorityDialogManager();
        instance = priorityDialogManager;
        dialogs = new ArrayList<>();
    }

    static final class DismissedCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        final PriorityDialogParam param;

        DismissedCallback(PriorityDialogParam priorityDialogParam) {
            super(1);
            this.param = priorityDialogParam;
        }

        /**
         * With false the entry leaves the list and the highest priority entry still queued is
         * shown, so closing one dialog brings up the next; an empty list shows nothing.
         */
        void onDismissed(boolean dismissLast) {
            this.param.setShowing(false);
            if (dismissLast) {
                // Pushed aside by a higher priority dialog: keep it queued
                param.setPrepareShow(true);
                return;
            }
            List<PriorityDialogParam> dialogs;
            dialogs = getDialogs(instance);
            dialogs.remove(param);
            showNextPriority(instance);
        }

        @Override
        public Unit invoke(Boolean aBoolean) {
            onDismissed(aBoolean.booleanValue());
            return Unit.INSTANCE;
        }
    }

    static final class ShownCallback extends Lambda<Unit> implements Function0<Unit> {
        final PriorityDialogParam param;

        ShownCallback(PriorityDialogParam priorityDialogParam) {
            super(0);
            this.param = priorityDialogParam;
        }

        /**
         * Runs from the dialog's show listener, so the flags are also updated when the dialog is
         * shown directly rather than through PriorityDialogParam.show.
         */
        void onShown() {
            this.param.setShowing(true);
            this.param.setPrepareShow(false);
        }

        @Override
        public Unit invoke() {
            onShown();
            return Unit.INSTANCE;
        }
    }

    private PriorityDialogManager() {
    }

    public static final List<PriorityDialogParam> getDialogs(PriorityDialogManager manager) {
        return dialogs;
    }

    public static final void showNextPriority(PriorityDialogManager manager) {
        manager.showHighestPriority();
    }

    /**
     * Default-argument bridge. Bit 0 of mask makes dismissRunning true.
     */
    public static void dismissAllDefault(PriorityDialogManager priorityDialogManager, boolean dismissRunning, int mask, Object marker) {
        if ((mask & 1) != 0) {
            dismissRunning = true;
        }
        priorityDialogManager.dismissAll(dismissRunning);
    }

    /**
     * Relies on the showing flag kept by the callbacks, not on the dialog's own state.
     */
    private final synchronized PriorityDialogParam findShowing() {
        for (PriorityDialogParam param : dialogs) {
            if (param.isShowing()) {
                return param;
            }
        }
        return null;
    }

    // First dialog with the highest priority, or null when the queue is empty
    private final synchronized PriorityDialogParam findHighestPriority() {
        Iterator<PriorityDialogParam> iterator = dialogs.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        PriorityDialogParam highest = iterator.next();
        int highestPriority = highest.getPriority();
        while (iterator.hasNext()) {
            PriorityDialogParam next = iterator.next();
            int priority = next.getPriority();
            // The strict comparison keeps the earliest entry on ties: priorities 3, 5, 5 return
            // the second entry. Entries already showing are not skipped.
            if (highestPriority < priority) {
                highest = next;
                highestPriority = priority;
            }
        }
        return highest;
    }

    /**
     * With nothing showing the entry is shown at once. Otherwise it needs a strictly higher
     * priority than the showing entry and canDismiss true; equal or lower priority leaves it
     * queued until the current dialog is dismissed with false.
     */
    public final void preempt(PriorityDialogParam param) {
        PriorityDialogParam showing = findShowing();
        if (showing == null) {
            param.show();
        } else if (param.getPriority() > showing.getPriority() && param.getDialog().canDismiss()) {
            // Show over the current dialog only if this one has a higher priority
            param.show();
            // The new dialog is shown first; the true flag travels through the old dialog's
            // dismiss callback, so the old entry stays in the list and can be shown again later.
            showing.getDialog().dismissDialog(true);
        }
    }

    private final synchronized void showHighestPriority() {
        PriorityDialogParam highest = findHighestPriority();
        if (highest != null) {
            highest.show();
        }
    }

    /**
     * Entries are matched by dialog equality, so queuing the same dialog again adds no second
     * entry or callbacks; the existing entry only takes the new priority and the passed entry is
     * not stored.
     */
    public final synchronized void enqueue(PriorityDialogParam priorityDialogParam) {
        Intrinsics.checkParameterIsNotNull(priorityDialogParam, "priorityDialogParam");
        PriorityDialogParam exist = null;
        for (PriorityDialogParam next : dialogs) {
            if (Intrinsics.areEqual(next.getDialog(), priorityDialogParam.getDialog())) {
                exist = next;
                break;
            }
        }
        PriorityDialogParam dialogParam = exist;
        if (dialogParam != null) {
            dialogParam.setPriority(priorityDialogParam.getPriority());
        } else {
            List<PriorityDialogParam> dialogs2 = dialogs;
            priorityDialogParam.setPrepareShow(true);
            PriorityDialog dialog = priorityDialogParam.getDialog();
            ShownCallback shownCallback = new ShownCallback(priorityDialogParam);
            dialog.setOnShowAction(shownCallback);
            DismissedCallback dismissedCallback = new DismissedCallback(priorityDialogParam);
            dialog.setDismissCallback(dismissedCallback);
            dialogs2.add(priorityDialogParam);
        }
    }

    /**
     * The list is cleared either way, so with dismissRunning false the entries are dropped while
     * their dialogs are left as they are.
     */
    public final synchronized void dismissAll(boolean dismissRunning) {
        List<PriorityDialogParam> list = dialogs;
        if (!list.isEmpty()) {
            if (dismissRunning) {
                // The dialogs are copied out first so the loop does not iterate the live list that
                // DismissedCallback removes entries from.
                ArrayList<PriorityDialog> dialogList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (PriorityDialogParam item : list) {
                    dialogList.add(item.getDialog());
                }
                for (PriorityDialog it : dialogList) {
                    it.dismissDialog(false);
                }
            }
            list.clear();
        }
    }

    /**
     * Matches entries whose dialog reports this exact activity; dialogs using the default
     * getActivity return null and never match. Matches are collected before any dismissal, since
     * each dismissal can remove entries from the list.
     */
    public final void dismissForActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        List<PriorityDialogParam> list = dialogs;
        if (!list.isEmpty()) {
            ArrayList<PriorityDialogParam> matching = new ArrayList<>();
            for (PriorityDialogParam param : list) {
                if (Intrinsics.areEqual(param.getDialog().getActivity(), activity)) {
                    matching.add(param);
                }
            }
            for (PriorityDialogParam param : matching) {
                // Mask 1 makes this dismissDialog(false), so each matching entry is removed and
                // the next one shown.
                PriorityDialog.PriorityDialogDefaults.dismissDialog(param.getDialog(), false, 1, null);
            }
        }
    }

    /**
     * A non-null param goes through preempt; null shows the highest priority entry, which may
     * already be showing.
     */
    public final synchronized void showDialog(PriorityDialogParam param) {
        if (param != null) {
            instance.preempt(param);
        } else {
            PriorityDialogParam highest = instance.findHighestPriority();
            if (highest != null) {
                highest.show();
            }
        }
    }
}
