package com.welsavia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The server's memory: the read-only catalogue from data.json (image paths made absolute against
 * the server's own base URL) and the state shared by every route group: accounts, SMS/voice codes,
 * likes, comments and uploaded files. Every request runs under this object's lock.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An account; what the app sees of it is {@link #userJson}. */
    static final class User {
        int uid;
        String mobile;
        String password;
        String nickName;
        String avatar;
        String bgImage;
        String gender = "";
        String city = "";
        String birthday;
        String constellation;
        String desc = "";
        String address;
        String pu;
        String payPass;
        int category = 4;
        int balance;
        int deposit;
        /** 部落币 now held, and in total ever earned (the level is computed from the latter). */
        int tribeMoney;
        int tribeEarned;
        boolean profileEdited;
        /** platform -> third-party nickname, for accounts bound to a social login. */
        final Map<String, String> thirdParty = new LinkedHashMap<>();
        final Map<String, String> thirdPartyOpenId = new LinkedHashMap<>();
    }

    final String baseUrl;
    final JsonObject data;
    final Comments comments = new Comments(this);
    final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextUid = 10001;
    /** mobile -> last issued code; voice codes are kept apart from SMS codes. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> voiceCodes = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, Reply> uploads = new HashMap<>();
    private int nextUpload = 1;
    final SecureRandom random = new SecureRandom();

    Store(String baseUrl, JsonObject rawData) {
        this.baseUrl = baseUrl;
        this.data = absolutise(rawData).getAsJsonObject();
        for (JsonObject u : items("users")) {
            User user = new User();
            user.uid = u.get("uid").getAsInt();
            user.mobile = text(u, "mobile");
            user.password = text(u, "password");
            user.nickName = text(u, "nickName");
            user.avatar = text(u, "avatar");
            user.gender = text(u, "gender", "");
            user.city = text(u, "city", "");
            user.desc = text(u, "desc", "");
            user.tribeMoney = integer(u, "tribeMoney", 0);
            user.tribeEarned = user.tribeMoney;
            user.pu = newPu(user.uid);
            users.put(user.uid, user);
            nextUid = Math.max(nextUid, user.uid + 1);
        }
        for (JsonObject c : items("comments")) comments.seed(c);
    }

    // ---------------------------------------------------------------- catalogue

    List<JsonObject> items(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject find(String key, String id) {
        if (id == null) return null;
        for (JsonObject o : items(key)) {
            if (o.has("id") && o.get("id").getAsString().equals(id.trim())) return o;
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return text(o, key, null);
    }

    static String text(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return def;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return def;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && "true".equalsIgnoreCase(e.getAsString());
    }

    /** Copies the named members that exist in {@code from}. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** Server-relative paths ("/static/..", "/h5/..") in the data file become absolute URLs. */
    private JsonElement absolutise(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), absolutise(m.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) a.add(absolutise(item));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/static/") || s.startsWith("/h5/")) return new JsonPrimitive(url(s));
        }
        return e;
    }

    String url(String path) {
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---------------------------------------------------------------- accounts

    User newUser(String mobile, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.mobile = mobile;
        u.password = password;
        u.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.pu = newPu(u.uid);
        users.put(u.uid, u);
        return u;
    }

    private String newPu(int uid) {
        return "pu" + uid + Integer.toHexString(random.nextInt(0x10000000) + 0x10000000);
    }

    User byMobile(String mobile) {
        if (mobile == null) return null;
        for (User u : users.values()) {
            if (mobile.trim().equals(u.mobile)) return u;
        }
        return null;
    }

    User byPu(String pu) {
        if (pu == null) return null;
        for (User u : users.values()) {
            if (pu.equals(u.pu)) return u;
        }
        return null;
    }

    User user(String uid) {
        if (uid == null) return null;
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user making the request: the uid header the app adds when logged in, else a uid parameter. */
    User actor(Req req) {
        User u = user(req.header("uid"));
        return u != null ? u : user(req.str("uid"));
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.trim().matches("1\\d{10}");
    }

    String issueCode(Map<String, String> codes, String mobile, int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        codes.put(mobile.trim(), sb.toString());
        return sb.toString();
    }

    /** Checks and, when right, uses up the code sent to this mobile. */
    boolean takeCode(Map<String, String> codes, String mobile, String code) {
        if (mobile == null || code == null) return false;
        String expected = codes.get(mobile.trim());
        if (expected == null || !expected.equals(code.trim())) return false;
        codes.remove(mobile.trim());
        return true;
    }

    static final int[] LEVEL_STEPS = {0, 30, 100, 300, 800, 2000};

    static int level(User u) {
        int level = 1;
        for (int i = 1; i < LEVEL_STEPS.length; i++) {
            if (u.tribeEarned >= LEVEL_STEPS[i]) level = i + 1;
        }
        return level;
    }

    void earn(User u, int money) {
        u.tribeMoney += money;
        u.tribeEarned += money;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickName", u.nickName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("avatar", u.avatar);
        o.addProperty("bgImage", u.bgImage);
        o.addProperty("fans", "0");
        o.addProperty("attention", "0");
        o.addProperty("level", level(u));
        o.addProperty("category", u.category);
        o.addProperty("birthday", u.birthday);
        o.addProperty("havaPayPass", u.payPass != null);
        o.addProperty("gender", u.gender);
        o.addProperty("address", u.address);
        o.addProperty("city", u.city);
        o.addProperty("desc", u.desc);
        o.addProperty("balance", u.balance);
        o.addProperty("deposit", u.deposit);
        o.addProperty("constellation", u.constellation);
        o.addProperty("pu", u.pu);
        o.addProperty("isAttention", false);
        return o;
    }

    String displayName(User u) {
        return u == null ? "匿名用户" : u.nickName;
    }

    // ---------------------------------------------------------------- likes and counters

    /** Adds who to the likers of key; false when already there. */
    boolean like(String key, String who) {
        Set<String> set = likes.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            likes.put(key, set);
        }
        return set.add(who);
    }

    boolean unlike(String key, String who) {
        Set<String> set = likes.get(key);
        return set != null && set.remove(who);
    }

    boolean liked(String key, String who) {
        Set<String> set = likes.get(key);
        return who != null && set != null && set.contains(who);
    }

    int likeCount(String key) {
        Set<String> set = likes.get(key);
        return set == null ? 0 : set.size();
    }

    int bump(String key, int by) {
        Integer v = counters.get(key);
        int n = (v == null ? 0 : v) + by;
        counters.put(key, n);
        return n;
    }

    int counter(String key) {
        Integer v = counters.get(key);
        return v == null ? 0 : v;
    }

    // ---------------------------------------------------------------- time

    long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String minute(long ms) {
        return fmt(ms, "yyyy-MM-dd HH:mm");
    }

    static String day(long ms) {
        return fmt(ms, "yyyy-MM-dd");
    }

    String today() {
        return day(now());
    }

    /** Midnight of a "yyyy-MM-dd" day plus a number of days. */
    static long dayStart(String day, int plusDays) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            c.add(Calendar.DAY_OF_MONTH, plusDays);
            return c.getTimeInMillis();
        } catch (ParseException e) {
            throw new IllegalArgumentException(day);
        }
    }

    /** Epoch ms of a data-file time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); 0 when absent. */
    static long time(JsonObject o, String key) {
        String s = text(o, key);
        if (s == null || s.length() == 0) return 0;
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- uploads and images

    /** Keeps an uploaded file and answers the absolute URL it is served at. */
    String keepUpload(Req.Part part) {
        String name = (nextUpload++) + "-" + (part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        String type = part.contentType;
        if (type == null || type.startsWith("multipart/") || type.startsWith("application/octet")) type = guessType(name);
        uploads.put(name, Reply.file(part.bytes, type));
        return url("/uploads/" + name);
    }

    Reply upload(String name) {
        return uploads.get(name);
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** A solid-colour PNG whose colour is taken from the name, so different pictures look different. */
    static byte[] png(String name, int width, int height) {
        int h = name.hashCode();
        int r = 80 + (h & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + ((h >> 16) & 0x7f);
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] len = new byte[4];
        putInt(len, 0, body.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    // ---------------------------------------------------------------- data file

    /**
     * Finds data.json: the system property stubserver.data, else stubs/server/data.json looked for
     * upward from the working directory, then upward from where these classes were loaded, and
     * last a data.json at the root of the class path.
     */
    static JsonObject loadData() throws IOException {
        List<File> candidates = new ArrayList<>();
        String prop = System.getProperty("stubserver.data");
        if (prop != null && prop.length() > 0) candidates.add(new File(prop));
        addUpward(candidates, new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            addUpward(candidates, classes.getAbsoluteFile());
        } catch (Exception ignored) {
            // no code source: only the other places are searched
        }
        for (File f : candidates) {
            if (f.isFile()) {
                try (Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(in).getAsJsonObject();
                }
            }
        }
        InputStream resource = Store.class.getResourceAsStream("/data.json");
        if (resource != null) {
            try (Reader in = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        }
        throw new IOException("stubs/server/data.json not found (set -Dstubserver.data=PATH)");
    }

    private static void addUpward(List<File> out, File start) {
        for (File dir = start; dir != null; dir = dir.getParentFile()) {
            out.add(new File(dir, "stubs" + File.separator + "server" + File.separator + "data.json"));
        }
    }
}
