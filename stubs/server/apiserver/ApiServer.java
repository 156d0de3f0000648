/*
 * Stand-in for the app's REST backend (not available here): serves the calls the app makes, over
 * a catalogue seeded from catalog.json.
 *
 * Replies of the /api calls are the envelope {"status":int,"msg":string|null,"datas":[...]}, sent
 * with HTTP 200 whatever the status inside (the app reads the status, e.g. 402 = banned user). The
 * app update record (/api/apps/{id}) is a bare object; /fcm/send mimics the legacy FCM send.
 * All state is in memory and starts afresh with each start().
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiServer {

    /** The app id whose update record the app asks for (SplashActivity). */
    public static final String APP_ID = "177";
    public static final String DEFAULT_PACKAGE = "com.ixnedex.peliculas.online";
    /** The same literal the app hashes with (ApiRepository). */
    public static final String DEFAULT_HASH_SALT = "YOUR_HASH_SALT";
    public static final String DEFAULT_SERVER_KEY = "YOUR_FCM_SERVER_KEY";
    public static final String DEFAULT_API_KEY = "YOUR_API_KEY";

    /** A push message received on /fcm/send. */
    public record PushMessage(String to, String title, String body, String clickAction,
                              Map<String, String> data, boolean delivered) {
    }

    private static final class User {
        long id;
        String email, password, name, avatar = "", pushToken = "", token, appVersion;
        boolean banned;
        final Set<Long> blocked = new HashSet<>();
    }

    /** A failed call: the envelope status and message. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Catalog catalog;
    private final Object lock = new Object();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> appPackages = new LinkedHashMap<>();
    private final List<PushMessage> pushMessages = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextUserId = new AtomicLong(1);
    private final AtomicLong uploadCounter = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    private final Path uploadDir;
    private volatile String hashSalt = System.getProperty("apiserver.salt", DEFAULT_HASH_SALT);
    private volatile String serverKey = System.getProperty("apiserver.serverKey", DEFAULT_SERVER_KEY);
    private volatile String apiKey = System.getProperty("apiserver.apiKey", DEFAULT_API_KEY);
    private volatile boolean logging;
    private HttpServer http;
    private ExecutorService executor;

    private ApiServer(Catalog catalog) throws IOException {
        this.catalog = catalog;
        this.uploadDir = Files.createTempDirectory("apiserver-uploads");
        appPackages.put(APP_ID, DEFAULT_PACKAGE);
    }

    // ---- public API ----------------------------------------------------------------------

    /** Starts on the port (0 = any free one) over the catalogue found by {@link #findCatalog()}. */
    public static ApiServer start(int port) {
        return start(port, findCatalog());
    }

    public static ApiServer start(int port, Path catalogFile) {
        try {
            Catalog catalog = Catalog.parse(Files.readString(catalogFile, StandardCharsets.UTF_8));
            ApiServer server = new ApiServer(catalog);
            server.http = HttpServer.create(new InetSocketAddress(port), 0);
            server.http.createContext("/", server::handle);
            server.executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.executor);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the API server: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (var files = Files.list(uploadDir)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.deleteIfExists(p);
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // temp files only
        }
    }

    /** The push messages received so far, oldest first. */
    public List<PushMessage> pushMessages() {
        synchronized (pushMessages) {
            return new ArrayList<>(pushMessages);
        }
    }

    public void clearPushMessages() {
        pushMessages.clear();
    }

    /** Marks a user banned: checkStateUser then answers 402 and token calls are refused. */
    public void banUser(long id) {
        synchronized (lock) {
            User u = users.get(id);
            if (u != null) u.banned = true;
        }
    }

    /** The package name of the app update record for app id "177". */
    public void setAppPackage(String pkg) {
        synchronized (lock) {
            appPackages.put(APP_ID, pkg);
        }
    }

    public void setHashSalt(String salt) {
        this.hashSalt = salt;
    }

    public void setServerKey(String key) {
        this.serverKey = key;
    }

    /** The key a request's X-Api-Key header must carry when present; null accepts any. */
    public void setApiKey(String key) {
        this.apiKey = key;
    }

    public void setLogging(boolean on) {
        this.logging = on;
    }

    /** Adds a registered user directly (e.g. a chat friend for tests); returns its id. */
    public long addUser(String email, String name, String pushToken) {
        synchronized (lock) {
            User u = newUser(email, "", name, "", pushToken);
            u.token = newToken();
            return u.id;
        }
    }

    /** The id of the user with this e-mail, or -1. */
    public long userIdByEmail(String email) {
        synchronized (lock) {
            User u = userByEmail(email);
            return u == null ? -1 : u.id;
        }
    }

    /** Where uploaded avatars are stored (a temp folder, removed by stop()). */
    public Path uploadDir() {
        return uploadDir;
    }

    /** stubs/server/catalog.json from the working folder or one of its parents (or -Dapiserver.catalog). */
    public static Path findCatalog() {
        String prop = System.getProperty("apiserver.catalog");
        if (prop != null) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            for (Path p : new Path[]{dir.resolve("stubs/server/catalog.json"), dir.resolve("catalog.json")}) {
                if (Files.isRegularFile(p)) return p;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/server/catalog.json not found from " + Paths.get("").toAbsolutePath());
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer server = start(port);
        server.setLogging(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("API stand-in listening on http://localhost:" + server.port() + "/");
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int code;
        try {
            code = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = send(ex, 500, envelope(500, "Server error: " + e, null));
        } finally {
            ex.close();
        }
        if (logging) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    private int route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }

        if (path.equals("/fcm/send")) {
            if (!method.equals("POST")) return send(ex, 405, "Method not allowed");
            return fcmSend(ex, body);
        }

        String key = ex.getRequestHeaders().getFirst("X-Api-Key");
        String expected = apiKey;
        if (key != null && expected != null && !expected.equals(key)) {
            return send(ex, 401, envelope(401, "Invalid API key", null));
        }

        if (path.startsWith("/api/apps/")) {
            if (!method.equals("GET")) return send(ex, 405, "Method not allowed");
            String pkg;
            synchronized (lock) {
                pkg = appPackages.get(path.substring("/api/apps/".length()));
            }
            if (pkg == null) {
                JsonObject err = new JsonObject();
                err.addProperty("error", "Unknown app id");
                return send(ex, 404, err);
            }
            JsonObject o = new JsonObject();
            o.addProperty("package_app", pkg);
            return send(ex, 200, o);
        }

        boolean read = method.equals("GET");
        Form form = Form.parse(ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), body);
        try {
            List<JsonObject> datas;
            synchronized (lock) {
                switch (path) {
                    case "/api/genres" -> datas = read ? genres(form) : null;
                    case "/api/movies" -> datas = read ? movies(catalog.movies, form) : null;
                    case "/api/movies/recent" -> datas = read ? movies(catalog.recentMovies(), form) : null;
                    case "/api/movies/featured" -> datas = read ? movies(catalog.featuredMovies(), form) : null;
                    case "/api/genres/movies" -> datas = read ? moviesOfGenre(form) : null;
                    case "/api/series" -> datas = read ? series(form) : null;
                    case "/api/seasons" -> datas = read ? seasons(form) : null;
                    case "/api/episodes" -> datas = read ? episodes(form) : null;
                    case "/api/users/state" -> datas = read ? checkStateUser(form) : null;
                    case "/api/users/info" -> datas = read ? userInfo(form) : null;
                    case "/api/links/resolve" -> datas = read ? null : resolveUrl(form);
                    case "/api/users/signin" -> datas = read ? null : signIn(form);
                    case "/api/users/signout" -> datas = read ? null : signOut(form);
                    case "/api/users/block" -> datas = read ? null : block(form);
                    case "/api/movies/view" -> datas = read ? null : movieView(form);
                    case "/api/users/profile" -> datas = read ? null : updateProfile(form);
                    case "/api/users/avatar" -> datas = read ? null : uploadAvatar(form);
                    case "/admin/ban" -> datas = read ? null : adminBan(form);
                    default -> {
                        return send(ex, 404, envelope(404, "No such call: " + path, null));
                    }
                }
            }
            if (datas == null) return send(ex, 405, envelope(405, "Method not allowed", null));
            return send(ex, 200, envelope(200, null, datas));
        } catch (ApiError e) {
            return send(ex, 200, envelope(e.status, e.getMessage(), null));
        }
    }

    private static JsonObject envelope(int status, String msg, List<JsonObject> datas) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (datas == null) {
            o.add("datas", null);
        } else {
            JsonArray a = new JsonArray();
            datas.forEach(a::add);
            o.add("datas", a);
        }
        return o;
    }

    private static int send(HttpExchange ex, int code, Object payload) throws IOException {
        boolean json = payload instanceof JsonElement;
        byte[] bytes = (json ? GSON.toJson((JsonElement) payload) : String.valueOf(payload))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return code;
    }

    // ---- catalogue -----------------------------------------------------------------------

    private List<JsonObject> genres(Form f) {
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Genre g : Catalog.page(catalog.genres, x -> x.name, f.getInt("offset", 0), f.getInt("limit", 0), f.get("q"))) {
            out.add(catalog.genreJson(g));
        }
        return out;
    }

    private List<JsonObject> movies(List<Catalog.Movie> list, Form f) {
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Movie m : Catalog.page(list, x -> x.name, f.getInt("offset", 0), f.getInt("limit", 0), f.get("q"))) {
            out.add(catalog.movieJson(m));
        }
        return out;
    }

    private List<JsonObject> moviesOfGenre(Form f) throws ApiError {
        long id = required(f.getLong("genre_id"), "genre_id");
        if (catalog.genre(id) == null) throw new ApiError(404, "Genre not found");
        return movies(catalog.moviesOfGenre(id), f);
    }

    private List<JsonObject> series(Form f) {
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Series s : Catalog.page(catalog.series, x -> x.name, f.getInt("offset", 0), f.getInt("limit", 0), f.get("q"))) {
            out.add(catalog.seriesJson(s));
        }
        return out;
    }

    private List<JsonObject> seasons(Form f) throws ApiError {
        Catalog.Series s = catalog.seriesById(required(f.getLong("series_id"), "series_id"));
        if (s == null) throw new ApiError(404, "Series not found");
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Season se : Catalog.page(s.seasons, x -> x.name, f.getInt("offset", 0), f.getInt("limit", 0), f.get("q"))) {
            out.add(catalog.seasonJson(s, se));
        }
        return out;
    }

    private List<JsonObject> episodes(Form f) throws ApiError {
        Object[] found = catalog.season(required(f.getLong("season_id"), "season_id"));
        if (found == null) throw new ApiError(404, "Season not found");
        Catalog.Season se = (Catalog.Season) found[1];
        List<JsonObject> out = new ArrayList<>();
        for (Catalog.Episode e : Catalog.page(se.episodes, x -> x.name, f.getInt("offset", 0), f.getInt("limit", 0), f.get("q"))) {
            out.add(catalog.episodeJson(e));
        }
        return out;
    }

    /** Adds views to a movie, or to an episode (episodes play as movies under their own id). */
    private List<JsonObject> movieView(Form f) throws ApiError {
        long id = required(f.getLong("movie_id"), "movie_id");
        int views = f.getInt("views", 1);
        if (views < 1) throw new ApiError(400, "views must be positive");
        JsonObject o = new JsonObject();
        Catalog.Movie m = catalog.movie(id);
        if (m != null) {
            m.views += views;
            o.addProperty("id", m.id);
            o.addProperty("name", m.name);
            o.addProperty("img", m.img);
            o.addProperty("views", m.views);
            return List.of(o);
        }
        Catalog.Episode e = catalog.episode(id);
        if (e == null) throw new ApiError(404, "Movie not found");
        e.views += views;
        o.addProperty("id", e.id);
        o.addProperty("name", e.name);
        o.addProperty("img", e.img);
        o.addProperty("views", e.views);
        return List.of(o);
    }

    /** Turns each non-http link back into its http URL (the links are stored base64-encoded). */
    private List<JsonObject> resolveUrl(Form f) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("lan", f.get("lan") == null ? "" : f.get("lan"));
        o.addProperty("link_play", decodeLink(f.get("link_play")));
        o.addProperty("link_download", decodeLink(f.get("link_download")));
        if (o.get("link_play").getAsString().isEmpty() && o.get("link_download").getAsString().isEmpty()) {
            throw new ApiError(400, "No link to resolve");
        }
        return List.of(o);
    }

    private static String decodeLink(String link) throws ApiError {
        if (link == null || link.trim().isEmpty()) return "";
        String s = link.trim();
        if (s.startsWith("http")) return s;
        String url;
        try {
            byte[] raw = s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s) : Base64.getDecoder().decode(s);
            url = new String(raw, StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "Cannot resolve link");
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new ApiError(400, "Cannot resolve link");
        return url;
    }

    // ---- users ---------------------------------------------------------------------------

    private List<JsonObject> signIn(Form f) throws ApiError {
        String email = text(f, "email").trim();
        String password = text(f, "password");
        if (email.isEmpty() || password.isEmpty()) throw new ApiError(400, "E-mail and password are required");
        if (!md5(email + hashSalt + password).equalsIgnoreCase(text(f, "hash"))) {
            throw new ApiError(401, "Invalid request signature");
        }
        String name = text(f, "name").trim();
        String pushToken = text(f, "push_token");
        User u = userByEmail(email);
        if (u == null) {
            u = newUser(email, password, name.isEmpty() ? email : name, text(f, "avatar"), pushToken);
        } else {
            if (u.banned) throw new ApiError(402, "This account has been banned");
            if (u.password.isEmpty()) u.password = password; // added by addUser: first sign-in sets it
            if (!u.password.equals(password)) throw new ApiError(401, "Wrong password for this e-mail");
            if (!pushToken.isEmpty()) u.pushToken = pushToken;
            if (u.avatar.isEmpty()) u.avatar = text(f, "avatar");
        }
        u.appVersion = text(f, "app_version");
        u.token = newToken();
        return List.of(ownUserJson(u));
    }

    private List<JsonObject> signOut(Form f) throws ApiError {
        User u = authorized(f);
        u.token = null;
        u.pushToken = "";
        return List.of();
    }

    private List<JsonObject> updateProfile(Form f) throws ApiError {
        User u = authorized(f);
        String name = text(f, "name").trim();
        String avatar = text(f, "avatar");
        String pushToken = text(f, "push_token");
        if (!name.isEmpty()) u.name = name;
        if (!avatar.isEmpty()) u.avatar = avatar;
        if (!pushToken.isEmpty()) u.pushToken = pushToken;
        return List.of(baseJson(u));
    }

    private List<JsonObject> uploadAvatar(Form f) throws ApiError {
        User u = authorized(f);
        Form.FilePart img = f.files.get("img");
        if (img == null || img.bytes.length == 0) throw new ApiError(400, "No image uploaded");
        String ext = "jpg";
        int dot = img.fileName == null ? -1 : img.fileName.lastIndexOf('.');
        if (dot >= 0 && img.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) ext = img.fileName.substring(dot + 1).toLowerCase();
        String stored = "avatar_" + u.id + "_" + uploadCounter.getAndIncrement() + "." + ext;
        try {
            Files.write(uploadDir.resolve(stored), img.bytes);
            // The old avatar is removed when it is this user's current upload.
            String old = text(f, "old_name");
            old = old.substring(old.lastIndexOf('/') + 1);
            if (!old.isEmpty() && old.equals(u.avatar) && old.startsWith("avatar_" + u.id + "_")) {
                Files.deleteIfExists(uploadDir.resolve(old));
            }
        } catch (IOException e) {
            throw new ApiError(500, "Cannot store the image");
        }
        u.avatar = stored;
        return List.of(baseJson(u));
    }

    private List<JsonObject> block(Form f) throws ApiError {
        User u = authorized(f);
        long targetId = required(f.getLong("target_id"), "target_id");
        User target = users.get(targetId);
        if (target == null) throw new ApiError(404, "User not found");
        if (target.id == u.id) throw new ApiError(400, "Cannot block yourself");
        int block = f.getInt("block", -1);
        if (block == 1) u.blocked.add(targetId);
        else if (block == 0) u.blocked.remove(targetId);
        else throw new ApiError(400, "block must be 0 or 1");
        return List.of(baseJson(target));
    }

    private List<JsonObject> checkStateUser(Form f) throws ApiError {
        User u = users.get(required(f.getLong("user_id"), "user_id"));
        if (u == null) throw new ApiError(404, "User not found");
        if (u.banned) throw new ApiError(402, "This account has been banned");
        return List.of(baseJson(u));
    }

    /** The friend as seen by the user: is_block = the user blocked the friend, is_blocked = the reverse. */
    private List<JsonObject> userInfo(Form f) throws ApiError {
        User u = authorized(f);
        long friendId = required(f.getLong("friend_id"), "friend_id");
        if (!md5(friendId + hashSalt + u.token).equalsIgnoreCase(text(f, "hash"))) {
            throw new ApiError(401, "Invalid request signature");
        }
        User friend = users.get(friendId);
        if (friend == null) throw new ApiError(404, "User not found");
        JsonObject o = new JsonObject();
        o.addProperty("id", friend.id);
        o.addProperty("name", friend.name);
        o.addProperty("user_avatar", friend.avatar);
        o.addProperty("push_token", friend.pushToken);
        o.addProperty("is_block", u.blocked.contains(friend.id) ? 1 : 0);
        o.addProperty("is_blocked", friend.blocked.contains(u.id) ? 1 : 0);
        return List.of(o);
    }

    private List<JsonObject> adminBan(Form f) throws ApiError {
        User u = users.get(required(f.getLong("user_id"), "user_id"));
        if (u == null) throw new ApiError(404, "User not found");
        u.banned = f.getInt("banned", 1) != 0;
        return List.of(baseJson(u));
    }

    /** The user of user_id whose user_token matches; banned users are refused with 402. */
    private User authorized(Form f) throws ApiError {
        User u = users.get(required(f.getLong("user_id"), "user_id"));
        if (u == null) throw new ApiError(404, "User not found");
        String token = text(f, "user_token");
        if (u.token == null || !u.token.equals(token)) throw new ApiError(401, "Invalid user token");
        if (u.banned) throw new ApiError(402, "This account has been banned");
        return u;
    }

    private User newUser(String email, String password, String name, String avatar, String pushToken) {
        User u = new User();
        u.id = nextUserId.getAndIncrement();
        u.email = email;
        u.password = password;
        u.name = name;
        u.avatar = avatar == null ? "" : avatar;
        u.pushToken = pushToken == null ? "" : pushToken;
        users.put(u.id, u);
        return u;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private static JsonObject ownUserJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("user_avatar", u.avatar);
        o.addProperty("user_token", u.token);
        o.addProperty("user_address", (String) null);
        o.addProperty("user_email", u.email);
        o.addProperty("push_token", u.pushToken);
        o.addProperty("is_block", 0);
        o.addProperty("is_blocked", 0);
        return o;
    }

    /** The generic payload of the update calls (the app's BaseModel: id, name, img). */
    private static JsonObject baseJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("img", u.avatar);
        return o;
    }

    // ---- push ----------------------------------------------------------------------------

    private int fcmSend(HttpExchange ex, byte[] body) throws IOException {
        List<String> auth = ex.getRequestHeaders().get("Authorization");
        // Only an exact "key=" plus the configured server key passes; FCM would instead check the
        // key against a real project.
        if (auth == null || !auth.contains("key=" + serverKey)) return send(ex, 401, "Unauthorized");
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return send(ex, 400, "Invalid JSON");
        }
        // Only to is read. A registration_ids list, which FCM's legacy send also accepts, is
        // ignored, so such a request is answered with MissingRegistration.
        String to = str(req, "to");
        JsonObject n = req.has("notification") && req.get("notification").isJsonObject() ? req.getAsJsonObject("notification") : new JsonObject();
        Map<String, String> data = new LinkedHashMap<>();
        if (req.has("data") && req.get("data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("data").entrySet()) {
                JsonElement v = e.getValue();
                data.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        boolean delivered = false;
        // Nothing is sent to any device. The message counts as delivered only when to equals the
        // push token of a user held in this server's memory. A topic address or a real device
        // token therefore ends as NotRegistered, where FCM would deliver to it.
        if (to != null && !to.isEmpty()) {
            synchronized (lock) {
                for (User u : users.values()) if (to.equals(u.pushToken)) delivered = true;
            }
        }
        pushMessages.add(new PushMessage(to, str(n, "title"), str(n, "body"), str(n, "click_action"), data, delivered));

        JsonObject result = new JsonObject();
        if (delivered) result.addProperty("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(random.nextLong()));
        else result.addProperty("error", to == null || to.isEmpty() ? "MissingRegistration" : "NotRegistered");
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject o = new JsonObject();
        o.addProperty("multicast_id", random.nextLong() & Long.MAX_VALUE);
        o.addProperty("success", delivered ? 1 : 0);
        o.addProperty("failure", delivered ? 0 : 1);
        o.addProperty("canonical_ids", 0);
        o.add("results", results);
        return send(ex, 200, o);
    }

    // ---- helpers -------------------------------------------------------------------------

    private static long required(Long v, String name) throws ApiError {
        if (v == null) throw new ApiError(400, "Missing or invalid " + name);
        return v;
    }

    private static String text(Form f, String name) {
        String v = f.get(name);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app's StringUtils.md5. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
