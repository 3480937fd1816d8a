/*
 * Reacts to the destroy result. On true it swaps the form for the success panel, shows the
 * destroyed phone number, clears the signed-in user by posting null to the user LiveData, and
 * turns the commit button into a go-home button. On false nothing changes, so the form stays as it
 * was.
 */
package com.belrezo.helmet.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.R;
import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding;

public final class DestroyStateObserver<T> implements Observer {

    final DestroyUserActivity activity;
    final LoginInfo loginInfo;

    public DestroyStateObserver(DestroyUserActivity destroyUserActivity, LoginInfo loginInfo) {
        this.activity = destroyUserActivity;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a non-null Boolean, because it is unboxed.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            HelmetLoginActivityDestroyBinding binding = activity.getChildBinding();
            LinearLayout llDestroySuccess = binding.llDestroySuccess;
            llDestroySuccess.setVisibility(View.VISIBLE);
            LinearLayout llUnDestroy = binding.llUnDestroy;
            llUnDestroy.setVisibility(View.GONE);

            TextView tvDestroySuccess = binding.tvDestroySuccess;
            tvDestroySuccess.setText(activity.getString(R.string.helmet_login_destroy_success_tips, loginInfo.phone));
            // postValue applies on the main thread later, so observers of the user see null only
            // after this method returns.
            AccountManager.INSTANCE.getUserLiveData().postValue(null);
            TextView btnCommit = binding.btnCommit;
            btnCommit.setText(activity.getString(R.string.helmet_login_go_go_home));
            MediumTextView btnCommit1 = binding.btnCommit;
            // Replacing the destroy listener means a further tap goes home instead of requesting
            // destruction again. The observer is passed so that the new listener can finish this
            // activity.
            btnCommit1.setOnClickListener(new HomeClickListener(btnCommit1, 800, this));
        }
    }
}
