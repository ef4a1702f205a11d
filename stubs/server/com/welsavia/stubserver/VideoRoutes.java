package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Videos (VideoApi): the home video page, lists by classify (1 fast videos, 2 tidbits, 3
 * original, 4 hot), the rotating hot batch, details, related videos, likes, play counts, comments
 * and the watch history; the episodes' video files; plus the tribe videos (TribeVideoApi).
 */
final class VideoRoutes {
    /** How many hot videos one "换一换" batch holds. */
    static final int HOT_BATCH = 4;
    /** How many fast videos and tidbits the home page shows. */
    static final int HOME_ROW = 4;

    private final Store store;
    private final CommentRoutes comments;
    /** Who asked (uid or "anon") -> how many hot batches they have been given. */
    private final Map<String, Integer> hotTurns = new HashMap<>();
    /** uid -> watch records, most recent first. */
    private final Map<Integer, List<JsonObject>> history = new HashMap<>();
    private int nextRecord = 1;
    private final List<JsonObject> playReports = new ArrayList<>();

    VideoRoutes(Store store) {
        this.store = store;
        this.comments = new CommentRoutes(store, Comments.VIDEO, "videos", "videoId");
    }

    void register(Router r) {
        r.get("/app/video/index", this::home);
        r.get("/app/video/hot/list", this::hotBatch);
        r.get("/app/video/list", this::listByClassify);
        r.get("/app/video/originalAndHot/list", this::originalAndHot);
        r.get("/app/video/details", this::details);
        r.get("/app/video/related/list", this::related);
        r.post("/app/video/like", req -> likeVideo(req, true));
        r.delete("/app/video/like", req -> likeVideo(req, false));
        r.put("/app/video/update/playCount", this::playCount);
        r.get("/app/video/comment/list", comments::list);
        r.get("/app/video/recommendComments", this::recommendComments);
        r.get("/app/video/reply_comment/list", comments::replies);
        r.post("/app/video/comments/add", comments::add);
        r.delete("/app/video/comments/delete", comments::delete);
        r.post("/app/video/comment/like", comments::like);
        r.delete("/app/video/comment/like", comments::unlike);
        r.post("/app/user/videoRecord", this::addRecord);
        r.get("/app/user/videoRecord", this::records);
        r.delete("/app/user/videoRecord", this::deleteRecords);
        r.post("/app/statistics/videoPlayTime", this::playTime);
        r.get("/static/video/{name}", this::videoFile);

        r.get("/app/tribe/{tribesId}/tab/{tabId}/content/list", this::tribeVideos);
        r.get("/app/tribe/video/{videoId}", this::tribeVideo);
        r.post("/app/video/{videoId}/like", req -> likeTribeVideo(req, true));
        r.delete("/app/video/{videoId}/like", req -> likeTribeVideo(req, false));
        r.get("/app/video/{videoId}/comment/list", this::tribeCommentList);
        CommentRoutes anyKind = new CommentRoutes(store, null, "tribeVideos", "videoId");
        for (String kind : new String[]{"topic", "photo", "novel", "comic", "video"}) {
            r.post("/app/" + kind + "/comment/{commentId}/like", anyKind::like);
        }
        r.delete("/app/comment", anyKind::delete);
    }

    // ---------------------------------------------------------------- entities

    private String videoId(JsonObject v) {
        return Store.text(v, "id");
    }

    private int likes(JsonObject v) {
        return Store.integer(v, "likeCount", 0) + store.likeCount("video:" + videoId(v));
    }

    private int plays(JsonObject v) {
        return Store.integer(v, "playCount", 0) + store.counter("play:" + videoId(v));
    }

    private List<JsonObject> episodes(JsonObject v) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = v.get("episodes");
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) list.add(item.getAsJsonObject());
        }
        return list;
    }

    /**
     * Platform 1 is played in the app from this server; other platforms open a web page, which the
     * app takes from HDUrl (and the watch history from playUrl).
     */
    private void addUrls(JsonObject o, JsonObject epi) {
        String eid = Store.text(epi, "eid");
        int platform = Store.integer(epi, "platform", 1);
        if (platform == 1) {
            o.addProperty("HDUrl", store.url("/static/video/" + eid + "_hd.mp4"));
            o.addProperty("SDUrl", store.url("/static/video/" + eid + "_sd.mp4"));
            o.addProperty("fluentUrl", store.url("/static/video/" + eid + "_fluent.mp4"));
            o.addProperty("playUrl", store.url("/static/video/" + eid + "_sd.mp4"));
        } else {
            o.addProperty("HDUrl", store.url("/h5/play/" + eid));
            o.addProperty("playUrl", store.url("/h5/play/" + eid));
        }
    }

    /** FastVideoEntity: one episode. */
    private JsonObject episode(JsonObject v, JsonObject epi) {
        JsonObject o = new JsonObject();
        o.addProperty("id", videoId(v));
        o.addProperty("eid", Store.text(epi, "eid"));
        o.addProperty("title", Store.text(epi, "title"));
        o.addProperty("cover", Store.text(epi, "cover", Store.text(v, "cover")));
        o.addProperty("duration", Store.text(epi, "duration", Store.text(v, "duration")));
        o.addProperty("likeCount", String.valueOf(likes(v)));
        o.addProperty("episode", Store.integer(epi, "episode", 1));
        o.addProperty("playEpi", Store.text(epi, "episode"));
        o.addProperty("isNew", Store.integer(epi, "isNew", 0));
        o.addProperty("playCount", String.valueOf(plays(v)));
        o.addProperty("platform", Store.integer(epi, "platform", 1));
        addUrls(o, epi);
        return o;
    }

    private JsonObject latestEpisode(JsonObject v) {
        JsonObject latest = null;
        for (JsonObject e : episodes(v)) {
            if (latest == null || Store.integer(e, "episode", 0) > Store.integer(latest, "episode", 0)) latest = e;
        }
        return latest;
    }

    /** FastVideoCountEntity: a video as shown in lists. */
    JsonObject card(JsonObject v) {
        JsonObject o = Store.pick(v, "id", "title", "subTitle", "cover", "classify", "category", "duration", "actors",
                "score", "contentId", "avatar", "userName", "supportPlatform", "keywords");
        List<JsonObject> eps = episodes(v);
        JsonArray epiList = new JsonArray();
        for (JsonObject e : eps) epiList.add(episode(v, e));
        o.add("epiList", epiList);
        o.addProperty("episode", eps.size());
        JsonObject latest = latestEpisode(v);
        if (latest != null) {
            o.addProperty("eid", Store.text(latest, "eid"));
            o.addProperty("playEpi", Store.text(latest, "episode"));
            o.addProperty("isNew", Store.integer(latest, "isNew", 0));
            o.addProperty("playPlatform", Store.integer(latest, "platform", 1));
            addUrls(o, latest);
        }
        o.addProperty("likeCount", String.valueOf(likes(v)));
        o.addProperty("playCount", String.valueOf(plays(v)));
        o.addProperty("comCount", String.valueOf(store.comments.count(Comments.VIDEO, videoId(v))));
        o.addProperty("publishTime", Store.time(v, "publishTime"));
        return o;
    }

    private List<JsonObject> cards(List<JsonObject> videos) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) list.add(card(v));
        return list;
    }

    /** All videos, newest first, optionally only those with the given classify values. */
    private List<JsonObject> videos(int... classify) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : store.items("videos")) {
            boolean keep = classify.length == 0;
            for (int c : classify) keep |= Store.integer(v, "classify", 0) == c;
            if (keep) list.add(v);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.time(b, "publishTime"), Store.time(a, "publishTime"));
            }
        });
        return list;
    }

    private JsonObject findVideo(String id, String eid) {
        if (id != null && id.trim().length() > 0) return store.find("videos", id);
        if (eid == null || eid.trim().length() == 0) return null;
        for (JsonObject v : store.items("videos")) {
            for (JsonObject e : episodes(v)) {
                if (eid.trim().equals(Store.text(e, "eid"))) return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- videos

    private Reply home(Req req) {
        JsonObject o = new JsonObject();
        o.add("banner", Store.array(store.items("videoBanners")));
        o.add("creditsofList", Store.array(head(cards(videos(2)), HOME_ROW)));
        o.add("episodeList", Store.array(head(cards(videos(1)), HOME_ROW)));
        return Reply.ok(o);
    }

    private static <T> List<T> head(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /** The next batch of hot videos for this caller: each call ("换一换") moves on by one batch. */
    private Reply hotBatch(Req req) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject v : videos()) {
            if (Store.bool(v, "hot")) hot.add(v);
        }
        if (hot.isEmpty()) return Reply.ok(new JsonArray()).total(0);
        Store.User u = store.actor(req);
        String who = u == null ? "anon" : String.valueOf(u.uid);
        Integer turn = hotTurns.get(who);
        int t = turn == null ? 0 : turn;
        hotTurns.put(who, t + 1);
        List<JsonObject> batch = new ArrayList<>();
        int size = Math.min(HOT_BATCH, hot.size());
        for (int i = 0; i < size; i++) batch.add(card(hot.get((t * size + i) % hot.size())));
        return Reply.ok(Store.array(batch)).total(hot.size());
    }

    private Reply listByClassify(Req req) {
        int classify = req.num("classify", 0);
        return Reply.page(cards(classify > 0 ? videos(classify) : videos()), req);
    }

    private Reply originalAndHot(Req req) {
        return Reply.page(cards(videos(3, 4)), req);
    }

    /** Videos sharing the category or a keyword with the given one, most shared keywords first. */
    private List<JsonObject> relatedTo(final JsonObject v) {
        final Set<String> words = words(v);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : videos()) {
            if (videoId(other).equals(videoId(v))) continue;
            if (overlap(words, other) > 0 || Store.text(v, "category", "").equals(Store.text(other, "category", "-"))) list.add(other);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return overlap(words, b) - overlap(words, a);
            }
        });
        return list;
    }

    private static Set<String> words(JsonObject v) {
        Set<String> set = new HashSet<>();
        JsonElement k = v.get("keywords");
        if (k != null && k.isJsonArray()) {
            for (JsonElement e : k.getAsJsonArray()) set.add(e.getAsString());
        }
        return set;
    }

    private static int overlap(Set<String> words, JsonObject other) {
        int n = 0;
        for (String w : words(other)) if (words.contains(w)) n++;
        return n;
    }

    private Reply related(Req req) {
        JsonObject v = findVideo(req.str("videoId"), null);
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        return Reply.page(cards(relatedTo(v)), req);
    }

    /** VideoInfoEntity, by video id or by an episode's eid. */
    private Reply details(Req req) {
        String eid = req.str("eid");
        JsonObject v = findVideo(req.str("id"), eid);
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        Store.User viewer = store.actor(req);
        JsonObject o = card(v);
        o.addProperty("director", Store.text(v, "director"));
        o.addProperty("descript", Store.text(v, "descript"));
        o.addProperty("uid", 0);
        o.addProperty("likeCount", likes(v));
        o.addProperty("comCount", store.comments.count(Comments.VIDEO, videoId(v)));
        o.addProperty("hasLiked", viewer != null && store.liked("video:" + videoId(v), String.valueOf(viewer.uid)));
        o.add("keywords", v.has("keywords") ? v.get("keywords").deepCopy() : new JsonArray());
        JsonObject playing = latestEpisode(v);
        for (JsonObject e : episodes(v)) {
            if (eid != null && eid.trim().equals(Store.text(e, "eid"))) playing = e;
        }
        if (playing != null) {
            o.addProperty("playEpi", Store.integer(playing, "episode", 1));
            o.addProperty("playPlatform", Store.integer(playing, "platform", 1));
            addUrls(o, playing);
        }
        o.add("recommends", Store.array(head(cards(relatedTo(v)), 6)));
        o.add("comments", Store.array(store.comments.best(Comments.VIDEO, videoId(v), viewer, 3)));
        return Reply.ok(o);
    }

    private Reply likeVideo(Req req, boolean on) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject v = findVideo(req.str("videoId"), null);
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        String key = "video:" + videoId(v);
        if (on && !store.like(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "已经点过赞了");
        if (!on && !store.unlike(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "还没有点赞");
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", likes(v));
        o.addProperty("hasLiked", on);
        return Reply.ok(o);
    }

    private Reply playCount(Req req) {
        JsonObject v = findVideo(req.str("videoId"), req.str("eid"));
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        store.bump("play:" + videoId(v), 1);
        JsonObject o = new JsonObject();
        o.addProperty("playCount", plays(v));
        return Reply.ok(o);
    }

    /** The three most liked comments; totalItems is the video's whole comment count. */
    private Reply recommendComments(Req req) {
        JsonObject v = findVideo(req.str("videoId"), null);
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        List<JsonObject> best = store.comments.best(Comments.VIDEO, videoId(v), store.actor(req), 3);
        return Reply.ok(Store.array(best)).total(store.comments.count(Comments.VIDEO, videoId(v)));
    }

    /**
     * An episode's video file ("{eid}_{hd|sd|fluent}.mp4"): an MP4 that holds no frames, only the
     * header (ftyp, moov/mvhd) giving the episode's length, which is what a player reads first.
     */
    private Reply videoFile(Req req) {
        Matcher m = Pattern.compile("(\\d+)_(hd|sd|fluent)\\.mp4").matcher(req.vars.get("name"));
        JsonObject v = m.matches() ? findVideo(null, m.group(1)) : null;
        if (v == null) return Reply.httpError(404, "文件不存在");
        for (JsonObject e : episodes(v)) {
            if (m.group(1).equals(Store.text(e, "eid")) && Store.integer(e, "platform", 1) == 1) {
                return Reply.file(mp4(seconds(Store.text(e, "duration", Store.text(v, "duration")))), "video/mp4");
            }
        }
        return Reply.httpError(404, "文件不存在");
    }

    /** "mm:ss" or "h:mm:ss" in seconds. */
    private static int seconds(String duration) {
        int total = 0;
        for (String part : duration.trim().split(":")) total = total * 60 + Integer.parseInt(part.trim());
        return total;
    }

    private static byte[] mp4(int seconds) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(24);
            d.writeBytes("ftypisom");
            d.writeInt(0x200);
            d.writeBytes("isommp41");
            d.writeInt(8 + 108);
            d.writeBytes("moov");
            d.writeInt(108);
            d.writeBytes("mvhd");
            d.writeInt(0);                  // version 0, no flags
            d.writeInt(0);                  // created
            d.writeInt(0);                  // modified
            d.writeInt(1000);               // timescale: ms
            d.writeInt(seconds * 1000);     // duration
            d.writeInt(0x00010000);         // rate 1.0
            d.writeShort(0x0100);           // volume 1.0
            d.write(new byte[10]);          // reserved
            for (int x : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) d.writeInt(x);
            d.write(new byte[24]);          // pre-defined
            d.writeInt(1);                  // next track id
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- watch history

    private List<JsonObject> historyOf(Store.User u) {
        List<JsonObject> list = history.get(u.uid);
        if (list == null) {
            list = new ArrayList<>();
            history.put(u.uid, list);
        }
        return list;
    }

    /** Records a view: one record per video, moved to the top and set to the episode watched. */
    private Reply addRecord(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String eid = req.str("eid");
        JsonObject v = findVideo(req.str("videoId"), eid);
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        JsonObject epi = null;
        for (JsonObject e : episodes(v)) {
            if (eid != null && eid.trim().equals(Store.text(e, "eid"))) epi = e;
        }
        List<JsonObject> list = historyOf(u);
        JsonObject record = null;
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (videoId(v).equals(Store.text(r, "videoId"))) {
                record = r;
                it.remove();
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextRecord++);
            record.addProperty("videoId", videoId(v));
        }
        // Without an episode the record keeps the one watched before, else the latest one.
        if (epi == null && !record.has("eid")) epi = latestEpisode(v);
        if (epi != null) record.addProperty("eid", Store.text(epi, "eid"));
        record.addProperty("playTime", String.valueOf(store.now()));
        list.add(0, record);
        return Reply.ok();
    }

    private JsonObject recordEntity(JsonObject r) {
        JsonObject v = store.find("videos", Store.text(r, "videoId"));
        JsonObject o = r.deepCopy();
        if (v == null) return o;
        JsonObject epi = null;
        for (JsonObject e : episodes(v)) {
            if (Store.text(e, "eid", "").equals(Store.text(r, "eid"))) epi = e;
        }
        o.addProperty("cover", Store.text(v, "cover"));
        o.addProperty("title", epi == null ? Store.text(v, "title") : Store.text(v, "title") + " " + Store.text(epi, "title"));
        o.addProperty("description", Store.text(v, "subTitle"));
        o.addProperty("duration", Store.text(epi, "duration", Store.text(v, "duration")));
        o.addProperty("platform", Store.integer(epi, "platform", 1));
        if (epi != null) {
            JsonObject urls = new JsonObject();
            addUrls(urls, epi);
            o.addProperty("playUrl", Store.text(urls, "playUrl"));
        }
        return o;
    }

    /**
     * VideoHistoryListEntity: the first page also carries today's records as recentRecords; earlier
     * days are paged in otherRecords. totalItems counts every record.
     */
    private Reply records(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        long midnight = Store.dayStart(store.today(), 0);
        List<JsonObject> recent = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject r : historyOf(u)) {
            long at = Long.parseLong(Store.text(r, "playTime", "0"));
            (at >= midnight ? recent : other).add(recordEntity(r));
        }
        Reply page = Reply.page(other, req);
        JsonObject o = new JsonObject();
        // Lists with nothing in them are left out: the app shows its empty page only for absent lists.
        if (req.page() == 1 && !recent.isEmpty()) o.add("recentRecords", Store.array(recent));
        if (page.data.getAsJsonArray().size() > 0) o.add("otherRecords", page.data);
        page.data = o;
        page.totalItems = recent.size() + other.size();
        return page;
    }

    private Reply deleteRecords(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        List<JsonObject> list = historyOf(u);
        if (req.flag("isDeleteAll")) {
            list.clear();
            return Reply.ok().msg("已清空观看记录");
        }
        Set<String> ids = new LinkedHashSet<>();
        JsonElement raw = req.raw("recordIds");
        if (raw != null && raw.isJsonArray()) {
            for (JsonElement e : raw.getAsJsonArray()) ids.add(e.getAsString());
        } else if (req.has("recordIds")) {
            for (String s : req.str("recordIds").split(",")) ids.add(s.trim());
        }
        if (ids.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请选择要删除的记录");
        int removed = 0;
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            if (ids.contains(Store.text(it.next(), "id"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) return Reply.fail(Reply.NOT_FOUND, "记录不存在");
        return Reply.ok().msg("删除成功");
    }

    /** Keeps the reported play time and sets it on the caller's watch record of that video. */
    private Reply playTime(Req req) {
        JsonObject report = new JsonObject();
        report.addProperty("videoId", req.str("videoId"));
        report.addProperty("playTime", req.str("playTime"));
        report.addProperty("at", store.now());
        playReports.add(report);
        Store.User u = store.actor(req);
        if (u != null && req.has("videoId")) {
            for (JsonObject r : historyOf(u)) {
                if (req.str("videoId").trim().equals(Store.text(r, "videoId"))) r.addProperty("lastTime", req.str("playTime"));
            }
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- tribe videos

    /** VideoEntity for a tribe video. */
    private JsonObject tribeEntity(JsonObject t, Store.User viewer) {
        JsonObject o = Store.pick(t, "id", "title", "cover", "addr", "time", "tribesName", "tribesId");
        String id = Store.text(t, "id");
        o.addProperty("like", Store.integer(t, "like", 0) + store.likeCount("tribe:" + id));
        o.addProperty("hasLiked", viewer != null && store.liked("tribe:" + id, String.valueOf(viewer.uid)));
        o.addProperty("commentAmount", store.comments.count(Comments.TRIBE, id));
        return o;
    }

    private Reply tribeVideos(Req req) {
        String tribe = req.vars.get("tribesId"), tab = req.vars.get("tabId");
        Store.User viewer = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : store.items("tribeVideos")) {
            if (Store.text(t, "tribesId", "").equals(tribe) && Store.text(t, "tabId", "").equals(tab)) list.add(tribeEntity(t, viewer));
        }
        return Reply.page(list, req);
    }

    private Reply tribeVideo(Req req) {
        JsonObject t = store.find("tribeVideos", req.vars.get("videoId"));
        if (t == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        List<JsonObject> one = new ArrayList<>();
        one.add(tribeEntity(t, store.actor(req)));
        return Reply.ok(Store.array(one));
    }

    private Reply likeTribeVideo(Req req, boolean on) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject t = store.find("tribeVideos", req.vars.get("videoId"));
        if (t == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        String key = "tribe:" + Store.text(t, "id");
        if (on && !store.like(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "已经点过赞了");
        if (!on && !store.unlike(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "还没有点赞");
        return Reply.ok(tribeEntity(t, u));
    }

    /** TribeCommentEntity.Comment: ids are ints and createTime is epoch milliseconds here. */
    private JsonObject tribeComment(Comments.Comment c, Store.User viewer, boolean hot) {
        JsonObject e = store.comments.entity(c, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("uid", c.uid);
        o.addProperty("userName", Store.text(e, "userName"));
        o.addProperty("avatar", Store.text(e, "avatar"));
        o.addProperty("replyNickName", Store.text(e, "replyNickName"));
        o.addProperty("likesCount", c.likers.size());
        o.addProperty("commentId", c.parentId);
        o.addProperty("content", c.content);
        o.addProperty("createTime", String.valueOf(c.time));
        o.addProperty("hasLiked", viewer != null && c.likers.contains(viewer.uid));
        o.addProperty("isHot", hot);
        return o;
    }

    /** The most liked comments (at least one like) as hots, and one page of all root comments. */
    private Reply tribeCommentList(Req req) {
        String id = req.vars.get("videoId");
        if (store.find("tribeVideos", id) == null) return Reply.fail(Reply.NOT_FOUND, "视频不存在");
        Store.User viewer = store.actor(req);
        List<Comments.Comment> roots = store.comments.roots(Comments.TRIBE, id);
        List<Comments.Comment> byLikes = new ArrayList<>(roots);
        Collections.sort(byLikes, new Comparator<Comments.Comment>() {
            @Override
            public int compare(Comments.Comment a, Comments.Comment b) {
                return b.likers.size() - a.likers.size();
            }
        });
        JsonArray hots = new JsonArray();
        for (int i = 0; i < byLikes.size() && i < 3; i++) {
            if (!byLikes.get(i).likers.isEmpty()) hots.add(tribeComment(byLikes.get(i), viewer, true));
        }
        List<JsonObject> all = new ArrayList<>();
        for (Comments.Comment c : roots) all.add(tribeComment(c, viewer, false));
        Reply page = Reply.page(all, req);
        JsonObject o = new JsonObject();
        o.add("hots", hots);
        o.add("comments", page.data);
        page.data = o;
        return page;
    }
}
