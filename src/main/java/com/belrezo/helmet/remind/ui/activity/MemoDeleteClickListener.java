/*
 * Asks for confirmation before deleting the memo being edited. A debounced click opens a TipDialog
 * with the delete title, message and button texts. Confirming calls
 * MemoEditActivity.confirmDelete, which deletes the memo and ends the screen unless the delete
 * fails.
 */
package com.belrezo.helmet.remind.ui.activity;

import android.view.View;
import android.widget.Checkable;

import app.util.DisplayUtils;
import app.android.util.ViewClickUtils;

import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.data.StringRes;

import kotlin.Unit;

public final class MemoDeleteClickListener implements View.OnClickListener {
    final View target;
    final long interval;
    final MemoEditActivity activity;

    public MemoDeleteClickListener(View target, long interval, MemoEditActivity activity) {
        this.target = target;
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(target)) > interval || target instanceof Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTimeMillis);
            // Only opening the dialog is debounced; the commit handler runs whenever the dialog
            // invokes it.
            new TipDialog(activity)
                    .setTitleText(DisplayUtils.getString(StringRes.memoDeleteTitle))
                    .setContentText(DisplayUtils.getString(StringRes.memoDeleteMessage))
                    .setCancelText(DisplayUtils.getString(StringRes.memoDeleteCancel))
                    .setCommitText(DisplayUtils.getString(StringRes.memoDeleteConfirm))
                    .setOnCommitClick(it -> {
                        MemoEditActivity.confirmDelete(activity);
                        // The handler returns Unit.INSTANCE because the dialog takes a Kotlin
                        // function that must produce a result.
                        return Unit.INSTANCE;
                    })
                    .show();
        }
    }
}
