/*
 * STAND-IN for the app's own backend (https://api.helmet.example/api/), which can't be had here.
 * A small working server on the JDK's com.sun.net.httpserver, for tests and local runs only: it
 * speaks what app.api.RequestManager sends (one JSON POST per call, service in X-Ca-Api, Base64
 * body, X-Ca-Sign as app.api.transport.SignedApiClient computes it) and answers {code, msg, data}
 * with data Base64 encoded. The services themselves are in Services, their data in
 * helmet-backend.json (stubs/backend/resources). It also takes the multipart log upload
 * (common/upload) and serves files/ (uploads, and the packages, images and pages the data file names).
 *
 * Start it in-process with HelmetBackend.start() (a free port of 127.0.0.1) and point the app at
 * it with pointAppHere(), which sets the system property helmet.api.baseUrl.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class HelmetBackend implements AutoCloseable {
    /** The placeholder secret of SignedApiClient.buildHeaders. */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    static final String SERVICE_PREFIX = "ai.helmet.api.service.";

    private final HttpServer server;
    private final String baseUrl;
    private final Services services;
    /** Files served under files/: log uploads and the packages, images and pages named in the data file. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    private HelmetBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        services = new Services(baseUrl, files);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static HelmetBackend start() throws IOException {
        return new HelmetBackend(0);
    }

    public static HelmetBackend start(int port) throws IOException {
        return new HelmetBackend(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Points ClientInfo.Endpoints.getBaseUrl() at this server. */
    public HelmetBackend pointAppHere() {
        System.setProperty("helmet.api.baseUrl", baseUrl);
        return this;
    }

    /** The last SMS code issued to phone (what the phone would have received), or null. */
    public String issuedCode(String phone) {
        return services.issuedCode(phone);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (("/api/".equals(path)) && "POST".equals(method)) {
                api(ex);
            } else if ("/api/common/upload".equals(path) && "POST".equals(method)) {
                upload(ex);
            } else if (path.startsWith("/api/files/") && "GET".equals(method)) {
                byte[] file = files.get(path.substring("/api/files/".length()));
                if (file == null) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    send(ex, 200, file, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream");
                }
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String api = ex.getRequestHeaders().getFirst("X-Ca-Api");
        String timestamp = ex.getRequestHeaders().getFirst("X-Ca-Timestamp");
        String sid = ex.getRequestHeaders().getFirst("X-Ca-Sid");
        String sign = ex.getRequestHeaders().getFirst("X-Ca-Sign");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.US_ASCII).trim();
        if (api == null || timestamp == null || sid == null || sign == null) {
            reply(ex, "0400", "缺少 X-Ca 请求头", null);
            return;
        }
        if (!md5Hex(api + timestamp + sid + md5Hex(body) + SIGN_SECRET).equals(sign)) {
            reply(ex, "0403", "签名错误", null);
            return;
        }
        JsonObject request;
        try {
            String json = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(ex, "0400", "请求体不是 Base64 JSON 对象", null);
            return;
        }
        String service = api.startsWith(SERVICE_PREFIX) ? api.substring(SERVICE_PREFIX.length()) : api;
        try {
            reply(ex, "0000", "success", services.call(service, request));
        } catch (Services.Refusal r) {
            reply(ex, r.code, r.getMessage(), null);
        }
    }

    /** Multipart upload as FileUploader writes it; replies {code, msg, url} in plain JSON. */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        JsonObject result = new JsonObject();
        if (at < 0) {
            result.addProperty("code", "0400");
            result.addProperty("msg", "不是 multipart 请求");
        } else {
            String boundary = type.substring(at + "boundary=".length()).replace("\"", "").trim();
            // ISO-8859-1 keeps every byte as one char, so file bytes survive the split.
            String text = "\r\n" + new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            String url = null;
            for (String part : text.split("\r\n--" + java.util.regex.Pattern.quote(boundary), -1)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                int f = head.indexOf("filename=");
                if (f < 0) continue;
                String name = head.substring(f + "filename=".length()).split("[;\r\n]")[0].replace("\"", "").trim();
                String stored = "logs/" + uploads.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(stored, part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
                url = baseUrl + "files/" + stored;
            }
            result.addProperty("code", url == null ? "0400" : "0000");
            result.addProperty("msg", url == null ? "没有文件" : "success");
            if (url != null) result.addProperty("url", url);
        }
        send(ex, 200, result.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void reply(HttpExchange ex, String code, String msg, JsonObject data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.addProperty("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        }
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Lower-case hex MD5; "" for "" as in SignedApiClient.md5Hex. */
    static String md5Hex(String data) {
        return data.isEmpty() ? "" : md5Hex(data.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs alone until stopped: java stubs.backend.HelmetBackend [port], or -Dhelmet.backend.port. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("helmet.backend.port", "0");
        HelmetBackend backend = start(Integer.parseInt(port));
        System.out.println("Helmet backend stand-in at " + backend.baseUrl()
                + " (run the app with -Dhelmet.api.baseUrl=" + backend.baseUrl() + ")");
    }
}
