/*
 * Answers the app's prefecture, people, news, banner and statistics calls from the data-file lists
 * Store holds, building each reply object field by field and paging lists through Reply.page.
 * Votes, check-ins and statistics reports are kept only in this object's own collections, which
 * start empty. Shown vote and hot counts are the seeded values plus these entries, and news likes
 * are added in the same way. Photo and news likes go through Store's like keys. The three
 * CommentRoutes share store.comments and are told apart by comment kind, and register wires each
 * path to its handler.
 */
package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the prefecture and news tabs read: prefecture contents (TV and movies) with votes, photo
 * albums and film reviews (PrefectureApi); people with check-ins, stills and comments
 * (CharacterApi); the news feed with likes and comments (NewsCommentApi); banners, ads and the
 * statistics calls (BannerApi); and the small H5 pages the lists link to.
 */
final class ContentRoutes {
    private final Store store;
    private final CommentRoutes contentComments;
    private final CommentRoutes characterComments;
    private final CommentRoutes newsComments;
    /** contentId -> (uid -> 1 like, 2 dislike). */
    private final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
    /** "characterId:uid:day" for each check-in. */
    private final Set<String> checkins = new HashSet<>();
    private final List<JsonObject> statistics = new ArrayList<>();
    /** Comments a content's or a person's detail page shows before its "all comments" link. */
    private static final int PREVIEW_COMMENTS = 3;

    ContentRoutes(Store store) {
        this.store = store;
        this.contentComments = new CommentRoutes(store, Comments.CONTENT, "contents", "contentId");
        this.characterComments = new CommentRoutes(store, Comments.CHARACTER, "characters", "characterId");
        this.newsComments = new CommentRoutes(store, Comments.NEWS, "news", "newsId");
    }

    void register(Router r) {
        r.get("/app/contents", req -> contentList(req, "tv"));
        r.get("/app/content/movie/list", req -> contentList(req, "movie"));
        r.get("/app/content/{contentId}", this::contentDetail);
        r.get("/app/content/{contentId}/baseInfo", this::contentBase);
        r.get("/app/content/{contentId}/album", this::album);
        r.post("/app/content/{contentId}/album/{albumId}/like", req -> likePhoto(req, "contents", "album", "albumId", true));
        r.delete("/app/content/{contentId}/album/{albumId}/unlike", req -> likePhoto(req, "contents", "album", "albumId", false));
        r.post("/app/content/{contentId}/likeCount", req -> vote(req, 1));
        r.post("/app/content/{contentId}/dislikeCount", req -> vote(req, 2));
        r.get("/app/content/comment/list", contentComments::list);
        r.get("/app/content/reply_comment/list", contentComments::replies);
        r.post("/app/content/filmcritic", contentComments::add);
        r.delete("/app/content/filmcritic", contentComments::delete);
        r.post("/app/content/comment/like", contentComments::like);
        r.delete("/app/content/comment/like", contentComments::unlike);

        r.get("/app/characters", this::characterList);
        r.get("/app/character/{characterId}", this::characterDetail);
        r.get("/app/characters/{characterId}/stills/list", this::stills);
        r.post("/app/character/{characterId}/stills/{stillsId}/like", req -> likePhoto(req, "characters", "stills", "stillsId", true));
        r.delete("/app/character/{characterId}/stills/{stillsId}/unlike", req -> likePhoto(req, "characters", "stills", "stillsId", false));
        r.post("/app/character/{characterId}/checkin/{uid}", this::checkIn);
        r.get("/app/character/comment/list", characterComments::list);
        r.get("/app/character/reply_comment/list", characterComments::replies);
        r.post("/app/character/comment/add", characterComments::add);
        r.delete("/app/character/comment", characterComments::delete);
        r.post("/app/character/comment/like", characterComments::like);
        r.delete("/app/character/comment/like", characterComments::unlike);

        r.get("/app/news/list", this::newsList);
        r.post("/app/news/{newsId}", req -> likeNews(req, true));
        r.delete("/app/news/{newsId}", req -> likeNews(req, false));
        r.get("/app/news/comment/list", newsComments::list);
        r.get("/app/news/reply_comment/list", newsComments::replies);
        r.post("/app/news/comment/add", newsComments::add);
        r.post("/app/news/comment/like", newsComments::like);
        r.delete("/app/news/comment/like", newsComments::unlike);
        r.delete("/app/news/comment/delete", newsComments::delete);

        r.get("/app/banner", req -> Reply.ok(Store.array(store.items("banners"))));
        r.get("/app/ads", this::ads);
        r.post("/app/statistics/banner", this::bannerClick);
        r.post("/app/statistics/newsBrowseTime", req -> stat(req, "newsBrowseTime", "newsId", "browseTime"));
        r.post("/app/statistics/moduleStayTime", req -> stat(req, "moduleStayTime", "type", "startTime", "endTime"));
        r.post("/app/statistics/appUseTime", req -> stat(req, "appUseTime", "useTime"));
        r.get("/__test/statistics", this::recorded);

        r.get("/h5/{kind}/{id}", this::page);
    }

    // ---------------------------------------------------------------- prefecture contents

    private int voteCount(JsonObject c, int type) {
        int n = Store.integer(c, type == 1 ? "likeCount" : "dislikeCount", 0);
        Map<Integer, Integer> m = votes.get(Store.text(c, "id"));
        if (m != null) {
            for (int v : m.values()) if (v == type) n++;
        }
        return n;
    }

    private JsonArray photos(JsonObject owner, String key) {
        JsonElement e = owner.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** PrefectureEntity, with likeType the viewer's own vote (0 none, 1 like, 2 dislike). */
    private JsonObject prefecture(JsonObject c, Store.User viewer) {
        JsonObject o = Store.pick(c, "id", "name", "cover", "description", "ipType", "ipExponent", "ratings", "scores",
                "lables", "isHot", "isNew");
        o.addProperty("imageCount", photos(c, "album").size());
        double sum = 0;
        int n = 0;
        for (JsonElement s : photos(c, "scores")) {
            JsonObject score = s.getAsJsonObject();
            if (!score.has("score")) continue;
            sum += score.get("score").getAsDouble();
            n++;
        }
        o.addProperty("avgScores", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
        o.addProperty("likeCount", voteCount(c, 1));
        o.addProperty("dislikeCount", voteCount(c, 2));
        Map<Integer, Integer> m = votes.get(Store.text(c, "id"));
        Integer mine = viewer == null || m == null ? null : m.get(viewer.uid);
        o.addProperty("likeType", mine == null ? 0 : mine);
        return o;
    }

    private Reply contentList(Req req, String kind) {
        Store.User viewer = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.items("contents")) {
            if (kind.equals(Store.text(c, "kind"))) list.add(prefecture(c, viewer));
        }
        return Reply.page(list, req);
    }

    private Reply contentBase(Req req) {
        JsonObject c = store.find("contents", req.vars.get("contentId"));
        if (c == null) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        return Reply.ok(prefecture(c, store.actor(req)));
    }

    /**
     * PrefectureDetailEntity; its related news are paged by currentPage/itemsPerPage (the screen
     * appends them on load-more), and its comments are the newest few, as a preview.
     */
    private Reply contentDetail(Req req) {
        JsonObject c = store.find("contents", req.vars.get("contentId"));
        if (c == null) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        String id = Store.text(c, "id");
        Store.User viewer = store.actor(req);
        Reply page = Reply.page(relatedNews(c, viewer), req);
        JsonObject o = new JsonObject();
        o.addProperty("commentCount", store.comments.count(Comments.CONTENT, id));
        o.add("comments", preview(Comments.CONTENT, id, viewer));
        o.add("relatedInfos", page.data);
        JsonArray videos = new JsonArray();
        for (JsonObject v : store.items("videos")) {
            if (!id.equals(Store.text(v, "contentId"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", Store.text(v, "id"));
            m.addProperty("name", Store.text(v, "title"));
            m.addProperty("cover", Store.text(v, "cover"));
            m.addProperty("contentId", id);
            videos.add(m);
        }
        o.add("videos", videos);
        o.add("recommend", photos(c, "recommend").deepCopy());
        page.data = o;
        return page;
    }

    /** The newest root comments shown on a detail page before "all comments". */
    private JsonArray preview(String kind, String id, Store.User viewer) {
        List<JsonObject> roots = store.comments.rootEntities(kind, id, viewer);
        return Store.array(roots.subList(0, Math.min(PREVIEW_COMMENTS, roots.size())));
    }

    private List<JsonObject> relatedNews(JsonObject owner, Store.User viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : photos(owner, "newsIds")) {
            JsonObject n = store.find("news", id.getAsString());
            if (n != null) list.add(news(n, viewer));
        }
        return list;
    }

    /** MoviePhotoEntity pages of a content's album or a person's stills, with the viewer's likes. */
    private Reply photoPage(Req req, String dataKey, String idVar, String listKey) {
        JsonObject owner = store.find(dataKey, req.vars.get(idVar));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        Store.User viewer = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : photos(owner, listKey)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String key = listKey + ":" + Store.text(owner, "id") + ":" + Store.text(p, "id");
            p.addProperty("hasLiked", viewer != null && store.liked(key, String.valueOf(viewer.uid)));
            p.addProperty("likeCount", store.likeCount(key));
            list.add(p);
        }
        return Reply.page(list, req);
    }

    private Reply album(Req req) {
        return photoPage(req, "contents", "contentId", "album");
    }

    private Reply stills(Req req) {
        return photoPage(req, "characters", "characterId", "stills");
    }

    private Reply likePhoto(Req req, String dataKey, String listKey, String photoVar, boolean on) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject owner = store.find(dataKey, req.vars.get("contents".equals(dataKey) ? "contentId" : "characterId"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        boolean found = false;
        for (JsonElement e : photos(owner, listKey)) {
            found |= Store.text(e.getAsJsonObject(), "id", "").equals(req.vars.get(photoVar));
        }
        if (!found) return Reply.fail(Reply.NOT_FOUND, "图片不存在");
        String key = listKey + ":" + Store.text(owner, "id") + ":" + req.vars.get(photoVar);
        if (on && !store.like(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "已经点过赞了");
        if (!on && !store.unlike(key, String.valueOf(u.uid))) return Reply.fail(Reply.CONFLICT, "还没有点赞");
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", store.likeCount(key));
        o.addProperty("hasLiked", on);
        return Reply.ok(o);
    }

    /** One vote per user and content, like (1) or dislike (2); answers the new MovieLikeEntity. */
    private Reply vote(Req req, int type) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject c = store.find("contents", req.vars.get("contentId"));
        if (c == null) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        String id = Store.text(c, "id");
        Map<Integer, Integer> m = votes.get(id);
        if (m == null) {
            m = new HashMap<>();
            votes.put(id, m);
        }
        if (m.containsKey(u.uid)) return Reply.fail(Reply.CONFLICT, "您已经评价过了");
        m.put(u.uid, type);
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", voteCount(c, 1));
        o.addProperty("dislikeCount", voteCount(c, 2));
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- people

    private int hot(JsonObject p) {
        int n = Store.integer(p, "hot", 0);
        String prefix = Store.text(p, "id") + ":";
        for (String k : checkins) if (k.startsWith(prefix)) n++;
        return n;
    }

    private JsonObject person(JsonObject p) {
        JsonObject o = Store.pick(p, "id", "name", "sex", "avatar", "smallAvatar", "itemBGAvatar", "lables");
        o.addProperty("hot", hot(p));
        return o;
    }

    /** People, hottest first. */
    private Reply characterList(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.items("characters")) list.add(person(p));
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.integer(b, "hot", 0) - Store.integer(a, "hot", 0);
            }
        });
        return Reply.page(list, req);
    }

    /**
     * PrePersonDetailEntity; like a content's detail, its related news are paged and its comments
     * are a preview.
     */
    private Reply characterDetail(Req req) {
        JsonObject p = store.find("characters", req.vars.get("characterId"));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "人物不存在");
        String id = Store.text(p, "id");
        Store.User viewer = store.actor(req);
        JsonObject o = person(p);
        o.addProperty("id", Store.integer(p, "id", 0));
        o.addProperty("commentCount", store.comments.count(Comments.CHARACTER, id));
        o.addProperty("isCheckIn", viewer != null && checkins.contains(id + ":" + viewer.uid + ":" + store.today()));
        JsonArray masterpiece = new JsonArray();
        for (JsonElement cid : photos(p, "contentIds")) {
            JsonObject c = store.find("contents", cid.getAsString());
            if (c == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", Store.text(c, "id"));
            m.addProperty("contentId", Store.text(c, "id"));
            m.addProperty("name", Store.text(c, "name"));
            m.addProperty("cover", Store.text(c, "cover"));
            masterpiece.add(m);
        }
        o.add("masterpiece", masterpiece);
        Reply page = Reply.page(relatedNews(p, viewer), req);
        o.add("relatedInfos", page.data);
        JsonArray stills = new JsonArray();
        for (JsonElement e : photos(p, "stills")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("hasLiked", viewer != null && store.liked("stills:" + id + ":" + Store.text(s, "id"), String.valueOf(viewer.uid)));
            stills.add(s);
        }
        o.add("stills", stills);
        o.add("comments", preview(Comments.CHARACTER, id, viewer));
        page.data = o;
        return page;
    }

    /** One check-in per user, person and day; each raises the person's hot count. */
    private Reply checkIn(Req req) {
        JsonObject p = store.find("characters", req.vars.get("characterId"));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "人物不存在");
        Store.User u = store.user(req.vars.get("uid"));
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        if (!checkins.add(Store.text(p, "id") + ":" + u.uid + ":" + store.today())) {
            return Reply.fail(Reply.CONFLICT, "今天已经打过卡了");
        }
        JsonObject o = new JsonObject();
        o.addProperty("hot", hot(p));
        return Reply.ok(o).msg("打卡成功");
    }

    // ---------------------------------------------------------------- news

    private String newsLikeKey(JsonObject n) {
        return "news:" + Store.text(n, "id");
    }

    /** InformationEntity; content is the relative path of the article's H5 page. */
    JsonObject news(JsonObject n, Store.User viewer) {
        JsonObject o = Store.pick(n, "id", "title", "type", "nickName", "cover", "avatar", "author");
        String id = Store.text(n, "id");
        o.addProperty("content", "h5/news/" + id);
        o.addProperty("publishTime", Store.time(n, "publishTime"));
        o.addProperty("createTime", Store.time(n, "publishTime"));
        o.addProperty("commentCount", store.comments.count(Comments.NEWS, id));
        o.addProperty("likeCount", Store.integer(n, "likeCount", 0) + store.likeCount(newsLikeKey(n)));
        o.addProperty("hasLiked", viewer != null && store.liked(newsLikeKey(n), "u" + viewer.uid));
        return o;
    }

    /** The news feed, newest first. */
    private Reply newsList(Req req) {
        Store.User viewer = store.actor(req);
        List<JsonObject> all = store.items("news");
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.time(b, "publishTime"), Store.time(a, "publishTime"));
            }
        });
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : all) list.add(news(n, viewer));
        return Reply.page(list, req);
    }

    /** Likes a news item as the logged-in user, or as the device when nobody is logged in. */
    private Reply likeNews(Req req, boolean on) {
        JsonObject n = store.find("news", req.vars.get("newsId"));
        if (n == null) return Reply.fail(Reply.NOT_FOUND, "资讯不存在");
        Store.User u = store.actor(req);
        String who = u != null ? "u" + u.uid : req.has("deviceId") ? "d" + req.str("deviceId") : null;
        if (who == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        if (on && !store.like(newsLikeKey(n), who)) return Reply.fail(Reply.CONFLICT, "已经点过赞了");
        if (!on && !store.unlike(newsLikeKey(n), who)) return Reply.fail(Reply.CONFLICT, "还没有点赞");
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", Store.integer(n, "likeCount", 0) + store.likeCount(newsLikeKey(n)));
        o.addProperty("hasLiked", on);
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- banners and statistics

    /** The first ad whose time window holds now. */
    private Reply ads(Req req) {
        long now = store.now();
        for (JsonObject a : store.items("ads")) {
            long from = Store.time(a, "startTime"), to = Store.time(a, "endTime");
            if ((from == 0 || now >= from) && (to == 0 || now <= to)) return Reply.ok(a);
        }
        return Reply.fail(Reply.NOT_FOUND, "暂无广告");
    }

    private Reply bannerClick(Req req) {
        String id = req.str("bannerId");
        if (store.find("banners", id) == null) return Reply.fail(Reply.NOT_FOUND, "轮播图不存在");
        stat(req, "banner", "bannerId");
        JsonObject o = new JsonObject();
        o.addProperty("clicks", store.bump("bannerClick:" + id.trim(), 1));
        return Reply.ok(o);
    }

    /** Test hook: the statistics reports received under one name, oldest first. */
    private Reply recorded(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : statistics) {
            if (Store.text(o, "name").equals(req.str("name"))) list.add(o);
        }
        return Reply.ok(Store.array(list));
    }

    private Reply stat(Req req, String name, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        for (String k : keys) o.addProperty(k, req.str(k));
        Store.User u = store.actor(req);
        if (u != null) o.addProperty("uid", u.uid);
        o.addProperty("at", store.now());
        statistics.add(o);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- H5 pages

    /** Minimal pages for the H5 links: news articles, external episodes, tribe videos and banners. */
    private Reply page(Req req) {
        String kind = req.vars.get("kind"), id = req.vars.get("id");
        String title = null, body = null;
        if ("news".equals(kind)) {
            JsonObject n = store.find("news", id);
            if (n != null) return Reply.html(newsPage(n, store.actor(req)));
        } else if ("play".equals(kind)) {
            for (JsonObject v : store.items("videos")) {
                JsonElement eps = v.get("episodes");
                if (eps == null || !eps.isJsonArray()) continue;
                for (JsonElement e : eps.getAsJsonArray()) {
                    if (id.equals(Store.text(e.getAsJsonObject(), "eid"))) {
                        title = Store.text(v, "title") + " " + Store.text(e.getAsJsonObject(), "title");
                        body = escape(Store.text(v, "descript", ""));
                    }
                }
            }
        } else if ("tribe".equals(kind)) {
            JsonObject t = store.find("tribeVideos", id);
            if (t != null) {
                title = Store.text(t, "title");
                body = escape(Store.text(t, "tribesName", ""));
            }
        } else if ("banner".equals(kind)) {
            JsonObject b = store.find("banners", id);
            if (b != null) {
                title = Store.text(b, "name");
                body = escape(Store.text(b, "content", ""));
            }
        }
        if (title == null) return Reply.httpError(404, "页面不存在");
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + body + "</p></body></html>");
    }

    /**
     * The article page the news detail screen shows (uid in the query is the viewer): the text,
     * the comment total and the newest comments. Its links use the app:// scheme the screen turns
     * into native actions (more comments, reply, like a comment), and the screen calls back
     * editTotal, addNewCom, changeHasLiked and changeReplyCount.
     */
    private String newsPage(JsonObject n, Store.User viewer) {
        String id = Store.text(n, "id");
        List<JsonObject> comments = store.comments.rootEntities(Comments.NEWS, id, viewer);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < comments.size() && i < 5; i++) {
            JsonObject c = comments.get(i);
            String cid = Store.text(c, "id"), liked = String.valueOf(c.get("hasLiked").getAsBoolean());
            items.append("<li id=\"c").append(cid).append("\"><b>").append(escape(Store.text(c, "nickName", "")))
                    .append("</b> <i>").append(escape(Store.text(c, "createTime", ""))).append("</i><p>")
                    .append(escape(Store.text(c, "content", ""))).append("</p><a class=\"reply\" href=\"")
                    .append(APP_LINK).append("type=reply&amp;commentId=").append(cid).append("&amp;userName=")
                    .append(urlEncode(Store.text(c, "nickName", ""))).append("&amp;hasLiked=").append(liked)
                    .append("\">回复 <span>").append(Store.integer(c, "replyCount", 0))
                    .append("</span></a> <a class=\"like\" href=\"").append(APP_LINK).append("type=like&amp;commentId=")
                    .append(cid).append("&amp;hasLiked=").append(liked).append("\">赞 <span>")
                    .append(Store.integer(c, "likeCount", 0)).append("</span></a></li>");
        }
        String title = escape(Store.text(n, "title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>\n"
                + "var APP='" + APP_LINK + "';\n"
                + "function editTotal(n){document.getElementById('total').textContent=n;}\n"
                + "function esc(s){var d=document.createElement('div');d.textContent=s==null?'':s;return d.innerHTML;}\n"
                + "function addNewCom(c){var li=document.createElement('li');li.id='c'+c.id;"
                + "li.innerHTML='<b>'+esc(c.nickName)+'</b> <i>'+esc(c.createTime)+'</i><p>'+esc(c.content)+'</p>'"
                + "+'<a class=\"reply\" href=\"'+APP+'type=reply&commentId='+c.id+'&userName='+encodeURIComponent(c.nickName||'')"
                + "+'&hasLiked='+!!c.hasLiked+'\">回复 <span>'+(c.replyCount||0)+'</span></a> '"
                + "+'<a class=\"like\" href=\"'+APP+'type=like&commentId='+c.id+'&hasLiked='+!!c.hasLiked+'\">赞 <span>'+(c.likeCount||0)+'</span></a>';"
                + "var ul=document.getElementById('comments');ul.insertBefore(li,ul.firstChild);}\n"
                + "function changeHasLiked(id,liked){var li=document.getElementById('c'+id);if(!li)return;"
                + "var a=li.querySelector('a.like'),was=a.href.indexOf('hasLiked=true')>0,s=a.querySelector('span');"
                + "if(was!=liked)s.textContent=Math.max(0,parseInt(s.textContent,10)+(liked?1:-1));"
                + "li.querySelectorAll('a').forEach(function(x){x.href=x.href.replace(/hasLiked=(true|false)/,'hasLiked='+liked);});}\n"
                + "function changeReplyCount(id,n){var li=document.getElementById('c'+id);if(li)li.querySelector('a.reply span').textContent=n;}\n"
                + "</script></head><body><h1>" + title + "</h1><p>" + escape(Store.text(n, "author", "")) + " "
                + Store.minute(Store.time(n, "publishTime")) + "</p><p>" + escape(Store.text(n, "body", ""))
                + "</p><h2>评论 <span id=\"total\">" + store.comments.count(Comments.NEWS, id) + "</span></h2><ul id=\"comments\">"
                + items + "</ul><a class=\"more\" href=\"" + APP_LINK + "type=check_more\">查看更多评论</a></body></html>";
    }

    /** The scheme and host the news page's links use; CommentWebFragment handles them natively. */
    private static final String APP_LINK = "app://www.app.example/?";

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
