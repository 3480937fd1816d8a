/*
 * Screen for destroying the signed-in account. With nobody signed in it shows a toast and closes
 * at once. Otherwise it puts the user's phone into the warning and wires the checkbox, the commit
 * button and the result observer. The user read here is the one that the request and the success
 * text use.
 */
package com.belrezo.helmet.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.ToastUtils;
import app.base.FactoryVmActivity;

import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.login.viewmodel.DestroyUserViewModel;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.R;
import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding;

public final class DestroyUserActivity extends FactoryVmActivity<HelmetLoginActivityDestroyBinding, DestroyUserViewModel> {
    @Override
    public void initViews() {
        super.initViews();
        // The user is read once, so later changes to the user LiveData are not reflected on this
        // screen.
        LoginInfo currentUser = AccountManager.INSTANCE.getUserLiveData().getValue();
        if (currentUser == null) {
            ToastUtils.showToast(getString(R.string.helmet_login_current_no_login));
            finish();
            return;
        }
        setTitle(getString(R.string.helmet_settings_text_destroy));
        final HelmetLoginActivityDestroyBinding mBinding = getChildBinding();
        final TextView mTvDestroyInfo = mBinding.tvDestroyInfo;
        mTvDestroyInfo.setText(getString(R.string.helmet_login_destroy_warn_info, currentUser.phone));

        CheckBox mCkDestroy = mBinding.ckDestroy;
        // Only ticking the box hides the tip. Unticking leaves the tip hidden until a commit
        // without the tick shows it again.
        mCkDestroy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                TextView mTvNotCheckTips = mBinding.tvNotCheckTips;
                mTvNotCheckTips.setVisibility(View.GONE);
            }
        });

        MediumTextView mBtnCommit = mBinding.btnCommit;
        mBtnCommit.setOnClickListener(new DestroyClickListener(mBtnCommit, 800, mBinding, this, currentUser));
        // With this activity as the lifecycle owner, delivery stops once the activity is
        // destroyed.
        getViewModel().getDestroyResult().observe(this, new DestroyStateObserver(this, currentUser));
    }
}
