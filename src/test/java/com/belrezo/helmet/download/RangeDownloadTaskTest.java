/*
 * Runs the download tasks against a local HTTP server that answers every request for one path with
 * the whole 2 MiB body and status 200, ignoring any Range header. One test leaves a partial
 * download behind, a 1000-byte .temp file and its .cfg record, and checks that the finished file
 * equals the body from byte 0. The other cancels from the progress callback and checks that both
 * task kinds report an error and leave no target file.
 */
package com.belrezo.helmet.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.json.util.JsonUtils;
import com.belrezo.helmet.config.DownloadFileInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app package download: a server that ignores Range, and a cancelled download (package and firmware). */
@RunWith(RobolectricTestRunner.class)
public class RangeDownloadTaskTest {
    /**
     * 2 MiB is well past the 600 KiB cancel threshold in run, so the cancel lands mid-transfer.
     */
    private final byte[] body = new byte[2 * 1024 * 1024];
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        // A fixed seed gives the same bytes on every run, and random content makes any shifted
        // write fail assertArrayEquals.
        new Random(3).nextBytes(body);
        // Port 0 lets the system pick a free port; the url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Always the whole file with 200, whatever Range asked for.
        server.createContext("/fw.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fw.bin";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String run(DownloadTask task) {
        AtomicReference<String> outcome = new AtomicReference<>();
        task.setListener(new DownloadListener() {
            // Cancels once more than 614400 bytes (600 × 1024) have arrived.
            @Override public void onProgress(long done, long total) { if (done > 600 * 1024) task.cancel(); }
            @Override public void onError(String error) { outcome.set("error"); }
            @Override public void onComplete(DownloadTask t) { outcome.set("done"); }
        });
        task.execute();
        // Read straight after execute, so it is null if neither callback has fired by then.
        return outcome.get();
    }

    @Test
    public void fullReplyToARangeRequestIsWrittenFromTheStart() throws Exception {
        File target = File.createTempFile("fw_", ".bin");
        target.delete();
        // The stale partial bytes that a 200 reply must replace rather than extend.
        Files.write(new File(target + ".temp").toPath(), new byte[1000]);
        Files.write(new File(target + ".cfg").toPath(),
                JsonUtils.toJsonString(new DownloadFileInfo(url, 0, 1000, body.length)).getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> outcome = new AtomicReference<>();
        new RangeDownloadTask(target.getPath(), url, new DownloadListener() {
            @Override public void onProgress(long done, long total) { }
            @Override public void onError(String error) { outcome.set("error"); }
            @Override public void onComplete(DownloadTask t) { outcome.set("done"); }
        }).execute();
        assertEquals("done", outcome.get());
        // A file of 1000 + 2097152 bytes would mean the reply was appended after the partial data.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void cancelledDownloadIsNotComplete() throws Exception {
        File target = File.createTempFile("fw_", ".bin");
        target.delete();
        assertEquals("error", run(new RangeDownloadTask(target.getPath(), url, null)));
        assertFalse(target.exists());
        // The firmware's single-request download: a cancel deletes the file and is no completion.
        assertEquals("error", run(new FullDownloadTask(target, url, null)));
        assertFalse(target.exists());
    }
}
