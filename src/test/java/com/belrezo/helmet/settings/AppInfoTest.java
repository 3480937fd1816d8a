package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.ApiResponse;
import app.json.util.JsonFieldUtils;
import app.util.Md5Utils;
import app.util.Utils;
import com.belrezo.helmet.api.request2.AppVersionInfoRequest;
import com.belrezo.helmet.api.request2.LogFileReportRequest;
import com.belrezo.helmet.config.FileDataSource;
import com.belrezo.helmet.download.DownloadListener;
import com.belrezo.helmet.download.DownloadManager;
import com.belrezo.helmet.download.DownloadTask;
import com.belrezo.helmet.download.callback.FileUploader;
import com.belrezo.helmet.download.callback.ResultCallback;
import com.belrezo.helmet.model.VersionCheckResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Job 4: update check, APK download with its MD5 check, and the log upload with its report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoTest {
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

    @Test
    public void newerVersionDownloadsAndMatchesItsMd5() throws Exception {
        ApiResponse check = Backend.call(new AppVersionInfoRequest());
        VersionCheckResponse version = JsonFieldUtils.getObjectSafety(check.getData(), "appVersion", VersionCheckResponse.class);
        assertNotNull(version);
        AtomicReference<String> outcome = new AtomicReference<>();
        DownloadManager.INSTANCE.downloadToPath(version.getApkUrl(), version.getLocalApkPath(), new DownloadListener() {
            @Override public void onProgress(long done, long total) { }
            @Override public void onError(String error) { outcome.set("error " + error); }
            @Override public void onComplete(DownloadTask task) { outcome.set("done"); }
        });
        Await.until("download ended", () -> outcome.get() != null);
        assertEquals("done", outcome.get());
        assertTrue(Md5Utils.fileMd5(new File(version.getLocalApkPath())).equalsIgnoreCase(version.getMd5()));
    }

    @Test
    public void logZipUploadsAndIsReported() throws Exception {
        File zip = File.createTempFile("logcat_test", ".zip");
        Files.write(zip.toPath(), new byte[]{'P', 'K', 3, 4});
        AtomicReference<String> url = new AtomicReference<>();
        FileUploader.INSTANCE.upload(Collections.emptyMap(),
                Collections.singletonMap("file", new FileDataSource(zip.getName(), zip)),
                new ResultCallback<String>() {
                    @Override public void onSuccess(String result) { url.set(result); }
                    @Override public void onError(String error) { url.set(null); }
                });
        assertNotNull(url.get());
        assertTrue(Backend.call(new LogFileReportRequest(zip.getName(), url.get(), "")).isOk());
    }
}
