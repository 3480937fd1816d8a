package com.belrezo.helmet.settings;

import app.api.ApiResponse;
import app.api.RequestManager;
import app.api.request2.Request;
import app.api.request2.SmsSendRequest;
import app.json.util.JsonFieldUtils;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.api.PhoneLoginRequest;
import com.belrezo.helmet.login.model.LoginInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;

/** Calls through the app's RequestManager, and a signed-in user from the backend stand-in. */
public final class Backend {
    private Backend() {
    }

    /**
     * No user, and no earlier test's postValue left pending: Robolectric empties the main looper
     * between tests, and a LiveData whose posted value was never delivered ignores every later
     * postValue (the app's login and logout hand on the user that way).
     */
    public static void signedOut() {
        MutableLiveData<LoginInfo> user = AccountManager.INSTANCE.getUserLiveData();
        Object notSet = ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET");
        ReflectionHelpers.setField(LiveData.class, user, "mPendingData", notSet);
        user.setValue(null);
    }

    public static ApiResponse call(Request request) throws InterruptedException {
        return BuildersKt.<ApiResponse>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestManager.INSTANCE.requestApi(request, continuation));
    }

    /**
     * Signs a user in on the running app as the login screen's result does, once the main screen is
     * up: posted, so that it also replaces the start's own restore of the saved account (none here)
     * if that is still on its way.
     */
    public static LoginInfo signIn(HelmetBackend backend, String phone) throws InterruptedException {
        LoginInfo user = login(backend, phone);
        AccountManager.INSTANCE.getUserLiveData().postValue(user);
        return user;
    }

    public static LoginInfo login(HelmetBackend backend, String phone) throws InterruptedException {
        call(new SmsSendRequest(phone, 2));
        ApiResponse login = call(new PhoneLoginRequest(phone, backend.issuedCode(phone)));
        LoginInfo user = JsonFieldUtils.getObjectSafety(login.getData(), "userInfoVo", LoginInfo.class);
        user.token = login.getData().getString("token");
        return user;
    }
}
