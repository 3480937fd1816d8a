/*
 * Handles the memo screen's done button. After the click debounce, it reads the edited text and
 * either inserts a new memo or updates the loaded one through MemoRemindDao. On success it returns
 * a MemoModify under "memo_modify_extra" with result code -1 (RESULT_OK) and closes the screen.
 * Blank text or a failed DAO call leaves the screen open and shows a toast.
 */
package com.belrezo.helmet.remind.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import app.util.ToastUtils;
import app.android.util.ViewClickUtils;

import com.belrezo.helmet.data.StringRes;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.ModifyOperation;
import com.belrezo.helmet.remind.databinding.HelmetActivityMemoEditBinding;

import kotlin.text.StringsKt;

public final class MemoCompleteClickListener implements View.OnClickListener {
    final View target;
    final long interval;
    final HelmetActivityMemoEditBinding binding;
    final MemoEditActivity activity;

    public MemoCompleteClickListener(View target, long interval, HelmetActivityMemoEditBinding binding, MemoEditActivity activity) {
        this.target = target;
        this.interval = interval;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (Math.abs(currentTimeMillis - ViewClickUtils.getLastClickTime(target)) > interval || target instanceof Checkable) {
            // The time is recorded before the text is checked, so a click rejected for blank text
            // still starts a new debounce window.
            ViewClickUtils.setLastClickTime(target, currentTimeMillis);
            EditText memoContentEdit = binding.memoContentEdit;
            String content = memoContentEdit.getText().toString();
            int messageRes;
            // Blank means empty or only whitespace, so text of "  " shows the empty-content toast
            // and nothing is saved.
            if (!StringsKt.isBlank(content)) {
                Intent intent;
                Bundle bundle;
                // No loaded memo means the screen was opened to create one, so the memo is
                // inserted with the current time as its timestamp.
                if (MemoEditActivity.getMemo(activity) == null) {
                    MemoInfo inserted = MemoRemindDao.insertMemo(content, System.currentTimeMillis());
                    // A null return from the DAO counts as a failed insert and falls through to
                    // the add-failed toast.
                    if (inserted != null) {
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("memo_modify_extra", new MemoModify(inserted, ModifyOperation.INSERT));
                        intent.putExtras(bundle);
                        activity.setResult(-1, intent);
                        activity.finish();
                        return;
                    }
                    messageRes = StringRes.memoAddFailed;
                } else {
                    MemoInfo memoInfo = MemoEditActivity.getMemo(activity);
                    if (memoInfo == null) {
                        return;
                    }
                    // Unchanged text closes the screen without setting a result, so the caller
                    // sees no modification.
                    if (content.equals(memoInfo.getDescription())) {
                        activity.finish();
                        return;
                    }
                    MemoInfo updated = MemoRemindDao.updateMemo(memoInfo, content);
                    if (updated != null) {
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("memo_modify_extra", new MemoModify(updated, ModifyOperation.UPDATE));
                        intent.putExtras(bundle);
                        activity.setResult(-1, intent);
                        activity.finish();
                        return;
                    }
                    messageRes = StringRes.memoUpdateFailed;
                }
            } else {
                messageRes = StringRes.memoContentEmpty;
            }
            // Reached only on the blank or failed paths; every success path returns before this.
            ToastUtils.showToast(messageRes);
        }
    }
}
