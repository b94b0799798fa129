/*
 * Stand-in for the app's servers: one local HTTPS/WSS server (okhttp3 MockWebServer on 127.0.0.1:443)
 * answering for every host the app calls (config, courses, news, help centre, chat and its websocket,
 * uploads, reports, the school portal, BAC results, reCAPTCHA, the video config), doing the work from
 * the requests and the data files in stubs/server/data. Used by the tests and the start only.
 * The JVM reaches it through the hosts file stubs/server/hosts (-Djdk.net.hosts.file) and trusts it
 * through the trust store start() writes; needs -Drobolectric.conscryptMode=OFF.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Entry point and hooks. Each Robolectric sandbox loads its own copy of this class, so the one
 * running server is reached through a JVM-wide function kept in the system properties (JDK types
 * only): every hook below works from any sandbox.
 */
public final class StandIn extends Dispatcher {
    private static final String API = "standin.api";
    private static final String PIN = "standin.pin";
    /** The app's passphrase (app/util3/AesCrypto): key = SHA-256 of it, IV = 16 zero bytes. */
    private static final String PASSPHRASE = "YOUR_SECRET_KEY";
    static final Gson GSON = new Gson();

    private final Path data;
    private final byte[] png;
    private final Map<String, String> pages;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private final List<String> down = new ArrayList<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private JsonObject config, courses;
    private JsonObject status;
    private int coursesFailure;
    /** The scanner rejects every image (see flagImages). */
    private boolean flagImages;
    final Chat chat;
    final Portal portal;

    private StandIn(Path data) throws Exception {
        this.data = data;
        png = Files.readAllBytes(data.resolve("image.png"));
        pages = sections(read("pages.html"));
        chat = new Chat(this);
        portal = new Portal(this);
        restore();
    }

    // ── start and hooks ─────────────────────────────────────────────────────

    /** Starts the server once per JVM (idempotent, also across sandboxes) and trusts its CA. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(API) != null) return;
            try {
                Path data = dataDir();
                StandIn routes = new StandIn(data);
                HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in CA").build();
                HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName("stand-in");
                for (String host : hosts(data)) leaf.addSubjectAlternativeName(host);
                HeldCertificate cert = leaf.build();
                // Trust: a PKCS12 store holding the CA, named by the JSSE properties before any TLS use.
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("stand-in-ca", ca.certificate());
                Path file = Files.createTempFile("stand-in-trust", ".p12");
                file.toFile().deleteOnExit();
                try (OutputStream out = Files.newOutputStream(file)) {
                    trust.store(out, "changeit".toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", file.toString());
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                MockWebServer server = new MockWebServer();
                server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert, ca.certificate()).build()
                        .sslSocketFactory(), false);
                server.setDispatcher(routes);
                server.start(InetAddress.getByName("127.0.0.1"), 443);
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    try {
                        server.shutdown();
                    } catch (Exception ignored) {
                        // best effort at JVM exit
                    }
                }, "stand-in-stop"));
                System.setProperty(PIN, CertificatePinner.pin(cert.certificate()));
                Function<String[], String> api = routes::api;
                System.getProperties().put(API, api);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** The pin of the server's key ("sha256/..."), the same for every host. */
    public static String pin() {
        start();
        return System.getProperty(PIN);
    }

    /** Sets one key of the served config (e.g. setConfig("app_status", false) for maintenance). */
    public static void setConfig(String key, Object value) {
        call("config", key, GSON.toJson(value));
    }

    /** Sets one key of the served news status (status.json), e.g. setStatus("allowed_version", 2). */
    public static void setStatus(String key, Object value) {
        call("status", key, GSON.toJson(value));
    }

    /** The config JSON as served (before encryption). */
    public static String config() {
        return call("config");
    }

    /** Back to the data files: config, chat rooms, uploads, reports, passwords, sessions, portal failure. */
    public static void reset() {
        call("reset");
    }

    /** Posts a ChatUser JSON to a room as another user would (stored and broadcast); returns its id. */
    public static int postMessage(String room, String chatUserJson) {
        return Integer.parseInt(call("post", room, chatUserJson));
    }

    /** Cuts the chat websockets and refuses new ones (true), or accepts them again (false). */
    public static void chatSocketsDown(boolean down) {
        call("sockets", String.valueOf(down));
    }

    /** A room's history as get_chat_messages answers it. */
    public static String messages(String room) {
        return call("messages", room);
    }

    /** Only these client keys (header "key") may read the chat; none given = any non-empty key. */
    public static void chatKeys(String... keys) {
        String[] args = new String[keys.length + 1];
        args[0] = "keys";
        System.arraycopy(keys, 0, args, 1, keys.length);
        call(args);
    }

    /** What an endpoint received: "report_message", "report_violations" (JSON bodies), "upload" (folder/name), "portal_login" (user names posted). */
    public static List<String> received(String endpoint) {
        return Arrays.asList(GSON.fromJson(call("received", endpoint), String[].class));
    }

    /** The bytes of an upload ("users_pickedimages/x.jpg", "users_audios/..", "users_pfps/.."), or null. */
    public static byte[] upload(String folderAndName) {
        String b64 = call("upload", folderAndName);
        return b64 == null ? null : Base64.getDecoder().decode(b64);
    }

    /**
     * Makes the NSFW scanner reject every uploaded image until reset: stands for content it would
     * reject, since Robolectric's MediaStore hands the app a blank bitmap whatever was picked.
     */
    public static void flagImages() {
        call("flag");
    }

    /** A portal account's current password. */
    public static String portalPassword(String user) {
        return call("password", user);
    }

    /** Makes every portal page answer with this status and text (e.g. 503, "down for maintenance"); code 0 = connections dropped; null text = normal. */
    public static void portalFailure(int code, String text) {
        call("failure", String.valueOf(code), text);
    }

    /** Makes get_subjects.php and get_courses.php answer with this HTTP status (e.g. 500); 0 = normal. */
    public static void coursesFailure(int code) {
        call("coursesFailure", String.valueOf(code));
    }

    /** Makes one address (host + path, e.g. "appdata.example/help_center/tutorials.json") drop every connection, or answer again. */
    public static void serverDown(String hostAndPath, boolean isDown) {
        call("down", hostAndPath, String.valueOf(isDown));
    }

    /** Makes one address (host + path) answer with this HTTP status and an HTML error page, as a failing server does; 0 = normal. */
    public static void serverError(String hostAndPath, int code) {
        call("error", hostAndPath, String.valueOf(code));
    }

    /** Issues a reCAPTCHA token the BAC site accepts once. */
    public static String recaptchaToken() {
        return call("token");
    }

    @SuppressWarnings("unchecked")
    private static String call(String... args) {
        start();
        return ((Function<String[], String>) System.getProperties().get(API)).apply(args);
    }

    private synchronized String api(String[] a) {
        switch (a[0]) {
            case "config":
                if (a.length == 1) return configJson();
                config.add(a[1], JsonParser.parseString(a[2]));
                return "ok";
            case "status":
                status.add(a[1], JsonParser.parseString(a[2]));
                return "ok";
            case "reset":
                try {
                    restore();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return "ok";
            case "post": return String.valueOf(chat.add(a[1], JsonParser.parseString(a[2]).getAsJsonObject()));
            case "messages": return chat.history(a[1]);
            case "sockets": chat.socketsDown(Boolean.parseBoolean(a[1])); return "ok";
            case "keys": chat.keys = Arrays.asList(a).subList(1, a.length); return "ok";
            case "received": return GSON.toJson(received.getOrDefault(a[1], new ArrayList<>()));
            case "upload": return uploads.containsKey(a[1]) ? Base64.getEncoder().encodeToString(uploads.get(a[1])) : null;
            case "password": return portal.passwords.get(a[1].toLowerCase(Locale.ROOT));
            case "failure": portal.failCode = Integer.parseInt(a[1]); portal.failText = a[2]; return "ok";
            case "token": return portal.issueToken();
            case "coursesFailure": coursesFailure = Integer.parseInt(a[1]); return "ok";
            case "down": down.remove(a[1]); if (Boolean.parseBoolean(a[2])) down.add(a[1]); return "ok";
            case "error": failing.remove(a[1]); if (!a[2].equals("0")) failing.put(a[1], Integer.parseInt(a[2])); return "ok";
            case "flag": flagImages = true; return "ok";
            default: throw new IllegalArgumentException("no stand-in hook " + a[0]);
        }
    }

    private void restore() throws Exception {
        config = load("app_info.json");
        courses = load("courses.json");
        status = load("status.json");
        coursesFailure = 0;
        uploads.clear();
        received.clear();
        down.clear();
        failing.clear();
        flagImages = false;
        chat.reset(load("chat.json"));
        portal.reset(load("portal.json"), load("bac.json"));
    }

    // ── routing ─────────────────────────────────────────────────────────────

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Req r = new Req(request);
        try {
            MockResponse m = route(r);
            return m != null ? m : send(404, "text/plain", "no stand-in route for " + r.method + " " + r.host + r.path);
        } catch (Exception e) {
            e.printStackTrace();
            return send(500, "text/plain", "stand-in error: " + e);
        }
    }

    private MockResponse route(Req r) throws Exception {
        if (down.contains(r.host + r.path)) return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST);
        if (failing.containsKey(r.host + r.path)) return html(failing.get(r.host + r.path), "<html><body><h1>Service Unavailable</h1></body></html>");
        if (portal.owns(r.host)) return portal.handle(r);
        if (r.host.equals("bac.men.gov.ma")) return portal.bac(r);
        MockResponse m = chat.handle(r);
        if (m != null) return m;
        final String app = "/apps/educationalcareer";
        switch (r.host + r.path) {
            case "backend.example" + app + "/scripts/get_app_info.php":
                return send(200, "text/plain", encrypt(configJson()));
            case "backend.example" + app + "/scripts/recaptcha.html":
                return html(200, pages.get("recaptcha"));
            // Google's real api.js is a loader script that shows a challenge and only yields a
            // token once a user passes it. Here the script is instead the api.js section of
            // pages.html, with a token from portal.issueToken() already filled in, so no challenge
            // ever runs.
            case "www.google.com/recaptcha/api.js":
                return send(200, "text/javascript", fill(pages.get("api.js"), Map.of("token", portal.issueToken())));
            case "backend.example" + app + "/community/scripts/upload_media.php":
            case "app-backend.example" + app + "/community/scripts/upload_media.php":
                return upload(r);
            case "backend.example" + app + "/community/scripts/nsfw_scan.php":
            case "backend.example" + app + "/community/scripts/nsfw_scan.php/":
                return nsfw(r);
            case "backend.example" + app + "/community/scripts/report_message.php":
            case "reports.example" + app + "/community/scripts/report_violations.php":
                return report(r);
            case "app-backend.example" + app + "/courses/scripts/get_subjects.php":
                return subjects(r);
            case "app-backend.example" + app + "/courses/scripts/get_courses.php":
                return courses(r);
            case "updates.example/app_news/status.json":
                return json(200, status);
            case "appdata.example/help_center/tutorials.json":
                return json(200, load("tutorials.json"));
            case "app.example/":
            case "api.app.example/":
                return page(r.host, "Educational Career");
            case "soutiensco.men.gov.ma/":
                return page("Soutien scolaire", "Cours de soutien du ministère de l'Éducation nationale.");
            // Google Play would answer with the app's store listing. This route only returns the
            // simple page template, with the HTML-escaped id query parameter as its text, and
            // ignores every other parameter.
            case "play.google.com/store/apps/details":
                return page("Google Play", "Application " + esc(String.valueOf(r.q("id"))));
            default:
        }
        if (r.host.equals("player.vimeo.com")) return vimeo(r);
        return media(r);
    }

    // ── config, courses, video ──────────────────────────────────────────────

    private String configJson() {
        JsonObject out = config.deepCopy();
        out.addProperty("serverTimestamp", System.currentTimeMillis() / 1000);
        return out.toString();
    }

    String configString(String key) {
        JsonElement e = config.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String encrypt(String plain) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private MockResponse subjects(Req r) {
        if (coursesFailure != 0) return send(coursesFailure, "text/plain", "courses unavailable");
        JsonObject level = courses.getAsJsonObject("levels").getAsJsonObject(String.valueOf(r.q("level")));
        if (level == null) return send(404, "application/json", "{\"error\":\"unknown level\"}");
        JsonObject out = new JsonObject();
        if (level.has("sublevels")) out.add("sublevels", level.get("sublevels"));
        out.add("subjects", courses.getAsJsonObject("subjects").get(level.get("subjects").getAsString()));
        return json(200, out);
    }

    private MockResponse courses(Req r) {
        if (coursesFailure != 0) return send(coursesFailure, "text/plain", "courses unavailable");
        String level = String.valueOf(r.q("level"));
        if (!courses.getAsJsonObject("levels").has(level)) return send(404, "application/json", "{\"error\":\"unknown level\"}");
        String sub = r.q("subLevel") == null || r.q("subLevel").equals("null") ? "" : r.q("subLevel");
        JsonElement items = courses.getAsJsonObject("courses").get(level + "/" + sub + "/" + r.q("subjectKey"));
        JsonObject out = new JsonObject();
        out.addProperty("count", items == null ? 0 : items.getAsJsonArray().size());
        out.add("items", items == null ? new JsonArray() : items);
        return json(200, out);
    }

    private JsonObject course(String videoId) {
        for (Map.Entry<String, JsonElement> list : courses.getAsJsonObject("courses").entrySet()) {
            for (JsonElement c : list.getValue().getAsJsonArray()) {
                if (c.getAsJsonObject().get("videoId").getAsString().equals(videoId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private MockResponse vimeo(Req r) {
        List<String> s = r.url.pathSegments();
        JsonObject course = s.size() >= 3 && s.get(0).equals("video") ? course(s.get(1)) : null;
        // Only ids that some courses.json entry names as its videoId are known here. Any other id
        // gives null, which route passes on, so dispatch answers 404 whatever Vimeo itself holds.
        if (course == null) return null;
        String hls = "https://player.vimeo.com/video/" + s.get(1) + "/hls/master.m3u8";
        // Vimeo's player config carries many more fields. This one holds just request.files.hls,
        // with a single CDN entry pointing back to this server's master.m3u8, and it puts the
        // matching courses.json entry where Vimeo puts the video's metadata.
        if (s.size() == 3 && s.get(2).equals("config")) {
            JsonObject cdn = new JsonObject();
            cdn.addProperty("url", hls);
            JsonObject cdns = new JsonObject();
            cdns.add("akfire_interconnect_quic", cdn);
            JsonObject h = new JsonObject();
            h.add("cdns", cdns);
            h.addProperty("default_cdn", "akfire_interconnect_quic");
            JsonObject files = new JsonObject();
            files.add("hls", h);
            JsonObject request = new JsonObject();
            request.add("files", files);
            JsonObject out = new JsonObject();
            out.add("request", request);
            out.add("video", course);
            return json(200, out);
        }
        // A real Vimeo HLS master playlist lists variant streams. This one has only header tags
        // and EXT-X-ENDLIST, with no variants or segments, so a player gets a VOD playlist with
        // nothing to play.
        if (r.path.endsWith("/hls/master.m3u8")) {
            return send(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-ENDLIST\n");
        }
        return null;
    }

    // ── uploads, media, moderation, reports ─────────────────────────────────

    private static final Map<String, String> FOLDERS = Map.of(
            "picked_img", "users_pickedimages", "audio", "users_audios", "pfp", "users_pfps");

    private MockResponse upload(Req r) throws Exception {
        String folder = FOLDERS.get(String.valueOf(r.q("file_type")));
        MediaType type = MediaType.parse(String.valueOf(r.header("Content-Type")));
        if (folder == null || !r.method.equals("POST") || type == null || type.parameter("boundary") == null) {
            return send(400, "application/json", "{\"status\":false,\"error\":\"bad upload\"}");
        }
        String name = null;
        byte[] bytes = null;
        try (MultipartReader reader = new MultipartReader(new Buffer().write(r.body), type.parameter("boundary"))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                Matcher m = Pattern.compile("name=\"uploadedfile\"; filename=\"([^\"/\\\\]+)\"")
                        .matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (m.find()) {
                    name = m.group(1);
                    bytes = part.body().readByteArray();
                }
            }
        }
        if (name == null || name.startsWith(".")) return send(400, "application/json", "{\"status\":false,\"error\":\"no uploadedfile\"}");
        if (bytes.length == 0) return send(400, "application/json", "{\"status\":false,\"error\":\"empty file\"}");
        uploads.put(folder + "/" + name, bytes);
        record("upload", folder + "/" + name);
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("file", name);
        return json(200, out);
    }

    /** The flag comes from the file: its name or its bytes contain "nsfw" (or flagImages was called). */
    private MockResponse nsfw(Req r) {
        String name = String.valueOf(r.q("url"));
        byte[] file = uploads.get("users_pickedimages/" + name);
        if (file == null) return send(404, "application/json", "{\"error\":\"unknown image\"}");
        boolean flagged = (name + new String(file, StandardCharsets.ISO_8859_1)).toLowerCase(Locale.ROOT).contains("nsfw") || flagImages;
        return send(200, "application/json", "{\"is_nsfw\":" + flagged + "}");
    }

    private MockResponse report(Req r) {
        if (!r.method.equals("POST")) return send(405, "application/json", "{\"status\":false}");
        if (r.q("auth") == null || r.q("auth").isEmpty()) return send(401, "application/json", "{\"status\":false,\"error\":\"not authorized\"}");
        try {
            JsonParser.parseString(r.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return send(400, "application/json", "{\"status\":false,\"error\":\"bad json\"}");
        }
        String endpoint = r.url.pathSegments().get(r.url.pathSize() - 1).replace(".php", "");
        record(endpoint, r.text());
        return send(200, "application/json", "{\"status\":true}");
    }

    void record(String endpoint, String what) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(what);
    }

    /** Uploaded files under any host by folder/name; any other image path gets the one PNG. */
    private MockResponse media(Req r) {
        List<String> s = r.url.pathSegments();
        if (!r.method.equals("GET") && !r.method.equals("HEAD") || s.size() < 2) return null;
        String name = s.get(s.size() - 1);
        String folder = s.get(s.size() - 2);
        byte[] file = uploads.get(folder + "/" + name);
        if (file != null) {
            String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "image/jpeg";
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(file));
        }
        if (folder.equals("users_pickedimages") || folder.equals("users_audios")) return null;
        if (folder.equals("allstickers")) {
            Matcher m = Pattern.compile("sticker_(static|animated)_(\\d+)\\.(png|gif)").matcher(name);
            String max = m.matches() ? configString(m.group(1).equals("static") ? "maxStaticStickers" : "maxAnimatedStickers") : "0";
            if (!m.matches() || Integer.parseInt(m.group(2)) > Integer.parseInt(max.isEmpty() ? "0" : max)) return null;
        }
        if (!name.matches("(?i).+\\.(png|jpe?g|gif|webp)")) return null;
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    // ── shared helpers ──────────────────────────────────────────────────────

    /** One request: host from :authority (HTTP/2) or Host, path, query, body. */
    static final class Req {
        final RecordedRequest raw;
        final String host;
        final String method;
        final String path;
        final HttpUrl url;
        final byte[] body;

        Req(RecordedRequest raw) {
            this.raw = raw;
            String authority = raw.getHeader(":authority") != null ? raw.getHeader(":authority") : raw.getHeader("Host");
            host = String.valueOf(authority).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            method = raw.getMethod();
            url = raw.getRequestUrl();
            path = url.encodedPath();
            body = raw.getBody().readByteArray();
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, String> form() {
            return pairs(text(), "&", true);
        }

        String cookie(String name) {
            return pairs(String.valueOf(header("Cookie")), ";", false).get(name);
        }

        private static Map<String, String> pairs(String text, String separator, boolean decode) {
            Map<String, String> out = new LinkedHashMap<>();
            for (String pair : text.split(separator)) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String k = pair.substring(0, eq).trim();
                String v = pair.substring(eq + 1).trim();
                out.put(decode ? URLDecoder.decode(k, StandardCharsets.UTF_8) : k, decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
            }
            return out;
        }
    }

    static MockResponse send(int code, String type, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", type + "; charset=utf-8").setBody(body);
    }

    static MockResponse html(int code, String body) {
        return send(code, "text/html", body);
    }

    static MockResponse json(int code, JsonElement body) {
        return send(code, "application/json", body.toString());
    }

    MockResponse page(String title, String text) {
        return html(200, fill(pages.get("simple"), Map.of("title", title, "text", text)));
    }

    String template(String name) {
        return pages.get(name);
    }

    /** Replaces each {{key}} by its value; keys without a value become empty. */
    static String fill(String template, Map<String, String> values) {
        Matcher m = Pattern.compile("\\{\\{([\\w.]+)}}").matcher(template);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(values.getOrDefault(m.group(1), "")));
        return m.appendTail(out).toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String read(String name) throws Exception {
        return Files.readString(data.resolve(name));
    }

    /** A data file's JSON object without its "_comment" keys. */
    JsonObject load(String name) throws Exception {
        JsonObject o = JsonParser.parseString(read(name)).getAsJsonObject();
        o.remove("_comment");
        return o;
    }

    private static Map<String, String> sections(String text) {
        Map<String, String> out = new HashMap<>();
        Matcher m = Pattern.compile("(?m)^<!--@([\\w.]+)-->\\n").matcher(text);
        String name = null;
        int start = 0;
        while (m.find()) {
            if (name != null) out.put(name, text.substring(start, m.start()));
            name = m.group(1);
            start = m.end();
        }
        if (name != null) out.put(name, text.substring(start));
        return out;
    }

    /** stubs/server/data: -Dstandin.data, else under the working directory, else beside target/test-classes. */
    static Path dataDir() throws Exception {
        if (System.getProperty("standin.data") != null) return Paths.get(System.getProperty("standin.data"));
        Path d = Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
        if (Files.isDirectory(d)) return d;
        Path classes = Paths.get(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return classes.getParent().getParent().resolve("stubs/server/data");
    }

    /** The names of the hosts file (-Djdk.net.hosts.file, else stubs/server/hosts): the certificate's names. */
    private static List<String> hosts(Path data) throws Exception {
        String file = System.getProperty("jdk.net.hosts.file");
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(file != null ? Paths.get(file) : data.resolveSibling("hosts"))) {
            String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < f.length; i++) out.add(f[i]);
        }
        return out;
    }
}
