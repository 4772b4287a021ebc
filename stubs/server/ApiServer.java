// Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
// HttpServer that serves what Libs.f asks for from a catalogue (JSON whose keys are the models'
// field names) and the pages and streams that the channels' server urls name. "{server}" in the
// catalogue stands for this server's own address. The guide goes out with every field encrypted
// the way Libs.MagicCrypt decrypts, with the app's key. Token registrations, ids for tokens and
// bug reports are kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private final HttpServer http;
    private final JsonObject catalogue;
    private final SecretKeySpec key;
    /** Every request as "METHOD /path | User-Agent". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> bugs = new CopyOnWriteArrayList<>();
    /** Push token of each device id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The id given for each push token. */
    private final Map<String, String> ids = new HashMap<>();

    public ApiServer(int port, String catalogue, String key) throws IOException, GeneralSecurityException {
        this.catalogue = JsonParser.parseString(catalogue.replace("{server}", "http://localhost:" + port)).getAsJsonObject();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(hash, "AES");
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                        + " | " + exchange.getRequestHeaders().getFirst("User-Agent"));
                String body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
                byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> requests() {
        return requests;
    }

    public List<String> bugs() {
        return bugs;
    }

    public Map<String, String> tokens() {
        return tokens;
    }

    private String answer(String path, Map<String, String> query) {
        switch (path) {
            case "/api/home":
                return section("home").toString();
            case "/api/ads":
                return section("ads").getAsString();
            case "/api/categories":
                return entry("categories", query.get("data")).toString();
            case "/api/channels":
                return entry("channels", query.get("cat_id")).toString();
            case "/api/guide_channels":
                return section("guide_channels").toString();
            case "/api/guide":
                return guide(query.get("ch_id")).toString();
            case "/api/token":
                tokens.put(query.get("device"), String.valueOf(query.get("token")));
                return "ok";
            case "/api/id":
                synchronized (ids) {
                    if (!ids.containsKey(query.get("token"))) {
                        ids.put(query.get("token"), String.valueOf(ids.size() + 1));
                    }
                    return ids.get(query.get("token"));
                }
            case "/api/bug":
                bugs.add(query.get("text"));
                return "ok";
            default:
                JsonElement page = entry("pages", path);
                return page.isJsonPrimitive() ? page.getAsString() : null;
        }
    }

    private JsonElement section(String name) {
        return catalogue.has(name) ? catalogue.get(name) : new JsonArray();
    }

    /** A section that maps names to lists, empty for none. */
    private JsonObject members(String section) {
        return catalogue.has(section) ? catalogue.getAsJsonObject(section) : new JsonObject();
    }

    /** The named member of a section that maps names to lists, an empty list for none. */
    private JsonElement entry(String section, String name) {
        JsonObject members = members(section);
        return name != null && members.has(name) ? members.get(name) : new JsonArray();
    }

    /** The guide of a channel, "all" for every channel's, each field encrypted. */
    private JsonArray guide(String channel) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> guide : members("guide").entrySet()) {
            if (channel.equals("all") || channel.equals(guide.getKey())) {
                for (JsonElement item : guide.getValue().getAsJsonArray()) {
                    JsonObject encrypted = new JsonObject();
                    for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                        encrypted.addProperty(field.getKey(), encrypt(field.getValue().getAsString()));
                    }
                    items.add(encrypted);
                }
            }
        }
        return items;
    }

    private String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
