package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The files and H5 pages behind the Personal tab: the APKs of the recommended apps and of the
 * latest version (generated, one per URL named in the data file), the user's level page and the
 * version update page.
 */
final class PersonalRoutes {
    /** Size of the generated payload inside each APK, so a download reports progress in steps. */
    private static final int PAYLOAD_BYTES = 256 * 1024;

    private final Store store;

    PersonalRoutes(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/static/apk/{name}", this::apk);
        r.get("/h5/user_level.html", this::userLevel);
        r.get("/h5/update.html", this::updatePage);
    }

    // ---------------------------------------------------------------- APK files

    /** Only the APKs the data file points at (recommended apps, the latest version) exist. */
    private Reply apk(Req req) throws IOException {
        String name = req.vars.get("name");
        String path = "static/apk/" + name;
        JsonObject owner = null;
        for (JsonObject a : store.items("apps")) {
            if (Store.text(a, "url", "").endsWith(path)) owner = a;
        }
        JsonObject v = store.data.has("version") && store.data.get("version").isJsonObject()
                ? store.data.getAsJsonObject("version") : null;
        if (owner == null && v != null && Store.text(v, "url", "").endsWith(path)) owner = v;
        if (owner == null) return Reply.httpError(404, "文件不存在");
        return Reply.file(buildApk(name, owner), "application/vnd.android.package-archive");
    }

    /**
     * A zip laid out like an APK: a manifest naming the app, its entry from the data file, and a
     * payload of bytes drawn from a generator seeded with the file name (the same file each time).
     */
    static byte[] buildApk(String fileName, JsonObject entry) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            StringBuilder manifest = new StringBuilder("Manifest-Version: 1.0\r\n");
            manifest.append("Created-By: welsavia stub server\r\n");
            manifest.append("App-Name: ").append(Store.text(entry, "name", Store.text(entry, "versionName", fileName))).append("\r\n");
            put(zip, "META-INF/MANIFEST.MF", manifest.toString().getBytes(StandardCharsets.UTF_8), false);
            put(zip, "assets/app.json", entry.toString().getBytes(StandardCharsets.UTF_8), false);
            byte[] payload = new byte[PAYLOAD_BYTES];
            new Random(fileName.hashCode()).nextBytes(payload);
            put(zip, "assets/payload.bin", payload, true);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes, boolean stored) throws IOException {
        ZipEntry e = new ZipEntry(name);
        if (stored) {
            CRC32 crc = new CRC32();
            crc.update(bytes);
            e.setMethod(ZipEntry.STORED);
            e.setSize(bytes.length);
            e.setCompressedSize(bytes.length);
            e.setCrc(crc.getValue());
        }
        zip.putNextEntry(e);
        zip.write(bytes);
        zip.closeEntry();
    }

    // ---------------------------------------------------------------- H5 pages

    /** "我的等级": the user's level from the 帑银 earned so far, what the next level needs, and the steps. */
    private Reply userLevel(Req req) {
        Store.User u = store.user(req.str("uid"));
        if (u == null) return Reply.httpError(404, "用户不存在");
        int level = Store.level(u);
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(escape(u.nickName)).append("</p>");
        body.append("<p>当前等级：Lv.").append(level).append("</p>");
        body.append("<p>累计获得帑银：").append(u.tribeEarned).append("</p>");
        if (level < Store.LEVEL_STEPS.length) {
            int need = Store.LEVEL_STEPS[level] - u.tribeEarned;
            body.append("<p>距 Lv.").append(level + 1).append(" 还需 ").append(need).append(" 帑银</p>");
        } else {
            body.append("<p>已达到最高等级</p>");
        }
        body.append("<ul>");
        for (int i = 0; i < Store.LEVEL_STEPS.length; i++) {
            body.append("<li>Lv.").append(i + 1).append("：累计 ").append(Store.LEVEL_STEPS[i]).append(" 帑银</li>");
        }
        body.append("</ul>");
        return page("我的等级", body.toString());
    }

    /** "版本更新": the latest version and its notes; says whether the version asked about ("V1.0") is current. */
    private Reply updatePage(Req req) {
        JsonObject v = store.data.has("version") && store.data.get("version").isJsonObject()
                ? store.data.getAsJsonObject("version") : null;
        if (v == null) return Reply.httpError(404, "暂无版本信息");
        String latest = Store.text(v, "versionName", "");
        String current = req.str("version", "").replaceFirst("^[Vv]", "");
        StringBuilder body = new StringBuilder();
        body.append("<p>最新版本：V").append(escape(latest)).append("</p>");
        if (current.length() > 0) {
            body.append("<p>当前版本：V").append(escape(current)).append("</p>");
            body.append(AccountRoutes.compareVersions(current, latest) < 0
                    ? "<p><a href=\"" + escape(Store.text(v, "url", "")) + "\">下载新版本</a></p>"
                    : "<p>已是最新版本</p>");
        }
        List<String> notes = new ArrayList<>();
        for (String line : Store.text(v, "content", "").split("\n")) {
            if (line.trim().length() > 0) notes.add("<li>" + escape(line.trim()) + "</li>");
        }
        body.append("<ul>").append(String.join("", notes)).append("</ul>");
        return page("版本更新", body.toString());
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
