package com.belrezo.helmet.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import app.api.ApiResponse;
import app.api.RequestManager;
import app.event.EventBusHelper;
import app.helmet.agent.AIHelmetAgent;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetOtaActionMessage;
import app.helmet.ota.HelmetOtaInfoMessage;
import app.model.OtaResult;
import app.util.Utils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.OtaUpdateActivity;
import com.belrezo.helmet.api.request2.FirmwareVersionRequest;
import com.belrezo.helmet.biz.databinding.HelmetActivityOtaUpdateBinding;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.dialog.priority.TipDialog;

import helmet.ota.OtaHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.HelmetBackend;
import stubs.helmet.HelmetDevice;

/**
 * Job 2: the firmware screen shows the backend's firmware, downloads and checks both images, and
 * sends them to the helmet stand-in over OTA frames until it reports success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaUpdateTest {
    private HelmetBackend backend;
    private HelmetDevice helmet;
    private OutputStream appOut;
    private InputStream appIn;
    private OtaHelper ota;

    /** Plays the helmet link's part: an OTA start with a file goes to OtaHelper. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetOtaActionMessage m) throws Exception {
        if (m.getAction() == 1) ota.start(m.getOtaFile());
    }

    @Before
    public void start() throws Exception {
        // Subscribers that earlier tests left on the process-wide bus (an assistant service with
        // its own OTA helper among them) would answer this test's OTA messages too.
        EventBusHelper.unregisterAll();
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();

        PipedInputStream helmetIn = new PipedInputStream(4096);
        appOut = new PipedOutputStream(helmetIn);
        PipedOutputStream helmetOut = new PipedOutputStream();
        appIn = new PipedInputStream(helmetOut, 4096);
        helmet = new HelmetDevice(helmetIn, helmetOut).start();
        ota = new OtaHelper(new AIHelmetAgent(RuntimeEnvironment.getApplication()), GlobalScope.INSTANCE, frame -> {
            try {
                appOut.write(frame.toBytes());
                appOut.flush();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // Plays the link layer: each of the helmet's OTA replies is handed on as one frame, as a
        // link that keeps frames apart does (two acks read together would be one padded frame).
        Thread replies = new Thread(() -> {
            try {
                while (true) {
                    byte[] head = appIn.readNBytes(3);
                    if (head.length < 3) return;
                    byte[] frame = Arrays.copyOf(head, (head[1] & 0xFF) | ((head[2] & 0xFF) << 8));
                    appIn.readNBytes(frame, 3, frame.length - 3);
                    ota.handleResponse(frame);
                }
            } catch (Exception ignored) {
            }
        });
        replies.setDaemon(true);
        replies.start();
        EventBusHelper.register(this);
        // The helmet's model decides the end of the transfer (a known model below 1.1.9 gets one
        // more frame after the end frame), so the app's device settings hear the model here.
        DeviceSettings.INSTANCE.register();
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
        helmet.stop();
        backend.close();
    }

    private static void until(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }

    @Test
    public void firmwareIsFetchedDownloadedAndSentToTheHelmet() throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("helmetModel", "knight-A1");
        query.put("mac", "AA:BB:CC:DD:EE:FF");
        query.put("blueVersion", "1.0.0");
        query.put("dspVersion", "1.0.0");
        ApiResponse response = BuildersKt.<ApiResponse>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestManager.INSTANCE.requestApi(new FirmwareVersionRequest(query), continuation));
        OtaResult result = response.getDataAs(OtaResult.class);
        assertNotNull(result.getDsp());
        assertNotNull(result.getBluetooth());

        // Sticky link state may be left by earlier tests in this JVM: the helmet is connected here.
        EventBusHelper.postSticky(new app.helmet.ota.HelmetBtConnectMessage(true, null));
        OtaUpdateActivity activity = Robolectric.buildActivity(OtaUpdateActivity.class).setup().get();
        HelmetActivityOtaUpdateBinding screen = activity.getMChildBinding();
        EventBusHelper.post(new HelmetDeviceInfoMessage(80, "1.0.0", "1.0.0", "knight-A1"));
        EventBusHelper.post(new HelmetOtaInfoMessage(result.getDsp(), result.getBluetooth()));
        until("model known", DeviceSettings.INSTANCE::isKnownModel);
        assertEquals(View.VISIBLE, screen.llFirmwareNew.getVisibility());
        assertEquals("V1.2.0.1.2.0", screen.tvNewVersion.getText().toString());
        assertEquals(activity.getString(R.string.helmet_ota_do_update), screen.btnOtaUpdate.getText().toString());

        screen.btnOtaUpdate.performClick();
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_commit).performClick();

        until("helmet got the image", helmet::otaEnded);
        until("success shown", () -> screen.btnOtaUpdate.getText().toString()
                .contains(activity.getString(R.string.helmet_ota_update_success)));
        String dir = app.util.AppDirectories.INSTANCE.getDir("").getAbsolutePath();
        byte[] dsp = java.nio.file.Files.readAllBytes(result.getDsp().resolveFile(dir).toPath());
        byte[] bt = java.nio.file.Files.readAllBytes(result.getBluetooth().resolveFile(dir).toPath());
        byte[] sent = helmet.firmware();
        assertArrayEquals(dsp, Arrays.copyOf(sent, dsp.length));
        assertArrayEquals(bt, Arrays.copyOfRange(sent, dsp.length, dsp.length + bt.length));
    }
}
