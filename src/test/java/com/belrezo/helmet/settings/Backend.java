package com.belrezo.helmet.settings;

import app.api.ApiResponse;
import app.api.RequestManager;
import app.api.request2.Request;
import app.api.request2.SmsSendRequest;
import app.json.util.JsonFieldUtils;
import com.belrezo.helmet.login.api.PhoneLoginRequest;
import com.belrezo.helmet.login.model.LoginInfo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import stubs.backend.HelmetBackend;

/** Calls through the app's RequestManager, and a signed-in user from the backend stand-in. */
public final class Backend {
    private Backend() {
    }

    public static ApiResponse call(Request request) throws InterruptedException {
        return BuildersKt.<ApiResponse>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestManager.INSTANCE.requestApi(request, continuation));
    }

    public static LoginInfo login(HelmetBackend backend, String phone) throws InterruptedException {
        call(new SmsSendRequest(phone, 2));
        ApiResponse login = call(new PhoneLoginRequest(phone, backend.issuedCode(phone)));
        LoginInfo user = JsonFieldUtils.getObjectSafety(login.getData(), "userInfoVo", LoginInfo.class);
        user.token = login.getData().getString("token");
        return user;
    }
}
