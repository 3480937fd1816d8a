/*
 * STAND-IN for AMap's REST API (https://restapi.amap.com), which can't be had here. A small
 * working server on the JDK's com.sun.net.httpserver, for tests and local runs only. It answers
 * the two calls of com.belrezo.base.nav.LocationUtil: /v3/distance (origins, destination as
 * "lng,lat"; answers status "1" and results[0].distance) and /v4/direction/bicycling (origin,
 * destination; answers errcode 0 and data.paths[0].distance). Distances are the straight line
 * between the two points (PlaceTable.distance), like the AMap SDK stand-in's routes; a point that
 * can't be read gives AMap's failure form (status "0" / errcode 10001).
 *
 * Start it with AMapRest.start() (a free port of 127.0.0.1); pointAppHere() sets the system
 * property amap.rest.baseUrl.
 */
package stubs.backend;

import com.amap.api.services.core.PlaceTable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class AMapRest implements AutoCloseable {
    private final HttpServer server;

    private AMapRest() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/distance", ex -> answer(ex, "origins", false));
        server.createContext("/v4/direction/bicycling", ex -> answer(ex, "origin", true));
        server.start();
    }

    public static AMapRest start() throws IOException {
        return new AMapRest();
    }

    public AMapRest pointAppHere() {
        System.setProperty("amap.rest.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    private static void answer(HttpExchange ex, String originKey, boolean bicycling) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        double[] from = point(query.get(originKey)), to = point(query.get("destination"));
        String body;
        if (from == null || to == null) {
            body = bicycling ? "{\"errcode\":10001,\"errmsg\":\"INVALID_PARAMS\"}" : "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\"}";
        } else {
            long metres = Math.round(PlaceTable.distance(from[1], from[0], to[1], to[0]));
            body = bicycling
                    ? "{\"errcode\":0,\"data\":{\"paths\":[{\"distance\":" + metres + ",\"duration\":" + metres * 36 / 150 + "}]}}"
                    : "{\"status\":\"1\",\"results\":[{\"distance\":\"" + metres + "\",\"duration\":\"" + metres * 36 / 400 + "\"}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "lng,lat" as {lng, lat}, or null when it is not two numbers in range. */
    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double lng = Double.parseDouble(parts[0]), lat = Double.parseDouble(parts[1]);
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lng, lat} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
