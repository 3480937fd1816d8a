package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.ApiResponse;
import app.api.RequestManager;
import app.api.request2.Request;
import app.api.request2.SmsSendRequest;
import app.util.Utils;
import com.belrezo.helmet.login.api.PhoneLoginRequest;
import com.belrezo.helmet.login.api.UserInfoRequest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own request path (RequestManager, signing, Base64) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetBackendTest {
    private static final String PHONE = "13800138000";
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
    }

    @After
    public void stop() {
        backend.close();
    }

    private static ApiResponse call(Request request) throws InterruptedException {
        return BuildersKt.<ApiResponse>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestManager.INSTANCE.requestApi(request, continuation));
    }

    @Test
    public void smsCodeSignsInAndTheTokenFindsTheUser() throws Exception {
        assertTrue(call(new SmsSendRequest(PHONE, 2)).isOk());

        ApiResponse login = call(new PhoneLoginRequest(PHONE, backend.issuedCode(PHONE)));
        assertTrue(login.getErrorMessage(), login.isOk());
        String token = login.getData().getString("token");
        assertNotNull(token);

        ApiResponse user = call(new UserInfoRequest(token));
        assertEquals(PHONE, user.getData().getJsonObject("userInfoVo").getString("phone"));
    }

    @Test
    public void wrongCodeAndBadSignatureAreRefused() throws Exception {
        call(new SmsSendRequest(PHONE, 2));
        String wrong = backend.issuedCode(PHONE).equals("000000") ? "000001" : "000000";
        ApiResponse login = call(new PhoneLoginRequest(PHONE, wrong));
        assertEquals("0302", login.getCode());

        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        for (String h : new String[]{"X-Ca-Api", "X-Ca-Timestamp", "X-Ca-Sid", "X-Ca-Sign"}) c.setRequestProperty(h, "1");
        c.getOutputStream().write("e30=".getBytes(StandardCharsets.US_ASCII));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"code\":\"0403\""));
    }
}
