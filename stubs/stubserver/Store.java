/*
 * Stand-in for the app's servers: the data behind stubserver.StubServer. It is loaded from
 * seed.json (users, organisation tree, groups, friends, config) and then kept in memory; uploaded
 * files are stored on disk under a temp dir. Nothing here is a canned answer: every reply is
 * computed from this state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        String username, password, cnname, headUrl = "";
        final Map<String, String> card = new LinkedHashMap<>();
        int traffic;
        long created = System.currentTimeMillis();
    }

    /** A group ("team") or a broadcast list ("mass"); members keep owner first. */
    static final class Team {
        String id, kind, name, headUrl = "", introduction = "", content = "", owner;
        final List<String> admins = new ArrayList<>();
        final List<String> members = new ArrayList<>();
        long updateTime = System.currentTimeMillis();
    }

    static final class Token {
        final String user, value, refresh;
        final long expires;
        Token(String user, String value, String refresh, long expires) {
            this.user = user; this.value = value; this.refresh = refresh; this.expires = expires;
        }
    }

    static final class StoredFile {
        String id, owner, name, mime, purpose;
        long size, time;
        Path path;
    }

    /** A public account: its subscribers, who of them turned its messages off, and its bottom menu. */
    static final class PublicAccount {
        String spcode, name, introduce, iconUrl;
        final List<String> admins = new ArrayList<>();
        final Set<String> subscribers = new LinkedHashSet<>();
        final Set<String> refusingMsg = new LinkedHashSet<>();
        JsonObject menu = new JsonObject();
    }

    /** One traffic movement: type 1 recharge, 2 give; status 1 done, 0 pending, -1 refused. */
    static final class TrafficRecord {
        String id, from, to, remark, serialNo;
        int type, size, status;
        long time;
    }

    final JsonObject seed;
    final Path seedDir;
    final Path fileDir;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<String, String> sipTokens = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, Set<String>> topSessions = new HashMap<>();
    final Map<String, Set<String>> muteSessions = new HashMap<>();
    final List<TrafficRecord> trafficRecords = new ArrayList<>();
    final Map<String, PublicAccount> publicAccounts = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 3000;

    Store(JsonObject seed, Path seedDir) throws IOException {
        this.seed = seed;
        this.seedDir = seedDir;
        this.fileDir = Files.createTempDirectory("stubserver-files");
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.cnname = str(o, "cnname");
            u.headUrl = str(o, "headUrl");
            u.traffic = o.has("traffic") ? o.get("traffic").getAsInt() : 0;
            if (o.has("card")) {
                for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("card").entrySet()) {
                    u.card.put(c.getKey(), c.getValue().getAsString());
                }
            }
            users.put(u.username, u);
        }
        for (JsonElement e : arr(seed, "friends")) {
            JsonArray pair = e.getAsJsonArray();
            befriend(pair.get(0).getAsString(), pair.get(1).getAsString());
        }
        for (JsonElement e : arr(seed, "teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = str(o, "id");
            t.kind = str(o, "kind");
            t.name = str(o, "name");
            t.introduction = str(o, "introduction");
            t.content = str(o, "content");
            t.owner = str(o, "owner");
            t.members.add(t.owner);
            for (JsonElement m : arr(o, "members")) addMember(t, m.getAsString());
            for (JsonElement a : arr(o, "admins")) if (t.members.contains(a.getAsString())) t.admins.add(a.getAsString());
            teams.put(t.id, t);
        }
        for (JsonElement e : arr(seed, "publicAccounts")) {
            JsonObject o = e.getAsJsonObject();
            PublicAccount pa = new PublicAccount();
            pa.spcode = str(o, "spcode");
            pa.name = str(o, "name");
            pa.introduce = str(o, "introduce");
            pa.iconUrl = str(o, "iconUrl");
            for (JsonElement a : arr(o, "admins")) pa.admins.add(a.getAsString());
            for (JsonElement m : arr(o, "subscribers")) if (users.containsKey(m.getAsString())) pa.subscribers.add(m.getAsString());
            if (o.has("menu") && o.get("menu").isJsonObject()) pa.menu = o.getAsJsonObject("menu");
            publicAccounts.put(pa.spcode, pa);
        }
    }

    /** Reads seed.json from the class path, the stubserver.seed property, or stubs/stubserver/. */
    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null && System.getProperty("stubserver.seed") == null) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new Store(JsonParser.parseString(text).getAsJsonObject(), null);
            }
        }
        List<Path> candidates = new ArrayList<>();
        if (System.getProperty("stubserver.seed") != null) candidates.add(Paths.get(System.getProperty("stubserver.seed")));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            candidates.add(dir.resolve("stubs/stubserver/seed.json"));
            candidates.add(dir.resolve("stubserver/seed.json"));
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                return new Store(JsonParser.parseString(text).getAsJsonObject(), p.getParent());
            }
        }
        throw new IOException("seed.json not found (set -Dstubserver.seed=/path/to/seed.json)");
    }

    /** A page under stubserver/web/, from the class path or next to seed.json; null if absent. */
    byte[] page(String name) throws IOException {
        if (name.isEmpty() || name.contains("..") || name.contains("/")) return null;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/web/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        if (seedDir != null && Files.isRegularFile(seedDir.resolve("web").resolve(name))) {
            return Files.readAllBytes(seedDir.resolve("web").resolve(name));
        }
        return null;
    }

    /**
     * A local H5 site (the config's h5Url) as the zip the app downloads: every file under
     * sites/&lt;site&gt;/ next to seed.json, with its path inside the folder; null if absent.
     */
    byte[] siteZip(String site) throws IOException {
        if (seedDir == null || site.isEmpty() || site.contains("..") || site.contains("/")) return null;
        Path dir = seedDir.resolve("sites").resolve(site);
        if (!Files.isDirectory(dir)) return null;
        List<Path> paths;
        try (java.util.stream.Stream<Path> walk = Files.walk(dir)) {
            paths = walk.filter(x -> !x.equals(dir)).sorted().collect(java.util.stream.Collectors.toList());
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Path x : paths) {
                String entry = dir.relativize(x).toString().replace('\\', '/');
                boolean folder = Files.isDirectory(x);
                zip.putNextEntry(new java.util.zip.ZipEntry(folder ? entry + "/" : entry));
                if (!folder) zip.write(Files.readAllBytes(x));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * A sticker package of the seed's "faces" (files under faces/&lt;tag&gt;/ next to seed.json):
     * "&lt;tag&gt;" is the package's zip, "&lt;tag&gt;_data/&lt;name&gt;" one file of it; null if absent.
     */
    byte[] face(String path) throws IOException {
        if (seedDir == null || path.contains("..")) return null;
        int data = path.indexOf("_data/");
        String tag = data >= 0 ? path.substring(0, data) : path;
        if (tag.isEmpty() || tag.contains("/") || faceEntry(tag) == null) return null;
        Path dir = seedDir.resolve("faces").resolve(tag);
        if (data >= 0) {
            Path file = dir.resolve(path.substring(data + "_data/".length()));
            return Files.isRegularFile(file) && file.getParent().equals(dir) ? Files.readAllBytes(file) : null;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
             java.util.stream.Stream<Path> files = Files.list(dir)) {
            for (Path x : (Iterable<Path>) files.sorted()::iterator) {
                zip.putNextEntry(new java.util.zip.ZipEntry(x.getFileName().toString()));
                zip.write(Files.readAllBytes(x));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The seed's "faces" entry of a sticker package, or null. */
    JsonObject faceEntry(String tag) {
        for (JsonElement e : arr(seed, "faces")) {
            if (tag.equals(str(e.getAsJsonObject(), "tag"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- users and the org tree

    User user(String name) {
        return name == null ? null : users.get(normalize(name));
    }

    /** Usernames may arrive as sip:user@domain; the account is the part before '@'. */
    static String normalize(String name) {
        String n = name.trim();
        if (n.startsWith("sip:")) n = n.substring(4);
        int at = n.indexOf('@');
        return at >= 0 ? n.substring(0, at) : n;
    }

    /** The departments of a user: the path of the first org node that lists the user. */
    List<String> depts(String username) {
        List<String> path = new ArrayList<>();
        return findInOrg(seed.getAsJsonObject("org"), username, path) ? path : Collections.emptyList();
    }

    private boolean findInOrg(JsonObject node, String username, List<String> path) {
        if (node == null) return false;
        path.add(str(node, "name"));
        for (JsonElement m : arr(node, "members")) {
            if (m.getAsString().equals(username)) return true;
        }
        for (JsonElement c : arr(node, "children")) {
            if (findInOrg(c.getAsJsonObject(), username, path)) return true;
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** Every org node that has members, as (path joined with "-", members). */
    Map<String, List<String>> orgUnits() {
        Map<String, List<String>> out = new LinkedHashMap<>();
        collectUnits(seed.getAsJsonObject("org"), "", out);
        return out;
    }

    private void collectUnits(JsonObject node, String prefix, Map<String, List<String>> out) {
        if (node == null) return;
        String tag = prefix.isEmpty() ? str(node, "name") : prefix + "-" + str(node, "name");
        List<String> members = new ArrayList<>();
        for (JsonElement m : arr(node, "members")) if (users.containsKey(m.getAsString())) members.add(m.getAsString());
        if (!members.isEmpty()) out.put(tag, members);
        for (JsonElement c : arr(node, "children")) collectUnits(c.getAsJsonObject(), tag, out);
    }

    Set<String> friendsOf(String username) {
        return friends.computeIfAbsent(username, k -> new LinkedHashSet<>());
    }

    void befriend(String a, String b) {
        if (a.equals(b) || !users.containsKey(a) || !users.containsKey(b)) return;
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    void unfriend(String a, String b) {
        friendsOf(a).remove(b);
        friendsOf(b).remove(a);
    }

    /** Login check: the password arrives as the MD5 hex of the clear password, or as a SIP token. */
    boolean checkPassword(User u, String given) {
        if (u == null || given == null) return false;
        if (md5(u.password).equalsIgnoreCase(given.trim())) return true;
        return u.username.equals(sipTokens.get(given.trim()));
    }

    // ---------------------------------------------------------------- tokens and codes

    Token issueToken(String username) {
        long seconds = seed.has("tokenSeconds") ? seed.get("tokenSeconds").getAsLong() : 7200;
        Token t = new Token(username, randomHex(16), randomHex(16), System.currentTimeMillis() + seconds * 1000);
        tokens.put(t.value, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    /** The user a bearer token belongs to, or null when unknown or expired. */
    String userOfToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if (t.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return users.containsKey(t.user) ? t.user : null;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    /** The stand-in for the SMS gateway: messages are kept here and printed. */
    void sendSms(String to, String text) {
        outbox.add(new String[]{to, text, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stubserver] SMS to " + to + ": " + text);
    }

    // ---------------------------------------------------------------- groups

    void addMember(Team t, String username) {
        if (users.containsKey(username) && !t.members.contains(username)) t.members.add(username);
    }

    /** 0 owner, 1 admin, 9 member, -1 not a member (the member types the app reads). */
    static int memberType(Team t, String username) {
        if (username == null || !t.members.contains(username)) return -1;
        if (username.equals(t.owner)) return 0;
        return t.admins.contains(username) ? 1 : 9;
    }

    /** Members ordered owner, admins, others, as the admin list screen expects. */
    List<String> orderedMembers(Team t) {
        List<String> out = new ArrayList<>();
        out.add(t.owner);
        for (String a : t.admins) if (!out.contains(a) && t.members.contains(a)) out.add(a);
        for (String m : t.members) if (!out.contains(m)) out.add(m);
        return out;
    }

    // ---------------------------------------------------------------- disk and traffic

    long usedSpace(String owner) {
        long used = 0;
        for (StoredFile f : files.values()) if (owner.equals(f.owner) && "disk".equals(f.purpose)) used += f.size;
        return used;
    }

    long diskQuota() {
        return seed.has("diskQuota") ? seed.get("diskQuota").getAsLong() : 1L << 30;
    }

    TrafficRecord trafficRecord(int type, String from, String to, int size, int status, String remark) {
        TrafficRecord r = new TrafficRecord();
        r.id = randomHex(16);
        r.type = type;
        r.from = from;
        r.to = to;
        r.size = size;
        r.status = status;
        r.remark = remark;
        r.time = System.currentTimeMillis();
        r.serialNo = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(r.time))
                + "-" + String.format("%07d", trafficRecords.size() + 1);
        trafficRecords.add(r);
        return r;
    }

    /** The config for a GUID: its own entry in seed "configs", else the "*" entry. */
    JsonObject config(String guid) {
        JsonObject configs = seed.getAsJsonObject("configs");
        if (configs == null) return null;
        JsonElement c = configs.has(guid) ? configs.get(guid) : configs.get("*");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    // ---------------------------------------------------------------- small helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
