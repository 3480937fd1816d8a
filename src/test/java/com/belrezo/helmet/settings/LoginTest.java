package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import com.belrezo.helmet.R;
import com.belrezo.helmet.home.SettingsFragment;
import com.belrezo.helmet.listitem.LoginItem;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.login.ui.UserInfoActivity;
import com.belrezo.helmet.start.Launch;
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.HelmetBackend;

/** Login from the Settings tab: phone number, SMS code with its countdown, agreement, login; then the user screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        // Clears any user left over from an earlier test, so row 0 is the signed-out header with
        // its login button.
        Backend.signedOut();
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void smsCodeLogsInAndUserInfoShowsTheAccount() throws Exception {
        RecyclerView recv = Launch.tab(3, SettingsFragment.class).getBinding().recv;
        // Nine rows mean the tab's list is built, so row 0 can be tapped.
        Launch.until("list built", () -> SettingsTabTest.items(recv).size() == 9);
        Launch.tap(Launch.row(recv, 0).findViewById(R.id.btnLogin));
        LoginActivity activity = (LoginActivity) Launch.open(Launch.next());
        HelmetLoginActivityBinding b = activity.getBinding();
        b.etPhoneNumber.setText(PHONE);
        b.ckPrivateAgreement.setChecked(true);
        b.btSendSms.performClick();
        // A 60 on the send button shows the countdown has started after the send. The button stays
        // disabled while it runs.
        Launch.until("code sent and countdown running", () -> b.btSendSms.getText().toString().contains("60"));
        assertFalse(b.btSendSms.isEnabled());

        b.etIdentifyCode.setText(backend.issuedCode(PHONE));
        b.btnLogin.performClick();
        Launch.until("logged in", activity::isFinishing);
        // RESULT_OK is the login screen's own result, which the Settings tab relies on when it
        // returns.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(PHONE, AccountManager.INSTANCE.getUser().phone);
        assertNotNull(AccountManager.INSTANCE.getToken());

        // The header switches to LoginItem only once the logged-in user reaches the tab.
        Launch.until("logged-in header", () -> SettingsTabTest.items(recv).get(0) instanceof LoginItem);
        Launch.tap(Launch.row(recv, 0).findViewById(R.id.btLookDetail));
        UserInfoActivity info = (UserInfoActivity) Launch.open(Launch.next());
        // Three rows on the user screen for the signed-in account.
        assertEquals(3, info.getChildBinding().recv.getAdapter().getItemCount());
    }
}
