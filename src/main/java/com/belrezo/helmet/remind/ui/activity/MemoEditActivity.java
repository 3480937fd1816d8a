/*
 * Runs the screen that creates, edits or deletes a single memo. onCreate reads an optional
 * MemoInfo from the "memo_info_extra" extra into memo and the text field, and shows the delete
 * icon only for a memo whose id is not -1. initViews wires the back, delete and done icons to
 * debounced listeners. The listeners read memo through getMemo and delete through confirmDelete,
 * and each change goes back to the caller as a MemoModify under "memo_modify_extra" with result
 * code -1.
 */
package com.belrezo.helmet.remind.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util.ToastUtils;
import app.device.compat.StatusBarUtils;

import com.belrezo.helmet.base.ui.activity.BindingActivity;
import com.belrezo.helmet.data.StringRes;
import com.belrezo.helmet.data.MemoRemindDao;
import com.belrezo.helmet.data.model.MemoInfo;
import com.belrezo.helmet.data.model.MemoModify;
import com.belrezo.helmet.data.model.ModifyOperation;
import com.belrezo.helmet.remind.databinding.HelmetActivityMemoEditBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class MemoEditActivity extends BindingActivity<HelmetActivityMemoEditBinding> {
    public static final Companion Companion = new Companion(null);
    /**
     * Null when creating a new memo; set only by loadMemoFromIntent.
     */
    private MemoInfo memo;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Used by the click listeners of this screen
    public static final MemoInfo getMemo(MemoEditActivity activity) {
        return activity.memo;
    }

    public static final void confirmDelete(MemoEditActivity activity) {
        activity.deleteMemo();
    }

    private final void loadMemoFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Missing extras, or a value that is not a MemoInfo, leave memo null, which puts the
        // screen in create mode.
        Serializable serializableExtra = bundle.getSerializable("memo_info_extra");
        if (!(serializableExtra instanceof MemoInfo)) {
            return;
        }
        MemoInfo memoInfo = (MemoInfo) serializableExtra;
        this.memo = memoInfo;
        HelmetActivityMemoEditBinding binding = getBinding();
        binding.memoContentEdit.setText(memoInfo.getDescription());
    }

    private final void deleteMemo() {
        MemoInfo memoInfo = this.memo;
        // With no loaded memo there is nothing to delete, so the screen just closes with no
        // result.
        if (memoInfo != null) {
            // If the DAO delete fails, the screen stays open with a toast and no result is set.
            if (!MemoRemindDao.deleteMemo(memoInfo.getMemoId())) {
                ToastUtils.showToast(StringRes.memoDeleteFailed);
                return;
            }
            Intent destIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("memo_modify_extra", new MemoModify(memoInfo, ModifyOperation.DELETE));
            destIntent.putExtras(bundle);
            setResult(-1, destIntent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the visibility check below, which reads the memo it sets.
        loadMemoFromIntent();
        ImageView imageView = getBinding().ivMemoDelete;
        // A loaded memo whose id is -1 still fills the text field but hides the delete icon, so it
        // can only be edited.
        MemoInfo memoInfo = this.memo;
        // Deleting is only offered for a memo that already exists
        imageView.setVisibility(memoInfo != null && memoInfo.getMemoId() != -1L ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        enableLightStatusBar();
        HelmetActivityMemoEditBinding binding = getBinding();
        // Clicks are debounced by 800 ms
        ImageView view = binding.ivBack;
        view.setOnClickListener(new MemoBackClickListener(view, 800L, this));
        ImageView view2 = binding.ivMemoDelete;
        view2.setOnClickListener(new MemoDeleteClickListener(view2, 800L, this));
        ImageView view3 = binding.ivMemoComplete;
        view3.setOnClickListener(new MemoCompleteClickListener(view3, 800L, binding, this));
    }
}
