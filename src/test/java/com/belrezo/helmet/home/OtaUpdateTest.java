package com.belrezo.helmet.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.util.AppDirectories;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.OtaUpdateActivity;
import com.belrezo.helmet.biz.databinding.HelmetActivityOtaUpdateBinding;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.start.Launch;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The firmware update, opened from the home tab's firmware button: the screen shows the backend's
 * firmware, downloads and checks both images, and the service's link sends them to the helmet
 * stand-in until it reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdateTest {
    private LinkedHelmet link;
    private OtaUpdateActivity activity;
    private HelmetActivityOtaUpdateBinding screen;

    @Before
    public void helmetBelowTheBackendsFirmware() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link = new LinkedHelmet("AF:B1:00:00:00:09");
        // A known model that the backend has newer firmware for; from Bluetooth firmware 1.1.9 on
        // the transfer ends with its end frame.
        link.helmet.model = "knight-A1";
        link.helmet.btVersion = new byte[]{1, 1, 9};
        link.helmet.dspVersion = new byte[]{1, 0, 0};
        // A phone without these images yet: the app's data folder outlives a test.
        File[] images = AppDirectories.INSTANCE.getDir("").listFiles((dir, name) -> name.endsWith(".bin"));
        for (File image : images == null ? new File[0] : images) image.delete();
    }

    @After
    public void stop() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link.close();
    }

    /** The main screen, the linked helmet, and the update screen from the home tab's firmware button. */
    private void openUpdate() throws Exception {
        LinkedHelmet.promptedToday();
        Activity main = Launch.main();
        link.link();
        Launch.forgetStarted();
        Launch.tap(LinkedHelmet.homeCard(main).firmware);
        activity = (OtaUpdateActivity) Launch.open(Launch.next());
        screen = activity.getMChildBinding();
        Launch.until("new firmware shown", () -> screen.tvNewVersion.getText().length() > 0);
        assertEquals(View.VISIBLE, screen.llFirmwareNew.getVisibility());
        assertEquals("V1.2.0.1.2.0", screen.tvNewVersion.getText().toString());
        assertEquals(activity.getString(R.string.helmet_ota_do_update), screen.btnOtaUpdate.getText().toString());
    }

    /** Update, its confirm, and both images over the link until the helmet has them and success shows. */
    private void updateToTheEnd() throws Exception {
        Launch.tap(screen.btnOtaUpdate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        Launch.until("helmet got the image", link.helmet::otaEnded);
        Launch.until("success shown", () -> screen.btnOtaUpdate.getText().toString()
                .contains(activity.getString(R.string.helmet_ota_update_success)));
        Map<String, byte[]> files = ReflectionHelpers.getField(link.backend, "files");
        byte[] dsp = files.get("knight-A1_dsp_1.2.0.bin");
        byte[] bt = files.get("knight-A1_bt_1.2.0.bin");
        byte[] sent = link.helmet.firmware();
        assertArrayEquals(dsp, Arrays.copyOf(sent, dsp.length));
        assertArrayEquals(bt, Arrays.copyOfRange(sent, dsp.length, dsp.length + bt.length));
        // Whole frames of 256 bytes, the last one padded with 0xFF.
        assertEquals(0, sent.length % 256);
        for (int i = dsp.length + bt.length; i < sent.length; i++) assertEquals((byte) 0xFF, sent[i]);
    }

    @Test
    public void firmwareIsDownloadedAndSentToTheHelmet() throws Exception {
        openUpdate();
        updateToTheEnd();
    }

    /**
     * The backend's file server on a bad line: the n-th request for the DSP image (from 1) gets what
     * image makes of a copy of it, null being a 404. Returns the count of DSP requests.
     */
    private AtomicInteger serveDspImage(BiFunction<Integer, byte[], byte[]> image) {
        Map<String, byte[]> files = ReflectionHelpers.getField(link.backend, "files");
        AtomicInteger dspGets = new AtomicInteger();
        ReflectionHelpers.<HttpServer>getField(link.backend, "server").createContext("/api/files/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/api/files/".length());
            byte[] body = name.contains("_dsp_") ? image.apply(dspGets.incrementAndGet(), files.get(name).clone()) : files.get(name);
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        return dspGets;
    }

    /** The image with one bit flipped at the given place. */
    private static byte[] corrupt(byte[] image, int at) {
        image[at % image.length] ^= 1;
        return image;
    }

    /** Update and its confirm, until the screen offers to try again. */
    private void updateUntilTryAgain() throws Exception {
        Launch.tap(screen.btnOtaUpdate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        Launch.until("try again shown", () -> screen.btnOtaUpdate.isEnabled()
                && activity.getString(R.string.helmet_ota_try_again).equals(screen.btnOtaUpdate.getText().toString()));
    }

    /**
     * A corrupt image fails its MD5 check and is downloaded again; that download failing shows the
     * screen's failure texts, and trying again brings good images through to the helmet.
     */
    @Test
    public void corruptImageIsDownloadedAgain() throws Exception {
        openUpdate();
        // The first DSP image comes corrupt, the next request for it fails.
        AtomicInteger dspGets = serveDspImage((n, image) -> n == 1 ? corrupt(image, 0) : n == 2 ? null : image);
        updateUntilTryAgain();
        assertEquals(2, dspGets.get());
        Launch.until("failure toast", () -> ShadowToast.showedToast(activity.getString(R.string.download_failed)));

        updateToTheEnd();
        assertEquals(3, dspGets.get());
    }

    /** An image that comes corrupt every time is downloaded once more, then the screen offers to try again. */
    @Test
    public void imageCorruptEachTimeIsNotDownloadedForEver() throws Exception {
        openUpdate();
        AtomicInteger dspGets = serveDspImage((n, image) -> corrupt(image, n));
        updateUntilTryAgain();
        assertEquals(2, dspGets.get());
    }
}
