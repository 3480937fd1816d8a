package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Utils;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.login.ui.UserInfoActivity;
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Job 2: phone number, SMS code with its countdown, agreement, login; then the user screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        Backend.signedOut();
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
    }

    @Test
    public void smsCodeLogsInAndUserInfoShowsTheAccount() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        HelmetLoginActivityBinding b = activity.getBinding();
        b.etPhoneNumber.setText(PHONE);
        b.ckPrivateAgreement.setChecked(true);
        b.btSendSms.performClick();
        Await.until("code sent and countdown running", () -> b.btSendSms.getText().toString().contains("60"));
        assertFalse(b.btSendSms.isEnabled());

        b.etIdentifyCode.setText(backend.issuedCode(PHONE));
        b.btnLogin.performClick();
        Await.until("logged in", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(PHONE, AccountManager.INSTANCE.getUser().phone);
        assertNotNull(AccountManager.INSTANCE.getToken());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RecyclerView recv = info.getBinding2().recv;
        assertEquals(3, recv.getAdapter().getItemCount());
    }
}
