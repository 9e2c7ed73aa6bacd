/*
 * Stand-in for the game's REST server (http://203.0.113.10:8080/dragon-pet-rest/), on this machine
 * (127.0.0.1, a free port chosen at start). It answers the three calls the app makes:
 *   GET  gameVersion                 -> [{"versionName", "versionCode"}], the newest version it was given;
 *   POST locations/dragon?lat&lng    <- {"userId", "timestamp", "dragonDescription"}: keeps each user's
 *                                       latest dragon where it was sent from;
 *   GET  locations/dragons?userId&lat1&lng1&lat2&lng2
 *                                    -> the kept dragons of the other users inside those bounds, as
 *                                       [{"userId", "location": {"x": lng, "y": lat}, "dragonDescription"}].
 * The app reads its base URL from the system property dragopet.rest.url (BASE_URL_PROPERTY).
 * Run alone: java server.GameServer <newestVersionName> <newestVersionCode> (prints the base URL).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameServer {

    public static final String BASE_URL_PROPERTY = "dragopet.rest.url";
    private static final String ROOT = "/dragon-pet-rest/";

    private final HttpServer server;
    private final JsonArray versions = new JsonArray();
    private final Map<String, JsonObject> dragons = new LinkedHashMap<String, JsonObject>();

    public GameServer(String newestVersionName, int newestVersionCode) throws IOException {
        JsonObject version = new JsonObject();
        version.addProperty("versionName", newestVersionName);
        version.addProperty("versionCode", newestVersionCode);
        versions.add(version);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("gameVersion")) {
                answer(exchange, 200, versions.toString());
            } else if (method.equals("POST") && path.equals("locations/dragon")) {
                answer(exchange, 200, keepDragon(exchange, query).toString());
            } else if (method.equals("GET") && path.equals("locations/dragons")) {
                answer(exchange, 200, findDragons(query).toString());
            } else {
                answer(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, String.valueOf(e));
        }
    }

    private JsonObject keepDragon(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject sent = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("x", Double.parseDouble(query.get("lng")));
        location.addProperty("y", Double.parseDouble(query.get("lat")));
        JsonObject dragon = new JsonObject();
        dragon.addProperty("userId", sent.get("userId").getAsString());
        dragon.add("timestamp", sent.get("timestamp"));
        dragon.add("location", location);
        dragon.add("dragonDescription", sent.get("dragonDescription"));
        synchronized (dragons) {
            dragons.put(sent.get("userId").getAsString(), dragon);
        }
        return dragon;
    }

    private JsonArray findDragons(Map<String, String> query) {
        double lat1 = Double.parseDouble(query.get("lat1"));
        double lng1 = Double.parseDouble(query.get("lng1"));
        double lat2 = Double.parseDouble(query.get("lat2"));
        double lng2 = Double.parseDouble(query.get("lng2"));
        JsonArray found = new JsonArray();
        synchronized (dragons) {
            for (JsonObject dragon : dragons.values()) {
                double lat = dragon.getAsJsonObject("location").get("y").getAsDouble();
                double lng = dragon.getAsJsonObject("location").get("x").getAsDouble();
                // bounds across the 180th meridian have their west edge east of their east edge
                boolean inLng = lng1 <= lng2 ? lng1 <= lng && lng <= lng2 : lng1 <= lng || lng <= lng2;
                if (!dragon.get("userId").getAsString().equals(query.get("userId"))
                        && Math.min(lat1, lat2) <= lat && lat <= Math.max(lat1, lat2) && inLng) {
                    found.add(dragon);
                }
            }
        }
        return found;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args[0], Integer.parseInt(args[1]));
        System.out.println(server.getBaseUrl());
    }
}
