package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.util.AppDirectories;
import app.util.AppLog;
import app.util.Md5Utils;
import com.belrezo.helmet.activity.AppInfoActivity;
import com.belrezo.helmet.home.SettingsFragment;
import com.belrezo.helmet.listitem.UserListItem;
import com.belrezo.helmet.model.VersionCheckResponse;
import com.belrezo.helmet.res.AppResources;
import com.belrezo.helmet.start.Launch;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;

/** App info from the Settings tab: the newer version the main screen found installs after its MD5 check; debug logs upload. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        // As in a new process: AppDirectories keeps its directory in a static lazy, filled in by an
        // earlier test of this JVM, while Robolectric gives each test directories of its own.
        Object dataDir = ReflectionHelpers.getStaticField(AppDirectories.class, "dataDir");
        ReflectionHelpers.setField(dataDir, "_value", ReflectionHelpers.getStaticField(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"));
        ReflectionHelpers.setField(dataDir, "initializer", ReflectionHelpers.getStaticField(Class.forName("app.util.ExternalFilesDirProvider"), "INSTANCE"));
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() {
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /** The app info screen from its Settings row, once the main screen's update check marked it. */
    private static AppInfoActivity appInfo() throws Exception {
        RecyclerView recv = Launch.tab(3, SettingsFragment.class).getBinding().recv;
        Launch.until("app info marked new", () -> SettingsTabTest.items(recv).size() == 9
                && ((UserListItem) SettingsTabTest.items(recv).get(2)).getShowNew());
        Launch.tap(Launch.row(recv, 2));
        return (AppInfoActivity) Launch.open(Launch.next());
    }

    @Test
    public void newerVersionDownloadsMatchesItsMd5AndOpensTheInstaller() throws Exception {
        AppInfoActivity info = appInfo();
        VersionCheckResponse version = (VersionCheckResponse) info.getIntent().getSerializableExtra("version_info");
        Launch.tap(info.getMChildBinding().btnUpdate);
        Launch.until("installer opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = Launch.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(Md5Utils.fileMd5(new File(version.getLocalApkPath())).equalsIgnoreCase(version.getMd5()));
    }

    @Test
    public void debugLogsUploadAndAreReported() throws Exception {
        AppInfoActivity info = appInfo();
        // A long press on the title turns debug logging on and shows the upload entry.
        info.getBinding().tvTitle.performLongClick();
        View upload = info.getMChildBinding().logUpload;
        assertEquals(View.VISIBLE, upload.getVisibility());
        AppLog.info("AppInfoTest", "a line for the log file");

        Launch.tap(upload);
        String reported = info.getString(AppResources.logUploadSucceeded);
        Launch.until("uploaded and reported", () -> upload.getVisibility() == View.GONE && reported.equals(ShadowToast.getTextOfLatestToast()));
    }
}
