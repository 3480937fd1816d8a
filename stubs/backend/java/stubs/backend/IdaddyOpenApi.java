/*
 * STAND-IN for the iDaddy open API (https://open.idaddy.cn/), which can't be had here. A small
 * working server on the JDK's com.sun.net.httpserver, for tests and local runs only: it takes the
 * signed form POSTs that com.belrezo.helmet.api.executor.HttpUrlClient sends (common parameters
 * app_id, timestamp, device_id, nonce, sign_type, signature = md5(app_id + secret + timestamp) as
 * BaseHttpClient makes them) and answers {retcode, message, data} for the paths of
 * com.belrezo.helmet.api.request: homepage/list, work/topic_list, work/query, work/info, work/list
 * and audio/list, filtering and paging the works of idaddy-api.json (stubs/backend/resources).
 * play_url names an audio/ path of this server, where no audio is served (under Robolectric the
 * player's MediaPlayer is a shadow that fetches nothing).
 *
 * Start it in-process with IdaddyOpenApi.start() (a free port of 127.0.0.1) and point the app at
 * it with pointAppHere(), which sets the system property idaddy.api.baseUrl.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class IdaddyOpenApi implements AutoCloseable {
    private static final String PREFIX = "/api/v3/";

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject data;

    private IdaddyOpenApi(int port) throws IOException {
        try (InputStream in = IdaddyOpenApi.class.getResourceAsStream("/idaddy-api.json")) {
            if (in == null) throw new IllegalStateException("idaddy-api.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static IdaddyOpenApi start() throws IOException {
        return new IdaddyOpenApi(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Points HttpUrlClient at this server. */
    public IdaddyOpenApi pointAppHere() {
        System.setProperty("idaddy.api.baseUrl", baseUrl);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "POST only");
                return;
            }
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String secret = data.getAsJsonObject("apps").has(p.getOrDefault("app_id", ""))
                    ? data.getAsJsonObject("apps").get(p.get("app_id")).getAsString() : null;
            if (secret == null || !"md5".equals(p.get("sign_type")) || p.get("timestamp") == null
                    || !HelmetBackend.md5Hex(p.get("app_id") + secret + p.get("timestamp")).equals(p.get("signature"))) {
                reply(ex, 401, "签名错误", null);
                return;
            }
            JsonObject out;
            switch (path) {
                case "homepage/list": out = homepage(p); break;
                case "work/topic_list": out = works(p, w -> has(w, "topics", p.get("topic_id"))); break;
                case "work/list": out = works(p, w -> ids(p.get("cat_ids")).stream().anyMatch(c -> has(w, "cats", c))); break;
                case "work/query": out = works(p, w -> matches(w, p.get("content"))); break;
                case "work/info": out = info(p); break;
                case "audio/list": out = audios(p); break;
                default: send(ex, 404, "not found"); return;
            }
            reply(ex, 0, "success", out);
        } catch (RuntimeException e) {
            reply(ex, 400, "参数错误：" + e.getMessage(), null);
        } finally {
            ex.close();
        }
    }

    /** layout_info and the modules, each with its works (valid_only as the other paths) as items that open the work. */
    private JsonObject homepage(Map<String, String> p) {
        JsonObject out = new JsonObject();
        out.add("layout_info", layoutInfo());
        JsonArray modules = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("id", m.get("id"));
            info.add("name", m.get("name"));
            info.add("style", m.get("style"));
            info.add("more", m.get("more"));
            JsonArray items = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("works")) {
                JsonObject w = work(id.getAsString());
                if (!valid(p, w)) continue;
                JsonObject item = new JsonObject();
                item.add("item_id", w.get("id"));
                item.add("name", w.get("name"));
                item.add("description", w.get("intro"));
                item.addProperty("icon", "");
                item.addProperty("tariff", 0);
                JsonObject action = new JsonObject();
                action.addProperty("type", 101);
                action.add("value", w.get("id"));
                item.add("action", action);
                items.add(item);
            }
            JsonObject module = new JsonObject();
            module.add("module_info", info);
            module.add("item_list", items);
            modules.add(module);
        }
        out.add("module_list", modules);
        return out;
    }

    private JsonObject layoutInfo() {
        JsonObject layout = data.getAsJsonObject("layout");
        JsonObject out = new JsonObject();
        out.add("layout_id", layout.get("layout_id"));
        out.add("name", layout.get("name"));
        return out;
    }

    /** One page of the works that pass filter (and valid_only), as {works}; query's extra flags add audios. */
    private JsonObject works(Map<String, String> p, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            if (filter.test(w) && valid(p, w)) found.add(w);
        }
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        if (offset < 0 || limit <= 0) throw new IllegalArgumentException("offset/limit");
        JsonArray page = new JsonArray();
        for (JsonObject w : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
            page.add(workJson(w, p, true));
        }
        JsonObject out = new JsonObject();
        out.add("works", page);
        return out;
    }

    private JsonObject info(Map<String, String> p) {
        JsonArray works = new JsonArray();
        for (String id : ids(p.get("work_ids"))) {
            JsonObject w = work(id);
            if (w != null && valid(p, w)) works.add(workJson(w, p, "1".equals(p.get("verbose"))));
        }
        JsonObject out = new JsonObject();
        out.add("works", works);
        return out;
    }

    /** One page of the audios of the works in cat_ids, in work order. */
    private JsonObject audios(Map<String, String> p) {
        List<String> cats = ids(p.get("cat_ids"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            if (!valid(p, w) || cats.stream().noneMatch(c -> has(w, "cats", c))) continue;
            for (JsonElement a : w.getAsJsonArray("audios")) {
                JsonObject audio = audioJson(w, a.getAsJsonObject(), p);
                if ("1".equals(p.get("with_work"))) audio.add("work", workJson(w, Map.of(), true));
                found.add(audio);
            }
        }
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        if (offset < 0 || limit <= 0) throw new IllegalArgumentException("offset/limit");
        JsonArray page = new JsonArray();
        found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())).forEach(page::add);
        JsonObject out = new JsonObject();
        out.add("audios", page);
        return out;
    }

    /** A work as the client reads it; with_html and with_audios add those parts. */
    private JsonObject workJson(JsonObject w, Map<String, String> p, boolean verbose) {
        JsonObject out = new JsonObject();
        out.add("id", w.get("id"));
        out.add("name", w.get("name"));
        out.addProperty("icon", "");
        out.add("status", w.get("status"));
        if (verbose) {
            out.add("author", w.get("author"));
            out.add("intro", w.get("intro"));
        }
        if ("1".equals(p.get("with_html"))) {
            out.addProperty("html", "<h3>" + w.get("name").getAsString() + "</h3><p>" + w.get("intro").getAsString() + "</p>");
        }
        if ("1".equals(p.get("with_audios"))) {
            JsonArray audios = new JsonArray();
            for (JsonElement a : w.getAsJsonArray("audios")) audios.add(audioJson(w, a.getAsJsonObject(), p));
            out.add("audios", audios);
        }
        return out;
    }

    /** play_url points at this server's audio path; with_token=1 signs it for the asking device. */
    private JsonObject audioJson(JsonObject w, JsonObject a, Map<String, String> p) {
        JsonObject out = new JsonObject();
        out.add("id", a.get("id"));
        out.add("name", a.get("name"));
        out.addProperty("type", 1);
        out.add("status", w.get("status"));
        out.add("duration", a.get("duration"));
        String url = baseUrl + "audio/" + a.get("id").getAsString() + ".mp3";
        if ("1".equals(p.get("with_token"))) {
            url += "?token=" + HelmetBackend.md5Hex(a.get("id").getAsString() + p.get("device_id") + p.get("timestamp"));
        }
        out.addProperty("play_url", url);
        return out;
    }

    private boolean valid(Map<String, String> p, JsonObject w) {
        return !"1".equals(p.getOrDefault("valid_only", "1")) || w.get("status").getAsInt() == 1;
    }

    private JsonObject work(String id) {
        for (JsonElement e : data.getAsJsonArray("works")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean has(JsonObject w, String key, String value) {
        for (JsonElement e : w.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** Every word of content is found in the work's name, author or intro. */
    private static boolean matches(JsonObject w, String content) {
        if (content == null || content.isBlank()) throw new IllegalArgumentException("content");
        String text = (w.get("name").getAsString() + " " + w.get("author").getAsString() + " "
                + w.get("intro").getAsString()).toLowerCase(Locale.ROOT);
        for (String word : content.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    /** A JSON array of ids as the client sends cat_ids and work_ids. */
    private static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        if (json == null) throw new IllegalArgumentException("ids");
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // A key sent twice keeps its last value.
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void reply(HttpExchange ex, int retcode, String message, JsonObject data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", retcode);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Runs alone until stopped: java stubs.backend.IdaddyOpenApi [port], or -Didaddy.api.port. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("idaddy.api.port", "0");
        IdaddyOpenApi api = new IdaddyOpenApi(Integer.parseInt(port));
        System.out.println("iDaddy open API stand-in at " + api.baseUrl()
                + " (run the app with -Didaddy.api.baseUrl=" + api.baseUrl() + ")");
    }
}
