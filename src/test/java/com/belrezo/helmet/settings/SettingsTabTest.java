package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import com.belrezo.helmet.R;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.base.databinding.HelmetActivityWebviewBinding;
import com.belrezo.helmet.base.ui.activity.HelWebActivity;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.home.SettingsFragment;
import com.belrezo.helmet.listitem.LoginItem;
import com.belrezo.helmet.listitem.UnloginItem;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.start.Launch;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.HelmetBackend;

/** The Settings tab of the main screen: its header and logout, and the agreement link's web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private static final String PHONE = "13900139000";
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        // Clears any earlier user or pending post, so Backend.signIn's post is the value the tab
        // sees.
        Backend.signedOut();
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /**
     * Reads the rows from the adapter's items, not from views, so rows off screen count too. Used
     * by the feedback and login tests as well. The cast throws if the list's adapter is not a
     * MultiTypeAdapter.
     */
    static List<?> items(RecyclerView list) {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The list shows the logged-in header, and logout with its confirm puts the logged-out one in its place. */
    @Test
    public void loggedInHeaderThenLogoutWithConfirm() throws Exception {
        RecyclerView recv = Launch.tab(3, SettingsFragment.class).getBinding().recv;
        Backend.signIn(backend, PHONE);
        // The tab is built and shows the signed-in header only once both hold, so the logout
        // button exists.
        Launch.until("list built", () -> items(recv).size() == 9 && items(recv).get(0) instanceof LoginItem);

        Launch.tap(Launch.row(recv, 0).findViewById(R.id.btnLogout));
        // Logout first shows a TipDialog. The most recently shown dialog is taken as that confirm,
        // and its commit button is what logs out.
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_commit).performClick();

        // Both the stored user and the header must change; waiting on only one could pass before
        // the list is rebuilt.
        Launch.until("logged out", () -> AccountManager.INSTANCE.getUser() == null && items(recv).get(0) instanceof UnloginItem);
        assertNull(AccountManager.INSTANCE.getToken());
        // Still nine rows: the header is swapped in place, not removed.
        assertEquals(9, items(recv).size());
    }

    /** The user agreement opens as a web page; offline, the page gives way to the network error, whose retry reloads it. */
    @Test
    public void agreementOpensItsPageAndOfflineItsRetryReloads() throws Exception {
        RecyclerView recv = Launch.tab(3, SettingsFragment.class).getBinding().recv;
        // Row 7 is the user agreement.
        Launch.until("list built", () -> items(recv).size() == 9);
        Launch.tap(Launch.row(recv, 7));
        HelWebActivity web = (HelWebActivity) Launch.open(Launch.next());
        HelmetActivityWebviewBinding page = web.getChildBinding();
        ShadowWebView engine = shadowOf(page.webView);
        // The agreement page's fixed address is loaded, and the error view starts hidden.
        assertEquals("https://cdn.vendor.example/web/protocal.html", engine.getLastLoadedUrl());
        assertEquals(View.GONE, page.errorView.root.getVisibility());

        // What the browser engine reports when the device is offline.
        engine.getWebViewClient().onReceivedError(page.webView, mainFrame(engine.getLastLoadedUrl()), new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        });
        // After the error, the retry view is shown with its text, and both the empty view and the
        // web view are gone.
        assertTrue(page.errorView.errorRetryView.isShown());
        assertEquals(web.getString(R.string.helmet_click_retry), page.errorView.errorRetryView.getText().toString());
        assertEquals(View.GONE, page.emptyView.root.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());

        Launch.tap(page.errorView.errorRetryView);
        // getReloadInvocations counts WebView.reload calls; exactly one shows the retry tap
        // reloaded the page once.
        assertEquals(1, engine.getReloadInvocations());
    }

    /**
     * A GET for the given URL with isForMainFrame true, so the failure is the page's own and not a
     * sub-resource's. There is no redirect, no gesture and there are no headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
