package com.belrezo.helmet.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.event.EventBusHelper;
import com.belrezo.biz.help.HelpActivity;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.TopicActivity;
import com.belrezo.helmet.home.H5TopicFragment;
import com.belrezo.helmet.home.ImageTopicFragment;
import com.belrezo.helmet.start.Launch;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;

/** Help entries open their topics: a page entry loads its web page, a picture entry shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() {
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /** The topic that the help centre's entry at a row opens. */
    private static TopicActivity entry(int row) throws Exception {
        HelpActivity help = HelpActivityTest.helpCentre();
        // entries returns null until the first tab's list has a view, so that is checked before
        // reading its count of 2.
        Launch.until("help entries", () -> HelpActivityTest.entries(help) != null && HelpActivityTest.entries(help).getAdapter().getItemCount() == 2);
        // The given row is tapped only after both entries are there, so row 0 and row 1 both
        // exist.
        Launch.tap(Launch.row(HelpActivityTest.entries(help), row));
        return (TopicActivity) Launch.open(Launch.next());
    }

    private static Fragment shown(TopicActivity topic) {
        // The fragment the topic screen placed in its container, or null before it has chosen one.
        return topic.getSupportFragmentManager().findFragmentById(R.id.topicContainer);
    }

    @Test
    public void pageEntryLoadsItsWebPage() throws Exception {
        // Row 1 is the page entry.
        TopicActivity topic = entry(1);
        Launch.until("web topic", () -> shown(topic) instanceof H5TopicFragment);
        assertEquals("语音唤醒说明", ((TextView) topic.findViewById(R.id.h5TopicTitle)).getText().toString());
        WebView page = topic.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "files/help-wake.html", url);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page the web view loads is there, as HTML.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        // A real HTTP GET to that URL: status 200 and a content type beginning text/html, so a
        // charset suffix still passes.
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getContentType().startsWith("text/html"));
    }

    @Test
    public void pictureEntryShowsItsPicture() throws Exception {
        // Row 0 is the picture entry.
        TopicActivity topic = entry(0);
        Launch.until("picture topic", () -> shown(topic) instanceof ImageTopicFragment);
        ImageView picture = topic.findViewById(R.id.h5TopicImage);
        Launch.until("picture shown", () -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        // A positive intrinsic width shows an image was actually decoded, not a placeholder with
        // no size.
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void largePictureIsShownAtScreenSize() throws Exception {
        // A camera photo, far wider than the screen.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A new BufferedImage, all black, written as PNG into memory; 4000 px is wider than any
        // emulated screen.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Reaches the backend's private files map by reflection and replaces help-pair.png before
        // entry(0) opens the picture, so the topic loads the large image.
        ReflectionHelpers.<Map<String, byte[]>>getField(backend, "files").put("help-pair.png", photo.toByteArray());
        TopicActivity topic = entry(0);
        Launch.until("picture topic", () -> shown(topic) instanceof ImageTopicFragment);
        ImageView picture = topic.findViewById(R.id.h5TopicImage);
        Launch.until("picture shown", () -> picture.getDrawable() != null);
        // Width of the decoded bitmap, not of the view, so it shows how far the image was scaled
        // down on load.
        int width = ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
        // For a 1080 px wide screen the bitmap must be under 2160 px, against the 4000 px source.
        // On failure the message gives the actual width.
        assertTrue(width + " px", width < 2 * topic.getResources().getDisplayMetrics().widthPixels);
    }
}
