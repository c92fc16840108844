/*
 * Stand-in for the app's servers. One loopback HTTP server answers for every sub-host the app
 * builds (dev., apis., openapi., clouddisk., traffic., static., www. of the data/config domain);
 * it dispatches on the first label of the Host header and the path. Replies are computed from
 * Store (seed.json plus in-memory state). The licence check plat/sdkAuth always refuses, and
 * traffic recharge (payment) is always refused.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** Sub-host names the app builds in front of its domains. */
    static final Set<String> HOSTS = Set.of("dev", "apis", "openapi", "oauth", "clouddisk", "share",
            "static", "traffic", "s", "appext", "www");

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor;
    final Store store;

    private StubServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port with the seed data. */
    public static StubServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, executor, store);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        System.out.println("[stubserver] listening on 127.0.0.1:" + port);
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Texts of the SMS the server has "sent" to a number (verify codes, new passwords). */
    public List<String> messagesTo(String number) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (String[] m : store.outbox) if (m[0].equals(number)) out.add(m[1]);
        }
        return out;
    }

    /** The friends the server keeps for a user. */
    public List<String> friendsOf(String user) {
        synchronized (store) {
            return new ArrayList<>(store.friendsOf(user));
        }
    }

    /** The members of a group or mass list as the server keeps them (empty when it doesn't exist). */
    public List<String> membersOf(String teamId) {
        synchronized (store) {
            Store.Team t = store.teams.get(teamId);
            return t == null ? new ArrayList<>() : new ArrayList<>(t.members);
        }
    }

    /** Lets every access token issued so far run out now: the server knows none of them any more. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** The ids of the groups ("team") or mass lists ("mass") that a user is in, as the server keeps them. */
    public List<String> teamsOf(String user, String kind) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Team t : store.teams.values()) if (t.kind.equals(kind) && t.members.contains(user)) out.add(t.id);
            return out;
        }
    }

    /** The owner (first) and the admins of a group as the server keeps them (empty when it doesn't exist). */
    public List<String> ownerAndAdminsOf(String teamId) {
        synchronized (store) {
            Store.Team t = store.teams.get(teamId);
            List<String> out = new ArrayList<>();
            if (t != null) {
                out.add(t.owner);
                out.addAll(t.admins);
            }
            return out;
        }
    }

    /** A user's name-card fields as the server keeps them. */
    public Map<String, String> cardOf(String user) {
        synchronized (store) {
            return new HashMap<>(store.user(user).card);
        }
    }

    /** A user's traffic balance in MB as the server keeps it. */
    public int trafficOf(String user) {
        synchronized (store) {
            return store.user(user).traffic;
        }
    }

    /** A user's avatar url as the server keeps it. */
    public String headUrlOf(String user) {
        synchronized (store) {
            return store.user(user).headUrl;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }

    // ================================================================ HTTP plumbing

    static final class Req {
        String method, label, domain, path, contentType;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Headers headers;
        byte[] body;
        private JsonObject json;

        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON: treated as an empty object
                    }
                }
            }
            return json;
        }

        /** A request value from the JSON body, a url-encoded form or the query. */
        String s(String key) {
            JsonElement e = json().get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (form.containsKey(key)) return form.get(key);
            return query.getOrDefault(key, "");
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = json().get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(Store.normalize(x.getAsString()));
            return out;
        }
    }

    static final class Resp {
        final int status;
        final byte[] body;
        final String type;

        Resp(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** An error answer: the app reads these HTTP status codes (401, 403, 404, 400, ...). */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.headers = ex.getRequestHeaders();
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = String.valueOf(r.headers.getFirst("Content-Type"));
            String host = String.valueOf(r.headers.getFirst("Host")).toLowerCase(Locale.ROOT);
            r.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
            }
            int dot = host.indexOf('.');
            String first = dot > 0 ? host.substring(0, dot) : "";
            if (HOSTS.contains(first)) {
                r.label = first;
                r.domain = host.substring(dot + 1);
            } else {
                // bare domain, or an address such as 127.0.0.1: the sub-host may lead the path
                r.label = "";
                r.domain = host;
                int slash = r.path.indexOf('/');
                String seg = slash > 0 ? r.path.substring(0, slash) : r.path;
                if (HOSTS.contains(seg) && (host.startsWith("127.") || host.startsWith("localhost"))) {
                    r.label = seg;
                    r.path = slash > 0 ? r.path.substring(slash + 1) : "";
                }
            }
            if ("OPTIONS".equals(r.method)) {
                resp = new Resp(204, new byte[0], "text/plain");
            } else {
                synchronized (store) {
                    resp = dispatch(r);
                }
            }
        } catch (Fail f) {
            resp = error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, String.valueOf(e));
        }
        byte[] body = resp.body;
        if (resp.type.startsWith("application/json") || resp.type.startsWith("text/")) {
            String domain = r.domain == null ? "" : r.domain;
            String name = domain.contains(":") ? domain.substring(0, domain.indexOf(':')) : domain;
            body = new String(body, StandardCharsets.UTF_8).replace("${D}", domain).replace("${N}", name)
                    .getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stubserver] " + r.method + " " + r.label + " /" + r.path + " -> " + resp.status);
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", resp.type);
        h.set("Access-Control-Allow-Origin", "*");
        h.set("Access-Control-Allow-Headers", "Content-Type, Authorization");
        h.set("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String v = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            into.put(k, v);
        }
    }

    // ================================================================ JSON helpers

    static Resp json(JsonElement e) {
        return json(200, e);
    }

    static Resp json(int status, JsonElement e) {
        return new Resp(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** The {code, message, data} form the app's HttpResponBean beans read; "00" is success. */
    static Resp wrapped(JsonElement data) {
        JsonObject o = obj("code", "00", "message", "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(o);
    }

    static Resp error(int status, String message) {
        return json(status, obj("code", String.valueOf(status), "message", message));
    }

    /** Builds a JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** p equals route, with or without a trailing slash. */
    static boolean eq(String p, String route) {
        return p.equals(route) || p.equals(route + "/");
    }

    /** What follows route in p (no leading slash), or null when p is not under route. */
    static String after(String p, String route) {
        if (!p.startsWith(route)) return null;
        String rest = p.substring(route.length());
        return rest.startsWith("/") ? rest.substring(1) : rest;
    }

    /** The signed-in user from the bearer token; 401 otherwise (the app then fetches a new token). */
    private String need(Req r) {
        String auth = String.valueOf(r.headers.getFirst("Authorization"));
        String token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : r.query.get("access_token");
        String user = store.userOfToken(token);
        // apis. requests of the app carry Basic user:md5(password) (or the SIP token), and a
        // retried one adds a Bearer header after it: any one valid credential signs the user in
        for (String each : r.headers.getOrDefault("Authorization", List.of())) {
            if (user != null) break;
            if (each.regionMatches(true, 0, "Bearer ", 0, 7)) {
                user = store.userOfToken(each.substring(7).trim());
            } else if (each.regionMatches(true, 0, "Basic ", 0, 6)) {
                String[] basic = decodeBasic(each);
                if (basic != null && store.checkPassword(store.user(basic[0]), basic[1])) user = store.user(basic[0]).username;
            }
        }
        if (user == null) throw new Fail(401, "missing, unknown or expired access token");
        return user;
    }

    // ================================================================ dispatcher

    private Resp dispatch(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("stub/")) return tools(r, p.substring(5));
        switch (r.label) {
            case "dev":
                return dev(r, p);
            case "openapi":
            case "oauth":
                return oauth(r, p);
            case "apis":
                return p.startsWith("web/") ? page(p.substring(4)) : apis(r, p);
            case "clouddisk":
                return disk(r, p);
            case "traffic":
                return traffic(r, p.startsWith("apis/") ? p.substring(5) : p);
            case "static":
            case "www":
            case "":
                return page(p.isEmpty() ? "index.html" : p);
            default:
                throw new Fail(404, "nothing served on host " + r.label);
        }
    }

    private Resp page(String name) throws IOException {
        if (name.startsWith("faces/")) {
            // a sticker package: its zip, or one file of it
            byte[] face = store.face(name.substring("faces/".length()));
            if (face == null) throw new Fail(404, "no sticker " + name);
            return new Resp(200, face, name.contains("_data/") ? "image/gif" : "application/zip");
        }
        if (name.startsWith("sites/") && name.endsWith(".zip")) {
            // a local H5 site (the config's h5Url): its folder zipped
            byte[] zip = store.siteZip(name.substring("sites/".length(), name.length() - ".zip".length()));
            if (zip == null) throw new Fail(404, "no site " + name);
            return new Resp(200, zip, "application/zip");
        }
        byte[] b = store.page(name);
        if (b == null) throw new Fail(404, "no page " + name);
        String type = name.endsWith(".html") ? "text/html;charset=UTF-8"
                : name.endsWith(".js") ? "text/javascript;charset=UTF-8" : "application/octet-stream";
        return new Resp(200, b, type);
    }

    /** Helpers for whoever drives the app: the SMS outbox. */
    private Resp tools(Req r, String op) {
        if (eq(op, "outbox")) {
            JsonArray a = new JsonArray();
            for (String[] m : store.outbox) {
                if (r.query.getOrDefault("to", m[0]).equals(m[0])) a.add(obj("to", m[0], "text", m[1], "time", Long.parseLong(m[2])));
            }
            return json(a);
        }
        throw new Fail(404, "unknown tool " + op);
    }

    // ================================================================ 1. start: config host (dev.)

    private Resp dev(Req r, String p) throws IOException {
        String t;
        if ((t = after(p, "cache/plat/getTabsByGuid")) != null) {
            JsonObject out = config(t).deepCopy();
            for (String serverOnly : new String[]{"jsDomains", "ad", "inform", "versions"}) out.remove(serverOnly);
            for (JsonElement tab : Store.arr(out, "tabs")) {
                JsonObject o = tab.getAsJsonObject();
                // the app reads "param" as a JSON string (HomeTabData.param)
                if (o.has("param") && !o.get("param").isJsonPrimitive()) o.addProperty("param", GSON.toJson(o.get("param")));
            }
            return json(out);
        }
        if ((t = after(p, "cache/plat/getJsDomainsByGuid")) != null) {
            return json(Store.arr(config(t), "jsDomains"));
        }
        if ((t = after(p, "cache/plat/getAdByGuid")) != null) {
            JsonElement ad = config(t).get("ad");
            if (ad == null || !ad.isJsonObject()) throw new Fail(404, "no advert for this app");
            return json(ad);
        }
        if ((t = after(p, "plat/getUrlByGuidAndType")) != null) {
            int slash = t.lastIndexOf('/');
            String type = slash >= 0 ? t.substring(slash + 1) : "";
            // type 0: the app's installation package, the newest of the config's versions
            JsonObject newest = null;
            for (JsonElement e : Store.arr(config(slash >= 0 ? t.substring(0, slash) : t), "versions")) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
            }
            if (!"0".equals(type) || newest == null) throw new Fail(404, "no url of type " + type);
            JsonObject out = newest.deepCopy();
            out.addProperty("type", type);
            return json(out);
        }
        if ((t = after(p, "plat/getInformByGuid")) != null) {
            String inform = Store.str(config(t), "inform");
            return json(obj("content", inform.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(inform)));
        }
        if (eq(p, "plat/sdkAuth")) {
            // The licence check stays in force: this stand-in accepts no key.
            System.out.println("[stubserver] sdkAuth refused for domain=" + r.s("domain") + " platform=" + r.s("platformType"));
            return json(obj("code", "01", "message", "authentication failed: licence key not accepted", "data", JsonNull.INSTANCE));
        }
        if (eq(p, "dev/face/list")) {
            // the sticker packages (Expression beans): zip at url, files at baseUrl + name
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.arr(store.seed, "faces")) {
                String tag = Store.str(e.getAsJsonObject(), "tag");
                String base = "http://static.${D}/faces/" + tag;
                out.add(obj("tag", tag, "pkName", Store.str(e.getAsJsonObject(), "name"),
                        "pkDesc", Store.str(e.getAsJsonObject(), "desc"), "url", base,
                        "baseUrl", base + "_data/", "coverUrl", base + "_data/coverImg"));
            }
            return json(out);
        }
        if ((t = after(p, "dev/face/check")) != null) {
            return json(obj("exists", store.faceEntry(t) != null));
        }
        if (eq(p, "cache/dev/getThemes")) {
            return json(Store.arr(store.seed, "themes"));
        }
        if (eq(p, "plat/v1/appLog")) {
            Files.write(store.fileDir.resolve("applog-" + System.currentTimeMillis() + ".txt"), r.body);
            return json(obj("code", "00", "message", "log stored"));
        }
        throw new Fail(404, "unknown dev path " + p);
    }

    private JsonObject config(String guid) {
        JsonObject c = store.config(guid);
        if (c == null) throw new Fail(404, "no config for " + guid);
        return c;
    }

    // ================================================================ 2. account: OAuth host (openapi.)

    private Resp oauth(Req r, String p) {
        if (eq(p, "mauth/oauth2/login")) {
            String[] basic = basicCredentials(r);
            String name = basic != null ? basic[0] : r.s("username");
            String pass = basic != null ? basic[1] : r.s("password");
            Store.User u = store.user(name);
            // 401 is what the app reads as "invalid user or password"
            if (!store.checkPassword(u, pass)) throw new Fail(401, "invalid username or password");
            return json(oauthReply(u, store.issueToken(u.username)));
        }
        if (eq(p, "mauth/oauth2/token")) {
            Store.Token old = store.refreshTokens.remove(r.s("refresh_token"));
            if (old == null || store.user(old.user) == null) throw new Fail(401, "invalid refresh token");
            store.tokens.remove(old.value);
            return json(oauthReply(store.user(old.user), store.issueToken(old.user)));
        }
        if (eq(p, "mauth/oauth2/sip/token")) {
            String user = need(r);
            String token = store.randomHex(16);
            store.sipTokens.values().remove(user);
            store.sipTokens.put(token, user);
            return wrapped(new JsonPrimitive(token));
        }
        if (eq(p, "mauth/app/token")) {
            return wrapped(new JsonPrimitive(store.issueToken(need(r)).value));
        }
        if (eq(p, "mauth/bin/tang/code")) {
            String user = need(r);
            String clientId = r.s("clientId");
            if (clientId.isEmpty()) throw new Fail(400, "clientId missing");
            String code = store.randomHex(8);
            store.verifyCodes.put("auth:" + code, user + "|" + clientId);
            return wrapped(new JsonPrimitive(code));
        }
        if (eq(p, "mauth/session/attribute/list")) {
            return wrapped(sessionAttributes(need(r), r.domain));
        }
        if (eq(p, "mauth/session/attribute")) {
            String user = need(r);
            String session = r.s("sessionId");
            if (session.isEmpty()) throw new Fail(400, "sessionId missing");
            Map<String, Set<String>> target;
            if ("TOP".equals(r.s("type"))) target = store.topSessions;
            else if ("NO_ACCEPT".equals(r.s("type"))) target = store.muteSessions;
            else throw new Fail(400, "type must be TOP or NO_ACCEPT");
            Set<String> set = target.computeIfAbsent(user, k -> new LinkedHashSet<>());
            if (Boolean.parseBoolean(r.s("cancel"))) set.remove(session);
            else set.add(session);
            return wrapped(sessionAttributes(user, r.domain));
        }
        throw new Fail(404, "unknown oauth path " + p);
    }

    private static String[] basicCredentials(Req r) {
        String auth = String.valueOf(r.headers.getFirst("Authorization"));
        if (!auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        return decodeBasic(auth);
    }

    /** user and password of a "Basic ..." header value, or null. */
    private static String[] decodeBasic(String auth) {
        String plain = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = plain.indexOf(':');
        return colon < 0 ? null : new String[]{plain.substring(0, colon), plain.substring(colon + 1)};
    }

    /** The Oauth2Login bean: token fields plus the user's name and avatar. */
    private JsonObject oauthReply(Store.User u, Store.Token t) {
        long seconds = Math.max(0, (t.expires - System.currentTimeMillis()) / 1000);
        return obj("token_type", "bearer", "access_token", t.value, "expires_in", String.valueOf(seconds),
                "refresh_token", t.refresh, "username", u.username, "cnname", u.cnname, "headUrl", u.headUrl);
    }

    private JsonObject sessionAttributes(String user, String domain) {
        JsonObject o = obj("id", user, "domain", domain, "userId", user);
        // a list the user never set stays null, so the app uploads its local one first
        if (store.topSessions.containsKey(user)) o.add("topList", strings(store.topSessions.get(user)));
        if (store.muteSessions.containsKey(user)) o.add("muteList", strings(store.muteSessions.get(user)));
        return o;
    }

    // ================================================================ 2./3. API host (apis.)

    private Resp apis(Req r, String p) {
        String t;
        if (eq(p, "passport/login")) {
            String[] basic = basicCredentials(r);
            Store.User u = basic != null ? store.user(basic[0]) : store.user(need(r));
            if (basic != null && !store.checkPassword(u, basic[1])) throw new Fail(401, "invalid username or password");
            return json(profile(u));
        }
        if (eq(p, "passport/findPassword")) return findPassword(r);
        if (eq(p, "register/getVerifyCode") || eq(p, "register3/getVerifyCode")) return verifyCode(r);
        if (eq(p, "register/createUser") || eq(p, "register3/createUser")) return createUser(r);
        if (p.startsWith("pay/")) throw new Fail(402, "payment is not available");

        String me = need(r);
        if (eq(p, "users/v2/password")) {
            String pw = r.s("password");
            if (pw.length() < 6) throw new Fail(400, "the password needs at least 6 characters");
            store.user(me).password = pw;
            return json(obj("code", "00", "message", "password changed"));
        }
        if (eq(p, "users/show")) return json(profile(store.user(me)));
        if ((t = after(p, "users/showOther")) != null) return json(person(known(t.isEmpty() ? r.s("username") : t), false));
        if ((t = after(p, "users/showFriend")) != null) return json(person(known(t.isEmpty() ? r.s("username") : t), true));
        if (eq(p, "users/exists")) return json(person(known(r.s("username")), false));
        if (eq(p, "users/existsBatch")) {
            List<String> found = new ArrayList<>();
            for (String n : r.list("usernames")) if (store.users.containsKey(n) && !found.contains(n)) found.add(n);
            return json(obj("usernames", strings(found)));
        }
        if (eq(p, "users/fuzzyMatch")) {
            String key = r.s("key").trim().toLowerCase(Locale.ROOT);
            if (key.isEmpty()) throw new Fail(400, "key missing");
            JsonArray a = new JsonArray();
            for (Store.User u : store.users.values()) {
                if (a.size() < 64 && (u.username.contains(key) || u.cnname.toLowerCase(Locale.ROOT).contains(key))) a.add(person(u, false));
            }
            return json(a);
        }
        if (eq(p, "users/relations")) {
            List<String> teams = new ArrayList<>(), masses = new ArrayList<>();
            for (Store.Team g : store.teams.values()) {
                if (g.members.contains(me)) ("team".equals(g.kind) ? teams : masses).add(g.id);
            }
            return json(obj("friends", strings(store.friendsOf(me)), "teams", strings(teams), "masses", strings(masses)));
        }
        if (eq(p, "users/cardDef")) return json(obj("properties", Store.arr(store.seed, "cardProperties")));
        if (eq(p, "users/setExt")) {
            List<String> props = new ArrayList<>(), values = new ArrayList<>();
            for (JsonElement e : Store.arr(r.json(), "properties")) props.add(e.getAsString());
            for (JsonElement e : Store.arr(r.json(), "values")) values.add(e.isJsonNull() ? "" : e.getAsString());
            if (props.isEmpty() || props.size() != values.size()) throw new Fail(400, "properties and values must pair up");
            Store.User u = store.user(me);
            for (int i = 0; i < props.size(); i++) u.card.put(props.get(i), values.get(i));
            return json(profile(u));
        }
        if (eq(p, "address/listAll")) return json(addressBook(me));
        if (eq(p, "address/publicAccount")) return json(subscribedAccounts(me));
        if ((t = after(p, "publicAccount/")) != null) return publicAccount(r, me, t);
        if ((t = after(p, "friend/")) != null) return friend(r, me, t);
        if ((t = after(p, "team/")) != null) return team(r, me, "team", t);
        if ((t = after(p, "mass/")) != null) return team(r, me, "mass", t);
        if ((t = after(p, "receipt/v2/")) != null) return receipt(me, t);
        throw new Fail(404, "unknown api path " + p);
    }

    private Store.User known(String name) {
        Store.User u = store.user(name);
        if (u == null) throw new Fail(404, "no such user " + name);
        return u;
    }

    /** UserProfile as the app stores it: card is a JSON string of the user's card fields. */
    private JsonObject profile(Store.User u) {
        return obj("username", u.username, "cnname", u.cnname, "headUrl", u.headUrl,
                "card", GSON.toJson(u.card), "depts", strings(store.depts(u.username)), "updateTime", u.created);
    }

    /** UsersExists / UsersShowOthers / FriendInfo responses. */
    private JsonObject person(Store.User u, boolean asFriend) {
        JsonObject o = obj("username", u.username, "cnname", u.cnname, "headUrl", u.headUrl,
                "depts", strings(store.depts(u.username)));
        if (asFriend) o.addProperty("tag", Store.str(store.seed, "friendTag"));
        return o;
    }

    /** The registration signature, when sent, is md5(username + ":" + salt). */
    private void checkKey(Req r, String username) {
        String key = r.s("key");
        String salt = Store.str(store.seed, "signSalt");
        if (!key.isEmpty() && !salt.isEmpty() && !Store.md5(username + ":" + salt).equalsIgnoreCase(key)) {
            throw new Fail(403, "bad request signature");
        }
    }

    /** The message backup of each user (recent/saveMsgFile): user -> stored file id. */
    private final Map<String, String> msgBackups = new HashMap<>();

    /** Receipt messages: id -> sender, target, and its readers (username -> read time, "" while unread). */
    private final Map<String, Object[]> receipts = new HashMap<>();

    /** receipt/v2/new/{group, mass or user}, set/{id} (the caller has read it), get/{id} (who has and hasn't). */
    @SuppressWarnings("unchecked")
    private Resp receipt(String me, String op) {
        int slash = op.indexOf('/');
        String action = slash > 0 ? op.substring(0, slash) : op;
        String arg = slash > 0 ? op.substring(slash + 1).replaceAll("/+$", "") : "";
        if (arg.isEmpty()) throw new Fail(400, "receipt " + action + " needs a target or id");
        if ("new".equals(action)) {
            Store.Team team = store.teams.get(arg);
            List<String> readers = new ArrayList<>();
            if (team != null) {
                if (Store.memberType(team, me) < 0) throw new Fail(403, "not a member of " + arg);
                readers.addAll(team.members);
            } else {
                readers.add(known(arg).username);
            }
            readers.remove(me);
            Map<String, String> readTimes = new java.util.LinkedHashMap<>();
            for (String reader : readers) readTimes.put(reader, "");
            String id = store.randomHex(12);
            receipts.put(id, new Object[]{me, arg, readTimes});
            return json(obj("id", id));
        }
        Object[] receipt = receipts.get(arg);
        if (receipt == null) throw new Fail(404, "no receipt " + arg);
        Map<String, String> readTimes = (Map<String, String>) receipt[2];
        if ("set".equals(action)) {
            if (!readTimes.containsKey(me)) throw new Fail(403, "the receipt is not addressed to " + me);
            if (readTimes.get(me).isEmpty()) {
                readTimes.put(me, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
            }
            int unread = 0;
            for (String time : readTimes.values()) if (time.isEmpty()) unread++;
            return json(obj("id", arg, "unread", unread));
        }
        if ("get".equals(action)) {
            if (!me.equals(receipt[0]) && !readTimes.containsKey(me)) throw new Fail(403, "not a party of receipt " + arg);
            JsonArray read = new JsonArray(), unread = new JsonArray();
            for (Map.Entry<String, String> e : readTimes.entrySet()) {
                if (e.getValue().isEmpty()) unread.add(obj("username", e.getKey()));
                else read.add(obj("username", e.getKey(), "readTime", e.getValue()));
            }
            return json(obj("readMembers", read, "unReadMembers", unread));
        }
        throw new Fail(404, "unknown receipt path " + op);
    }

    private Resp findPassword(Req r) {
        Store.User u = known(r.s("username"));
        checkKey(r, u.username);
        u.password = store.randomDigits(8);
        store.sendSms(u.username, "Your new password is " + u.password);
        return json(obj("code", "00", "message", "a new password was sent by SMS"));
    }

    private Resp verifyCode(Req r) {
        String name = Store.normalize(r.s("username"));
        if (!name.matches("\\d{5,20}")) throw new Fail(400, "the username must be a phone number");
        if (store.users.containsKey(name)) throw new Fail(400, "this number is already registered");
        checkKey(r, name);
        String code = store.randomDigits(6);
        store.verifyCodes.put(name, code);
        store.sendSms(name, "Your verify code is " + code);
        return json(obj("code", "00", "message", "verify code sent"));
    }

    private Resp createUser(Req r) {
        String name = Store.normalize(r.s("username"));
        checkKey(r, name);
        if (store.users.containsKey(name)) throw new Fail(400, "this number is already registered");
        String code = store.verifyCodes.get(name);
        if (code == null || !code.equals(r.s("verifyCode").trim())) throw new Fail(400, "wrong verify code");
        if (r.s("password").length() < 6) throw new Fail(400, "the password needs at least 6 characters");
        Store.User u = new Store.User();
        u.username = name;
        u.password = r.s("password");
        u.cnname = r.s("displayName").isEmpty() ? name : r.s("displayName");
        store.users.put(name, u);
        store.verifyCodes.remove(name);
        return json(person(u, false));
    }

    /** EduContactsGroup list: one group per org unit (type 2), then the user's friends (type 3). */
    private JsonArray addressBook(String me) {
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<String>> unit : store.orgUnits().entrySet()) {
            groups.add(contactGroup(unit.getKey(), "2", unit.getValue()));
        }
        if (!store.friendsOf(me).isEmpty()) {
            groups.add(contactGroup(Store.str(store.seed, "friendTag"), "3", store.friendsOf(me)));
        }
        return groups;
    }

    private JsonObject contactGroup(String tag, String type, Iterable<String> members) {
        JsonArray items = new JsonArray();
        for (String m : members) {
            Store.User u = store.user(m);
            if (u != null) items.add(obj("username", u.username, "displayName", u.cnname, "headUrl", u.headUrl,
                    "type", 0, "department", strings(store.depts(m))));
        }
        return obj("tag", tag, "type", type, "items", items);
    }

    // ---------------------------------------------------------------- public accounts (publicAccount/)

    /** The EduContactsGroup of the accounts the user subscribes to (group type 1: public accounts). */
    private JsonObject subscribedAccounts(String me) {
        JsonArray items = new JsonArray();
        for (Store.PublicAccount pa : store.publicAccounts.values()) {
            if (pa.subscribers.contains(me)) {
                items.add(obj("username", pa.spcode, "displayName", pa.name, "headUrl", pa.iconUrl, "type", 0));
            }
        }
        return obj("tag", Store.str(store.seed, "publicAccountTag"), "type", "1", "items", items);
    }

    /** search {name}; subscribe, unsubscribe, canCancelSubscription, getDetail[/id], getMenus[/id], setAcceptMsg {spcode}. */
    private Resp publicAccount(Req r, String me, String op) {
        if (eq(op, "search")) {
            String key = r.s("name").trim().toLowerCase(Locale.ROOT);
            if (key.isEmpty()) throw new Fail(400, "name missing");
            JsonArray a = new JsonArray();
            for (Store.PublicAccount pa : store.publicAccounts.values()) {
                if (pa.name.toLowerCase(Locale.ROOT).contains(key)) {
                    a.add(obj("spcode", pa.spcode, "iconUrl", pa.iconUrl, "name", pa.name, "introduce", pa.introduce,
                            "subscribe", pa.subscribers.contains(me)));
                }
            }
            return json(a);
        }
        String t, spcode = r.s("spcode");
        if ((t = after(op, "getDetail")) != null && !t.isEmpty()) spcode = t.replaceAll("/+$", "");
        if ((t = after(op, "getMenus")) != null && !t.isEmpty()) spcode = t.replaceAll("/+$", "");
        Store.PublicAccount pa = store.publicAccounts.get(spcode);
        if (pa == null) throw new Fail(404, "no such public account " + spcode);
        boolean subscribed = pa.subscribers.contains(me);
        if (eq(op, "subscribe")) {
            pa.subscribers.add(me);
            return json(obj("result", true));
        }
        if (eq(op, "unsubscribe")) {
            if (!subscribed) throw new Fail(400, "not subscribed to " + spcode);
            pa.subscribers.remove(me);
            pa.refusingMsg.remove(me);
            return json(obj("result", false));
        }
        if (eq(op, "canCancelSubscription")) return json(obj("result", subscribed));
        if (after(op, "getMenus") != null) return json(pa.menu);
        if (eq(op, "setAcceptMsg")) {
            if (!subscribed) throw new Fail(403, "not subscribed to " + spcode);
            if (Boolean.parseBoolean(r.s("acceptMsg"))) pa.refusingMsg.remove(me);
            else pa.refusingMsg.add(me);
        } else if (after(op, "getDetail") == null) {
            throw new Fail(404, "unknown publicAccount path " + op);
        }
        return json(obj("spcode", pa.spcode, "name", pa.name, "iconUrl", pa.iconUrl, "introduce", pa.introduce,
                "acceptMsg", pa.subscribers.contains(me) && !pa.refusingMsg.contains(me),
                "canSubscribe", !pa.subscribers.contains(me), "admins", strings(pa.admins)));
    }

    // ---------------------------------------------------------------- friends

    private Resp friend(Req r, String me, String op) {
        if (eq(op, "list")) {
            JsonArray a = new JsonArray();
            for (String f : store.friendsOf(me)) {
                Store.User u = store.user(f);
                a.add(obj("username", u.username, "nickname", u.cnname, "avatarUrl", u.headUrl));
            }
            return json(obj("friends", a));
        }
        boolean add = eq(op, "add");
        if (!add && !eq(op, "remove")) throw new Fail(404, "unknown friend path " + op);
        List<String> done = new ArrayList<>();
        for (String n : r.list("usernames")) {
            if (n.equals(me) || !store.users.containsKey(n)) continue;
            if (add) store.befriend(me, n);
            else store.unfriend(me, n);
            done.add(n);
        }
        if (done.isEmpty()) throw new Fail(404, "none of these users can be " + (add ? "added" : "removed"));
        return json(obj("usernames", strings(done)));
    }

    // ---------------------------------------------------------------- groups (team/) and mass lists (mass/)

    private Resp team(Req r, String me, String kind, String op) {
        String t;
        if (eq(op, "list")) {
            JsonArray a = new JsonArray();
            for (Store.Team g : store.teams.values()) if (g.kind.equals(kind) && g.members.contains(me)) a.add(groupJson(g, me));
            return json(a);
        }
        if (eq(op, "create")) {
            Store.Team g = new Store.Team();
            g.kind = kind;
            g.id = store.newId("team".equals(kind) ? "_group_" : "_mas_");
            g.owner = me;
            g.members.add(me);
            for (String m : r.list("members")) store.addMember(g, m);
            if (g.members.size() < 2) throw new Fail(400, "a group needs at least one other known member");
            g.introduction = r.s("introduction");
            g.name = r.s("name");
            if (g.name.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (String m : g.members) names.add(store.user(m).cnname);
                g.name = String.join(", ", names);
            }
            store.teams.put(g.id, g);
            return json(obj("id", g.id));
        }
        String base = op.endsWith("/") ? op.substring(0, op.length() - 1) : op;
        boolean bodyOp = Set.of("modify", "addMembers", "removeMembers", "replaceMembers", "admin", "owner").contains(base);
        if (!bodyOp && (t = after(op, "get")) != null) return json(groupJson(member(kind, id(r, t), me), me));
        if (!bodyOp && (t = after(op, "members")) != null) return json(groupJson(member(kind, id(r, t), me), me).get("members"));
        if (!bodyOp && (t = after(op, "quit")) != null) {
            Store.Team g = member(kind, id(r, t), me);
            if (me.equals(g.owner)) throw new Fail(403, "the owner cannot quit; transfer the group or dissolve it");
            g.members.remove(me);
            g.admins.remove(me);
            g.updateTime = System.currentTimeMillis();
            return json(obj("id", g.id, "memberCount", g.members.size()));
        }
        if (!bodyOp && (t = after(op, "remove")) != null) {
            Store.Team g = member(kind, id(r, t), me);
            if (!me.equals(g.owner)) throw new Fail(403, "only the owner can dissolve the group");
            JsonObject last = groupJson(g, me);
            store.teams.remove(g.id);
            return json(last);
        }
        Store.Team g = member(kind, r.s("id"), me);
        int myType = Store.memberType(g, me);
        if (eq(op, "modify")) {
            if (myType > 1 || ("mass".equals(kind) && myType != 0)) throw new Fail(403, "only the owner or an admin can modify");
            if (!r.s("name").isEmpty()) g.name = r.s("name");
            if (r.json().has("introduction")) g.introduction = r.s("introduction");
            if (r.json().has("content")) g.content = r.s("content");
        } else if (eq(op, "addMembers")) {
            int before = g.members.size();
            for (String m : r.list("members")) store.addMember(g, m);
            if (g.members.size() == before) throw new Fail(400, "no new known member in the request");
        } else if (eq(op, "removeMembers")) {
            for (String m : r.list("members")) {
                int type = Store.memberType(g, m);
                if (type < 0) continue;
                if (type == 0 || (myType != 0 && (myType != 1 || type != 9))) throw new Fail(403, "not allowed to remove " + m);
                g.members.remove(m);
                g.admins.remove(m);
            }
        } else if (eq(op, "replaceMembers")) {
            if (myType != 0) throw new Fail(403, "only the owner can replace the members");
            g.members.clear();
            g.members.add(g.owner);
            for (String m : r.list("members")) store.addMember(g, m);
            g.admins.retainAll(g.members);
        } else if (eq(op, "admin")) {
            if (myType != 0) throw new Fail(403, "only the owner can set admins");
            boolean set = !"false".equals(r.s("type"));
            for (String m : r.list("admin")) {
                if (Store.memberType(g, m) < 1) continue;
                g.admins.remove(m);
                if (set) g.admins.add(m);
            }
        } else if (eq(op, "owner")) {
            if (myType != 0) throw new Fail(403, "only the owner can hand the group over");
            String next = Store.normalize(r.s("userName"));
            if (Store.memberType(g, next) < 1) throw new Fail(400, next + " is not a member");
            g.admins.remove(next);
            g.owner = next;
        } else {
            throw new Fail(404, "unknown " + kind + " path " + op);
        }
        g.updateTime = System.currentTimeMillis();
        return json(groupJson(g, me));
    }

    private static String id(Req r, String tail) {
        return tail.isEmpty() ? r.s("id") : tail;
    }

    /** The group; 404 when it does not exist (the app then drops it), 403 when me is not in it. */
    private Store.Team member(String kind, String id, String me) {
        Store.Team g = store.teams.get(id);
        if (g == null || !g.kind.equals(kind)) throw new Fail(404, "no such " + kind + " " + id);
        if (!g.members.contains(me)) throw new Fail(403, "not a member of " + id);
        return g;
    }

    /** The Group bean (members as GroupMember: type 0 owner, 1 admin, 9 member). */
    private JsonObject groupJson(Store.Team g, String viewer) {
        JsonArray members = new JsonArray();
        for (String m : store.orderedMembers(g)) {
            Store.User u = store.user(m);
            if (u == null) continue;
            members.add(obj("userName", u.username, "username", u.username, "displayName", u.cnname,
                    "convertName", u.cnname.toLowerCase(Locale.ROOT).replace(" ", ""), "headUrl", u.headUrl,
                    "type", Store.memberType(g, m)));
        }
        int viewerType = Store.memberType(g, viewer);
        return obj("id", g.id, "name", g.name, "headUrl", g.headUrl, "admin", g.owner, "introduction", g.introduction,
                "content", g.content, "memberCount", members.size(), "updateTime", g.updateTime,
                "isAutherized", viewerType == 0 || viewerType == 1 ? 1 : 0,
                "readOnly", "mass".equals(g.kind) && viewerType != 0, "members", members);
    }

    // ================================================================ 4. cloud disk (clouddisk.)

    private Resp disk(Req r, String p) throws IOException {
        String op = after(p, "disk/");
        if (op == null) throw new Fail(404, "unknown disk path " + p);
        String t;
        if ((t = after(op, "download")) != null) {
            String id = t.contains("/") ? t.substring(0, t.indexOf('/')) : t;
            Store.StoredFile f = store.files.get(id);
            if (f == null) throw new Fail(404, "no such file");
            return new Resp(200, Files.readAllBytes(f.path), f.mime);
        }
        String me = need(r);
        if (eq(op, "info")) {
            long total = store.diskQuota(), used = store.usedSpace(me);
            int docs = 0, pics = 0, media = 0, other = 0, all = 0;
            for (Store.StoredFile f : store.files.values()) {
                if (!me.equals(f.owner) || !"disk".equals(f.purpose)) continue;
                all++;
                String name = f.name.toLowerCase(Locale.ROOT);
                if (f.mime.startsWith("image/")) pics++;
                else if (f.mime.startsWith("video/") || f.mime.startsWith("audio/")) media++;
                else if (name.matches(".*\\.(pdf|docx?|xlsx?|pptx?|txt|rtf|wps)$")) docs++;
                else other++;
            }
            return json(obj("expireDate", Store.str(store.seed, "diskExpireDate"), "totalSpace", total, "usedSpace", used,
                    "freeSpace", Math.max(0, total - used), "docCount", docs, "picCount", pics, "videoCount", media,
                    "otherCount", other, "fileCount", all));
        }
        if (eq(op, "recent/saveMsgFile")) {
            // the user's message backup (a zip): the newest replaces the one before
            Part file = Part.parse(r).get("file");
            if (file == null || file.data.length == 0) throw new Fail(400, "multipart field \"file\" missing");
            Store.StoredFile f = new Store.StoredFile();
            f.id = store.randomHex(12);
            f.owner = me;
            f.name = file.filename == null ? "migrate.zip" : file.filename;
            f.mime = "application/zip";
            f.size = file.data.length;
            f.time = System.currentTimeMillis();
            f.purpose = "msgbackup";
            f.path = store.fileDir.resolve(f.id);
            Files.write(f.path, file.data);
            String old = msgBackups.put(me, f.id);
            if (old != null && store.files.remove(old) != null) Files.deleteIfExists(store.fileDir.resolve(old));
            store.files.put(f.id, f);
            String url = "http://clouddisk." + r.domain + "/disk/download/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8);
            return json(obj("code", "00", "message", "ok", "url", url, "size", f.size));
        }
        if (eq(op, "recent/getMsgFile")) {
            // the address of the user's last message backup; none yet: no url
            Store.StoredFile f = store.files.get(msgBackups.getOrDefault(me, ""));
            if (f == null) return json(obj("code", "00", "message", "no backup"));
            return json(obj("code", "00", "message", "ok", "size", f.size, "time", f.time, "url",
                    "http://clouddisk." + r.domain + "/disk/download/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8)));
        }
        if (eq(op, "recent/sendRemoteFile")) {
            // forwards files already on the server: each named url's file is sent on to the receiver
            String receiver = Store.normalize(r.s("receiver"));
            if (receiver.isEmpty()) throw new Fail(400, "receiver missing");
            JsonArray sentUrls = new JsonArray();
            for (JsonElement u : Store.arr(r.json(), "urls")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("/disk/download/([0-9a-f]+)/").matcher(u.getAsString());
                Store.StoredFile src = m.find() ? store.files.get(m.group(1)) : null;
                if (src == null) throw new Fail(404, "no such file " + u.getAsString());
                Store.StoredFile f = new Store.StoredFile();
                f.id = store.randomHex(12);
                f.owner = me;
                f.name = src.name;
                f.mime = src.mime;
                f.size = src.size;
                f.time = System.currentTimeMillis();
                f.purpose = "send";
                f.path = store.fileDir.resolve(f.id);
                Files.copy(src.path, f.path);
                store.files.put(f.id, f);
                sentUrls.add("http://clouddisk." + r.domain + "/disk/download/" + f.id + "/"
                        + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20"));
            }
            return json(obj("receiver", receiver, "urls", sentUrls, "expires", 0));
        }
        boolean head = eq(op, "head/uploadFile");
        if (!head && !eq(op, "uploadFile") && !eq(op, "recent/sendFile") && !eq(op, "share/uploadFile")) {
            throw new Fail(404, "unknown disk path " + p);
        }
        Map<String, Part> parts = Part.parse(r);
        Part file = parts.get("file");
        if (file == null || file.filename == null) throw new Fail(400, "multipart field \"file\" missing");
        boolean toDisk = eq(op, "uploadFile") || eq(op, "share/uploadFile")
                || (eq(op, "recent/sendFile") && parts.containsKey("needSave") && "true".equals(parts.get("needSave").text()));
        if (toDisk && store.usedSpace(me) + file.data.length > store.diskQuota()) throw new Fail(413, "not enough disk space");
        Store.StoredFile f = new Store.StoredFile();
        f.id = store.randomHex(12);
        f.owner = me;
        f.name = file.filename;
        f.mime = file.type == null ? "application/octet-stream" : file.type;
        f.size = file.data.length;
        f.time = System.currentTimeMillis();
        f.purpose = head ? "head" : toDisk ? "disk" : "send";
        f.path = store.fileDir.resolve(f.id);
        Files.write(f.path, file.data);
        store.files.put(f.id, f);
        String url = "http://clouddisk." + r.domain + "/disk/download/" + f.id + "/"
                + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
        // the Me tab uploads its avatar (SetHeaderFragment.dealWithAvatar) as a disk file: the
        // cropper's picture ("cropped....jpg") becomes the account's avatar
        if (eq(op, "uploadFile") && f.name.startsWith("cropped")) store.user(me).headUrl = url;
        if (head) {
            String team = parts.containsKey("team") ? parts.get("team").text() : "";
            if (team.isEmpty()) {
                store.user(me).headUrl = url;
            } else {
                Store.Team g = store.teams.get(team);
                if (g == null) throw new Fail(404, "no such group " + team);
                if (Store.memberType(g, me) < 0 || Store.memberType(g, me) > 1) throw new Fail(403, "only the owner or an admin can set the avatar");
                g.headUrl = url;
                g.updateTime = System.currentTimeMillis();
            }
        }
        return json(obj("code", "00", "message", "ok", "url", url, "expires", 0,
                "data", obj("url", url, "id", f.id, "name", f.name, "size", f.size)));
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename, type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static Map<String, Part> parse(Req r) {
            Map<String, Part> parts = new HashMap<>();
            int b = r.contentType.indexOf("boundary=");
            if (!r.contentType.startsWith("multipart/") || b < 0) throw new Fail(400, "multipart/form-data expected");
            String boundary = r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = r.body;
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                Part part = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-type:")) part.type = line.substring(13).trim();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.filename = attribute(line, "filename");
                    }
                }
                int end = next - 2; // CRLF before the next delimiter
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                if (part.name != null) parts.put(part.name, part);
                pos = next;
            }
            return parts;
        }

        private static String attribute(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ================================================================ 4. traffic (traffic./apis/)

    private Resp traffic(Req r, String op) {
        String t;
        if ((t = after(op, "product")) != null) {
            // products on offer for a number; buying one goes through recharge, which refuses
            return json(Store.arr(store.seed.getAsJsonObject("traffic"), "products"));
        }
        String me = need(r);
        Store.User user = store.user(me);
        if (eq(op, "accountInfo")) return json(obj("username", me, "size", user.traffic));
        if (eq(op, "buyUrl")) {
            JsonObject cfg = store.seed.getAsJsonObject("traffic");
            return json(obj("url", Store.str(cfg, "buyUrl"), "btnName", Store.str(cfg, "btnName")));
        }
        if (eq(op, "incomeList") || eq(op, "expendList")) {
            boolean income = eq(op, "incomeList");
            List<Store.TrafficRecord> rows = new ArrayList<>();
            for (int i = store.trafficRecords.size() - 1; i >= 0; i--) {
                Store.TrafficRecord x = store.trafficRecords.get(i);
                if (me.equals(income ? x.to : x.from)) rows.add(x);
            }
            int pageSize = 20;
            int pageCount = Math.max(1, (rows.size() + pageSize - 1) / pageSize);
            int page = r.s("page").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.s("page"))) : 1;
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
                Store.TrafficRecord x = rows.get(i);
                result.add(obj("id", x.id, "time", x.time, "size", x.size, "type", x.type, "serialNo", x.serialNo, "remark", x.remark, "status", x.status));
            }
            return json(obj("page", page, "pageCount", pageCount, "result", result));
        }
        if (eq(op, "give")) {
            int size = r.s("size").matches("\\d+") ? Integer.parseInt(r.s("size")) : 0;
            Store.User to = store.user(r.s("username"));
            if (to == null) throw new Fail(404, "no such user");
            if (to == user) throw new Fail(400, "cannot give traffic to yourself");
            if (size <= 0) throw new Fail(400, "size must be positive");
            if (size > user.traffic) throw new Fail(400, "not enough traffic");
            user.traffic -= size;
            to.traffic += size;
            Store.TrafficRecord x = store.trafficRecord(2, me, to.username, size, 1, "given by " + user.cnname + " to " + to.cnname);
            return json(obj("id", x.id, "serialNo", x.serialNo, "size", size, "balance", user.traffic));
        }
        if (eq(op, "recharge")) {
            // Payment stand-in: no card is accepted. The refused attempt is kept for rechargeQuery.
            int size = r.s("size").matches("\\d+") ? Integer.parseInt(r.s("size")) : 0;
            String mobile = r.s("mobile").isEmpty() ? me : r.s("mobile");
            Store.TrafficRecord x = store.trafficRecord(1, me, mobile, size, -1, mobile);
            JsonObject o = obj("code", "402", "message", "payment refused: the card is not accepted", "id", x.id, "status", -1);
            return json(402, o);
        }
        if (eq(op, "rechargeQuery")) {
            for (Store.TrafficRecord x : store.trafficRecords) {
                if (x.id.equals(r.s("id")) && (me.equals(x.from) || me.equals(x.to))) {
                    return json(obj("id", x.id, "type", x.type, "size", x.size, "status", x.status, "remark", x.remark));
                }
            }
            throw new Fail(404, "no such record");
        }
        throw new Fail(404, "unknown traffic path " + op);
    }
}
