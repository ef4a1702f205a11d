package com.welsavia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed request: method, normalised path, query, lower-cased headers, and the body read as
 * JSON (Retrofit's @Body maps), as a url-encoded form, or as multipart parts (@PartMap fields plus
 * the unnamed file part whose form name comes from createFormData).
 */
final class Req {

    /** An uploaded file part. */
    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> headers;
    final JsonObject body;
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    final Map<String, String> vars = new LinkedHashMap<>();

    Req(String method, String rawPath, String rawQuery, Map<String, String> headers, byte[] bodyBytes) {
        this.method = method.toUpperCase();
        this.path = normalise(rawPath);
        this.query = parseForm(rawQuery);
        this.headers = headers;
        String type = header("content-type");
        JsonObject json = null;
        if (bodyBytes.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                parseMultipart(bodyBytes, boundary(type));
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseForm(new String(bodyBytes, StandardCharsets.UTF_8)));
            } else {
                json = parseJson(new String(bodyBytes, StandardCharsets.UTF_8));
            }
        }
        this.body = json;
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A parameter from the path, the JSON body, form/multipart fields or the query, in that order. */
    String str(String name) {
        if (vars.containsKey(name)) return vars.get(name);
        if (body != null && body.has(name)) {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (form.containsKey(name)) return form.get(name);
        return query.get(name);
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v.trim();
    }

    boolean has(String name) {
        String v = str(name);
        return v != null && v.trim().length() > 0;
    }

    int num(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** true for JSON true, "true", "1"; anything else is false. */
    boolean flag(String name) {
        String v = str(name);
        return v != null && ("true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim()));
    }

    JsonElement raw(String name) {
        return body == null ? null : body.get(name);
    }

    /** 1-based page number sent as currentPage. */
    int page() {
        return Math.max(1, num("currentPage", 1));
    }

    /** Page size: itemsPerPage, or the itemsPrePage spelling some calls use; 10 when absent. */
    int size() {
        int s = num("itemsPerPage", -1);
        if (s <= 0) s = num("itemsPrePage", -1);
        if (s <= 0) s = 10;
        return Math.min(s, 100);
    }

    // ---------------------------------------------------------------- parsing helpers

    static String normalise(String rawPath) {
        String p = rawPath == null ? "/" : decode(rawPath);
        p = p.trim();
        StringBuilder sb = new StringBuilder();
        for (String seg : p.split("/")) {
            String s = seg.trim();
            if (s.length() == 0) continue;
            sb.append('/').append(s);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.length() == 0) return map;
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(k, v);
        }
        return map;
    }

    static String decode(String s) {
        try {
            // Each '+' is escaped before decoding, so it comes out as a literal plus. Standard
            // form decoding, which URLDecoder does on its own, turns '+' into a space. So a query
            // or form value that a client encoded with '+' for spaces keeps its plus signs here
            // instead of getting spaces.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static JsonObject parseJson(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            JsonElement e = new JsonParser().parse(reader);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] data, String boundary) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start = skipCrlf(data, start);
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') end -= 2;
            readPart(data, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] data, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(data, sep, start);
        if (h < 0 || h > end) return;
        String head = new String(data, start, h - start, StandardCharsets.UTF_8);
        String name = null, fileName = null, type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) return;
        int from = h + sep.length;
        byte[] value = new byte[Math.max(0, end - from)];
        System.arraycopy(data, from, value, 0, value.length);
        if (fileName != null) {
            files.put(name, new Part(fileName, type, value));
        } else {
            form.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] data, int i) {
        if (i + 1 < data.length && data[i] == '\r' && data[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
