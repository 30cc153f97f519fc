/*
 * Stand-in for the Jamendo API v3.0 (tracks/, artists/, albums/) and the SoundCloud API v1
 * (/tracks, /users/ID/tracks, /groups/ID/tracks): one HTTP server on this machine answering from
 * catalogue.tsv beside this file. The images it names are served from placeholder.png; the audio
 * it names is not served.
 */
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    static final int ID = 0, NAME = 1, ARTIST_ID = 2, ARTIST_NAME = 3, ALBUM_ID = 4, ALBUM_NAME = 5,
            GENRE = 6, DURATION = 7, WEEK = 8, TOTAL = 9, GROUP = 10;
    /** The path and query of every request, in order. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer sServer;

    public static List<String[]> catalogue() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/catalogue.tsv"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /** Serves on 127.0.0.1 at the port; a second call does nothing. */
    public static synchronized void start(int port) throws IOException {
        if (sServer == null) {
            // Plain HTTP on the loopback address, whereas the public Jamendo and SoundCloud APIs
            // answer over HTTPS.
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/", ApiServer::handle);
            sServer.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        REQUESTS.add(path + "?" + uri.getRawQuery());
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        // Links in the answers are built from the request's Host header, so images and audio point
        // back at this server and not at the services' own hosts.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        int status = 200;
        String json = null;
        byte[] body;
        try {
            if (path.startsWith("/image/")) {
                body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            } else if (path.startsWith("/v3.0/")) {
                body = jamendo(path.substring(6), query, base).getBytes(UTF_8);
            } else if (!query.containsKey("client_id")) {
                status = 401;
                body = "client_id is required".getBytes(UTF_8);
            } else if ((json = soundCloud(path, query, base)) == null) {
                status = 404;
                body = "not found".getBytes(UTF_8);
            } else {
                body = json.getBytes(UTF_8);
            }
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Jamendo's answer, in its headers/results form; a bad request has status "failed". */
    private static String jamendo(String entity, Map<String, String> query, String base)
            throws IOException, JSONException {
        JSONObject headers = new JSONObject();
        JSONArray results = new JSONArray();
        try {
            if (!query.containsKey("client_id")) {
                throw new IllegalArgumentException("client_id is required");
            }
            // Per entity: the column that tells results apart, its name column, and its filters.
            int key, name;
            Map<String, Integer> filters;
            switch (entity) {
                case "tracks/":
                    key = ID;
                    name = NAME;
                    filters = Map.of("id", ID, "name", NAME, "tags", GENRE, "fuzzytags", GENRE,
                            "artist_name", ARTIST_NAME, "artist_id", ARTIST_ID, "album_id", ALBUM_ID);
                    break;
                case "artists/":
                    key = ARTIST_ID;
                    name = ARTIST_NAME;
                    filters = Map.of("id", ARTIST_ID, "namesearch", ARTIST_NAME);
                    break;
                case "albums/":
                    key = ALBUM_ID;
                    name = ALBUM_NAME;
                    filters = Map.of("id", ALBUM_ID, "namesearch", ALBUM_NAME);
                    break;
                default:
                    throw new IllegalArgumentException("unknown method " + entity);
            }
            Map<String, String[]> found = new LinkedHashMap<>();
            for (String[] row : catalogue()) {
                boolean match = true;
                for (Map.Entry<String, Integer> filter : filters.entrySet()) {
                    String want = query.get(filter.getKey());
                    match &= want == null || matches(filter.getKey(), want, row[filter.getValue()]);
                }
                if (match) {
                    found.putIfAbsent(row[key], row);
                }
            }
            List<String[]> rows = new ArrayList<>(found.values());
            if (query.containsKey("order")) {
                rows.sort(order(query.get("order"), name));
            }
            String image = ".png?size=" + query.getOrDefault("imagesize", "100");
            for (String[] row : page(rows, query, 10)) {
                JSONObject result = new JSONObject();
                if (entity.equals("artists/")) {
                    result.put("id", row[ARTIST_ID]).put("name", row[ARTIST_NAME])
                            .put("image", base + "image/artist/" + row[ARTIST_ID] + image);
                } else {
                    result.put("artist_id", row[ARTIST_ID]).put("artist_name", row[ARTIST_NAME]);
                }
                if (entity.equals("albums/")) {
                    result.put("id", row[ALBUM_ID]).put("name", row[ALBUM_NAME])
                            .put("image", base + "image/album/" + row[ALBUM_ID] + image);
                } else if (entity.equals("tracks/")) {
                    result.put("id", row[ID]).put("name", row[NAME])
                            .put("duration", Integer.parseInt(row[DURATION]))
                            .put("album_id", row[ALBUM_ID]).put("album_name", row[ALBUM_NAME])
                            .put("album_image", base + "image/album/" + row[ALBUM_ID] + image)
                            .put("audio", base + "audio/" + row[ID] + ".mp3")
                            .put("shareurl", base + "track/" + row[ID]);
                }
                if ("musicinfo".equals(query.get("include"))) {
                    result.put("musicinfo", new JSONObject().put("tags",
                            new JSONObject().put("genres", new JSONArray().put(row[GENRE]))));
                }
                results.put(result);
            }
            headers.put("status", "success").put("code", 0).put("error_message", "");
        } catch (IllegalArgumentException e) {
            headers.put("status", "failed").put("code", 5).put("error_message", e.getMessage());
        }
        headers.put("results_count", results.length());
        JSONObject response = new JSONObject().put("headers", headers).put("results", results);
        return "jsonpretty".equals(query.get("format")) ? response.toString(2) : response.toString();
    }

    /** tags needs every tag, fuzzytags any one; namesearch takes part of the name. */
    private static boolean matches(String param, String want, String value) {
        if (param.equals("namesearch")) {
            return value.toLowerCase().contains(want.toLowerCase());
        }
        boolean all = true, any = false;
        for (String tag : want.split(" ")) {
            all &= tag.equalsIgnoreCase(value);
            any |= tag.equalsIgnoreCase(value);
        }
        return param.equals("tags") ? all : param.equals("fuzzytags") ? any : want.equalsIgnoreCase(value);
    }

    private static Comparator<String[]> order(String order, int name) {
        switch (order) {
            case "name":
                return Comparator.comparing(row -> row[name]);
            case "popularity_week":
            case "popularity_total":
                int column = order.endsWith("week") ? WEEK : TOTAL;
                return Comparator.comparing((String[] row) -> Integer.parseInt(row[column])).reversed();
            default:
                throw new IllegalArgumentException("unknown order " + order);
        }
    }

    private static List<String[]> page(List<String[]> rows, Map<String, String> query, int limit) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(limit)));
        if (offset < 0 || limit < 0) {
            throw new IllegalArgumentException("offset and limit must not be negative");
        }
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()));
    }

    /** SoundCloud's JSON array of tracks, or null for an unknown path, user or group. */
    private static String soundCloud(String path, Map<String, String> query, String base)
            throws IOException, JSONException {
        int column;
        String want;
        if (path.equals("/tracks")) {
            column = GENRE;
            want = query.get("genres");
        } else if (path.matches("/(users|groups)/[^/]+/tracks")) {
            column = path.startsWith("/users") ? ARTIST_ID : GROUP;
            want = path.split("/")[2];
        } else {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (String[] row : catalogue()) {
            if (want == null || Arrays.asList(want.split(",")).contains(row[column])) {
                rows.add(row);
            }
        }
        if (rows.isEmpty() && column != GENRE) {
            return null;
        }
        JSONArray results = new JSONArray();
        for (String[] row : page(rows, query, 50)) {
            results.put(new JSONObject().put("id", Long.parseLong(row[ID])).put("title", row[NAME])
                    .put("genre", row[GENRE]).put("duration", Integer.parseInt(row[DURATION]) * 1000)
                    .put("user", new JSONObject().put("id", Long.parseLong(row[ARTIST_ID]))
                            .put("username", row[ARTIST_NAME]))
                    .put("artwork_url", base + "image/album/" + row[ALBUM_ID] + ".png")
                    .put("stream_url", base + "audio/" + row[ID] + ".mp3")
                    .put("permalink_url", base + "track/" + row[ID]));
        }
        return results.toString();
    }
}
