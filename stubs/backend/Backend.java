// Stand-in for the app's own REST backend: a local HTTP server (JDK httpserver) keeping accounts, tokens, devices and subscriptions, answering heartbeats and server status reports, serving config and lists from backend/data.json, the other version's Base64 server list and speed-test endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start with {@code Backend.start()}: it listens on a free loopback port, sets the system
 * properties stagvpn.backend (the app's API, ".../api/") and stagvpn.backend.admin (the other
 * version's API, ".../admin/") and stagvpn.speedtest (the speed test's host list) and returns the
 * app's API base URL. The data file is the classpath resource backend/data.json.
 */
public final class Backend {
    public static final String PROPERTY = "stagvpn.backend";
    public static final String ADMIN_PROPERTY = "stagvpn.backend.admin";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A 1x1 PNG, served for every flag picture. */
    private static final byte[] FLAG_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static String root;
    private static JsonObject data;
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();

    private Backend() {
    }

    private static final class Account {
        String name;
        String email;
        String password;
        boolean suspended;
        boolean premium;
        String registrationDevice = "";
        String subscriptionDevice = "";
    }

    private static final class Session {
        Account account;
        String deviceId;
    }

    /** Starts on a free port (once; later calls return the same address). */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen", e);
            }
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        System.setProperty(PROPERTY, root + "api/");
        System.setProperty(ADMIN_PROPERTY, root + "admin/");
        System.setProperty("stagvpn.speedtest", root + "speedtest/servers");
        return root + "api/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
    }

    /** Reloads the data file and forgets accounts and sessions. */
    public static synchronized void reset() {
        if (server == null) {
            start();
            return;
        }
        data = JsonParser.parseString(readData().replace("{base}", root)).getAsJsonObject();
        accounts.clear();
        sessions.clear();
        if (data.has("accounts")) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                Account account = newAccount(str(a, "name"), str(a, "email"), str(a, "password"), "");
                account.suspended = a.has("suspended") && a.get("suspended").getAsBoolean();
            }
        }
    }

    /** Changes one config value (maintenance, app_version, is_required_app_update, ...). */
    public static synchronized void setConfig(String key, Object value) {
        start();
        JsonObject config = data.getAsJsonObject("config");
        if (value instanceof Number) config.addProperty(key, (Number) value);
        else if (value instanceof Boolean) config.addProperty(key, (Boolean) value);
        else config.addProperty(key, value == null ? null : value.toString());
    }

    private static String readData() {
        try {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
                if (in == null) throw new IllegalStateException("backend/data.json is not on the classpath");
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend data unreadable", e);
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod()) && !path.startsWith("/speedtest/")) {
                form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/flags/")) {
                send(exchange, 200, "image/png", FLAG_PNG);
            } else if (path.startsWith("/speedtest/")) {
                speedTest(exchange, path.substring("/speedtest/".length()));
            } else if (path.equals("/admin/api/server")) {
                sendJson(exchange, 200, GSON.toJson(otherVersionServers(form.get("package_name"))));
            } else if (path.startsWith("/api/")) {
                JsonObject answer;
                synchronized (Backend.class) {
                    answer = api(path.substring("/api/".length()), form, token(exchange));
                }
                sendJson(exchange, answer == null ? 404 : 200,
                        GSON.toJson(answer == null ? result(false, "Not found") : answer));
            } else {
                sendJson(exchange, 404, GSON.toJson(result(false, "Not found")));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, GSON.toJson(result(false, "Server error: " + e)));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject api(String call, Map<String, String> form, String token) {
        Session session = token == null ? null : sessions.get(token);
        switch (call) {
            case "config":
                return config(session == null ? null : session.account);
            case "app_data":
                return appData();
            case "login":
                return login(form);
            case "registration":
                return registration(form);
            case "logout":
                if (session == null) return result(false, "You are not logged in!");
                sessions.remove(token);
                return result(true, "Successfully logout");
            case "heartbeat":
                return result(true, "Heartbeat received");
            case "update_server_status":
                return updateServerStatus(form);
            case "update_subscription":
                return updateSubscription(session, form);
            default:
                return null;
        }
    }

    private static JsonObject config(Account account) {
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        if (account != null) {
            if (account.suspended) config.addProperty("suspend_user", 1);
            config.addProperty("device_count", devices(account).size());
            config.addProperty("is_premium", account.premium ? 1 : 0);
            config.addProperty("user_device_id",
                    account.subscriptionDevice.isEmpty() ? account.registrationDevice : account.subscriptionDevice);
        }
        JsonObject answer = result(true, "Config loaded");
        answer.add("config", config);
        return answer;
    }

    private static JsonObject appData() {
        JsonObject answer = result(true, "Data loaded");
        answer.add("servers", data.get("servers").deepCopy());
        answer.add("ikev2servers", data.get("servers").deepCopy());
        for (String key : new String[]{"countries", "packages", "test_packages", "style", "event"}) {
            if (data.has(key)) answer.add(key, data.get(key).deepCopy());
        }
        return answer;
    }

    private static JsonObject login(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        String device = form.getOrDefault("device_id", "");
        Account account = accounts.get(email);
        if (account == null) return result(false, "Account not found!");
        if (!account.password.equals(form.getOrDefault("password", ""))) return result(false, "Wrong password!");
        Set<String> devices = devices(account);
        if (!devices.contains(device) && devices.size() >= config().get("max_login_device").getAsInt()) {
            return result(false, "You have reached the maximum number of login devices!");
        }
        return signedIn(account, device);
    }

    private static JsonObject registration(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        String password = form.getOrDefault("password", "");
        String name = form.getOrDefault("name", "").trim();
        if (email.isEmpty() || !email.contains("@") || password.isEmpty()) {
            return result(false, "A valid email and a password are required!");
        }
        if (accounts.containsKey(email)) return result(false, "Email already exists!");
        String device = form.getOrDefault("device_id", "");
        return signedIn(newAccount(name.isEmpty() ? email : name, email, password, device), device);
    }

    private static JsonObject updateServerStatus(Map<String, String> form) {
        long id = parseLong(form.get("server_id"));
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("servers")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) known = true;
        }
        if (!known) return result(false, "Server not found!");
        return result(true, "Server status updated");
    }

    /** Premium only for a reported purchase of a package the data file sells. */
    private static JsonObject updateSubscription(Session session, Map<String, String> form) {
        if (session == null) return result(false, "You are not logged in!");
        Account account = session.account;
        String flag = form.getOrDefault("is_premium", "false");
        boolean premium = flag.equals("true") || flag.equals("1");
        String packageId = form.getOrDefault("package_id", "");
        if (premium) {
            if (!sells(packageId)) return result(false, "Unknown package!");
            account.subscriptionDevice = form.getOrDefault("device_id", "");
        }
        account.premium = premium;
        return result(true, "Subscription updated");
    }

    /** The other version's answer: its JSON, Base64-encoded, sent as one JSON string. */
    private static String otherVersionServers(String packageName) {
        JsonObject admin = data.getAsJsonObject("admin");
        JsonArray servers = new JsonArray();
        for (JsonElement e : admin.getAsJsonArray("Servers")) {
            JsonElement app = e.getAsJsonObject().get("app_name");
            if (app != null && app.getAsString().equals(packageName)) servers.add(e.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", servers.size() > 0);
        answer.addProperty("message", servers.size() > 0 ? "Servers loaded" : "No servers for this app");
        answer.add("Servers", servers);
        answer.add("Settings", admin.get("Settings").deepCopy());
        return Base64.getEncoder().encodeToString(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The speed-test routes over TLS too (the app's tests run over https): started on first use on
     * another loopback port, with a fresh self-signed certificate for 127.0.0.1 made by keytool,
     * which this JVM's default SSL context is then set to trust (as a device trusts its own test
     * server). Returns the https root.
     */
    private static synchronized String tlsRoot() throws IOException {
        if (tlsServer == null) {
            try {
                Path store = Files.createTempDirectory("backend-tls").resolve("backend.p12");
                String pass = Long.toHexString(RANDOM.nextLong());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1",
                        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                        "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", pass)
                        .redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, pass.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, pass.toCharArray());
                KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
                trust.load(null, null);
                trust.setCertificateEntry("backend", keys.getCertificate("backend"));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trust);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(context));
                https.createContext("/", Backend::handle);
                https.setExecutor(server.getExecutor());
                https.start();
                SSLContext.setDefault(context);
                tlsServer = https;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("backend TLS listener cannot start", e);
            }
        }
        return "https://127.0.0.1:" + tlsServer.getAddress().getPort() + "/";
    }

    /** servers: host list; randomNxN.jpg: N*N bytes to download; upload.php: takes any body and counts it. */
    private static void speedTest(HttpExchange exchange, String name) throws IOException {
        if (name.equals("servers")) {
            JsonObject speed = data.getAsJsonObject("speedtest").deepCopy();
            String tls = tlsRoot();
            String host = "127.0.0.1:" + tlsServer.getAddress().getPort();
            for (JsonElement e : speed.getAsJsonArray("servers")) {
                e.getAsJsonObject().addProperty("url", tls + "speedtest/upload.php");
                e.getAsJsonObject().addProperty("host", host);
            }
            sendJson(exchange, 200, GSON.toJson(speed));
        } else if (name.equals("upload.php")) {
            long size = 0;
            byte[] buffer = new byte[64 * 1024];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(buffer)) > 0; ) size += n;
            send(exchange, 200, "text/plain", ("size=" + size).getBytes(StandardCharsets.UTF_8));
        } else if (name.matches("random\\d+x\\d+\\.jpg")) {
            int side = Math.min(Integer.parseInt(name.substring(6, name.indexOf('x'))), 4000);
            byte[] body = new byte[side * side];
            RANDOM.nextBytes(body);
            send(exchange, 200, "image/jpeg", body);
        } else {
            sendJson(exchange, 404, GSON.toJson(result(false, "Not found")));
        }
    }

    // ---- helpers ----

    private static Account newAccount(String name, String email, String password, String device) {
        Account account = new Account();
        account.name = name;
        account.email = email.trim().toLowerCase();
        account.password = password;
        account.registrationDevice = device;
        accounts.put(account.email, account);
        return account;
    }

    private static JsonObject signedIn(Account account, String device) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Session session = new Session();
        session.account = account;
        session.deviceId = device;
        sessions.put(token, session);
        JsonObject answer = result(true, account.name);
        answer.addProperty("additional_1", token);
        return answer;
    }

    private static Set<String> devices(Account account) {
        Set<String> devices = new LinkedHashSet<>();
        for (Session s : sessions.values()) {
            if (s.account == account) devices.add(s.deviceId);
        }
        return devices;
    }

    private static boolean sells(String packageId) {
        for (String key : new String[]{"packages", "test_packages"}) {
            if (!data.has(key) || !data.get(key).isJsonArray()) continue;
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (packageId.equals(str(e.getAsJsonObject(), "package_id"))) return true;
            }
        }
        return false;
    }

    private static JsonObject config() {
        return data.getAsJsonObject("config");
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return header.substring("Bearer ".length()).trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
