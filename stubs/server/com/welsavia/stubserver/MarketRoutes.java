package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The marketplace of the requirement/service/works screens (com.welsavia.api.MarketApi):
 * requirements with their applications, chosen creator, contributed works, comments, delivery,
 * appeals and ratings; requirement messages (invitations and requests, answered by state);
 * services and invitations to a requirement; works (image, video, audio, text) with image
 * collections and comments; follows. Everything starts empty and is kept in memory; the skill and
 * work-type choices come from data.json.
 *
 * Requirement status: 0 margin unpaid, 1 open, 2 closed, 3 creator chosen, 4 done, 5 expired,
 * 6 works delivered. Message state: 2 invited (8 accepted, 9 refused), 12 asked to close
 * (10 agreed, 11 refused), 17 works delivered, 18 to be rated, 19 rated, 24 works awaited.
 */
final class MarketRoutes {
    private final Store store;

    private final Map<Integer, Requirement> requires = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<Integer, Service> services = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Collection> collections = new LinkedHashMap<>();
    private final Map<Integer, ProductComment> productComments = new LinkedHashMap<>();
    /** follower uid -> followed uids, in the order followed. */
    private final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    private int nextId = 1;

    static final class Requirement {
        int id, uid, type, reward, margin, status;
        String name, city, details;
        JsonArray skills = new JsonArray(), worksTypes = new JsonArray();
        long deadline, createTime;
        boolean hasAppealed;
        int chosenApplyId;
        final List<Apply> applies = new ArrayList<>();
        final List<Artwork> artworks = new ArrayList<>();
        final List<RequireComment> comments = new ArrayList<>();
        final Set<Integer> appraisedBy = new LinkedHashSet<>();
    }

    static final class Apply {
        int applyId, uid;
        long applyTime;
    }

    static final class Artwork {
        int id, uid;
        String type, name, url, cover, character;
    }

    static final class RequireComment {
        int id, uid;
        String content, replyNickName;
        long createTime;
    }

    static final class Message {
        int id, rid, serviceId, toUid, fromUid;
        String title, content, state;
        long createTime;
    }

    static final class Service {
        int id, uid, invites, acceptInvites;
        String name, desc, rewardDesc;
        JsonArray skills = new JsonArray();
        final List<Integer> artworks = new ArrayList<>();
        long createTime;
    }

    static final class Product {
        int id, uid, collectionId;
        String category, title, desc, keywords, cover, url, character;
        long createTime;
    }

    static final class Collection {
        int id, uid;
        String name;
    }

    static final class ProductComment {
        int id, productId, uid, replyTo;
        String content;
        long createTime;
    }

    MarketRoutes(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/app/require/list", this::requireList);
        r.post("/app/require", this::publishRequire);
        r.get("/app/require/{requireId}", this::requireDetail);
        r.get("/app/require/{requireId}/comment/list", this::requireComments);
        r.post("/app/require/{requireId}/comment", this::addRequireComment);
        r.post("/app/require/{requireId}/apply", this::apply);
        r.post("/app/require/{requireId}/close", this::close);
        r.get("/app/require/{requireId}/apply/list", req -> applyList(req, false));
        r.get("/app/require/{requireId}/apply/page", req -> applyList(req, true));
        r.post("/app/require/{requireId}/apply/choose", this::choose);
        r.get("/app/require/{requireId}/artwork/list", req -> artworks(req, false));
        r.get("/app/require/{requireId}/works", req -> artworks(req, true));
        r.post("/app/require/{requireId}/artwork", this::uploadArtwork);
        r.delete("/app/require/artwork/{artworkId}", this::deleteArtwork);
        r.post("/app/require/complete", this::complete);
        r.post("/app/require/receive", this::receive);
        r.post("/app/require/appeal/state", this::appealState);
        r.post("/app/require/appeal", this::appeal);
        r.post("/app/require/{requireId}/appraise", this::appraise);
        r.post("/app/require/message/appraise", this::appraiseFromMessage);
        r.get("/app/user/{uid}/require/publish", req -> userRequires(req, "publish"));
        r.get("/app/user/{uid}/require/accept", req -> userRequires(req, "accept"));
        r.get("/app/user/{uid}/require/list", req -> userRequires(req, "open"));
        r.get("/app/message/{uid}/require/list", this::requireMessages);
        r.put("/app/message/require/state", this::answerMessage);

        r.get("/app/skills", req -> Reply.ok(Store.array(names("skills"))));
        r.get("/app/workTypes", req -> Reply.ok(Store.array(names("workTypes"))));

        r.get("/app/service/list", this::serviceList);
        r.get("/app/user/{uid}/service/list", this::userServices);
        r.post("/app/user/{uid}/service", req -> saveService(req, false));
        r.put("/app/user/{uid}/service", req -> saveService(req, true));
        r.get("/app/service/{serviceId}", this::serviceDetail);
        r.delete("/app/service/{serviceId}", this::deleteService);
        r.post("/app/service/{serviceId}/invite", this::invite);

        r.get("/app/user/{uid}/product/list", this::productList);
        r.get("/app/user/{uid}/collection/list", req -> collectionList(req, true));
        r.get("/app/user/{uid}/collection/names", req -> collectionList(req, false));
        r.get("/app/user/{uid}/collection/{collectionId}/product/list", this::collectionProducts);
        r.get("/app/product/{productId}", this::productDetail);
        r.get("/app/product/{productId}/text", this::productText);
        r.delete("/app/product/{productId}", this::deleteProduct);
        r.put("/app/product", this::updateProduct);
        r.post("/app/product/file", req -> uploadProduct(req, true));
        r.post("/app/product", req -> uploadProduct(req, false));
        r.get("/app/product/{productId}/comment/list", this::productCommentList);
        r.post("/app/product/comment", this::addProductComment);
        r.delete("/app/product/comment/{commentId}", this::deleteProductComment);

        r.get("/app/user/{uid}/attention/list", req -> followList(req, false));
        r.get("/app/user/{uid}/fans/list", req -> followList(req, true));
        r.post("/app/user/{uid}/attention", req -> follow(req, true));
        r.delete("/app/user/{uid}/attention", req -> follow(req, false));
    }

    // ---------------------------------------------------------------- requirements

    private static Reply notLoggedIn() {
        return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
    }

    private Requirement requirement(String id) {
        try {
            return requires.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The stored status, with an open requirement past its deadline counting as expired. */
    private int status(Requirement r) {
        return r.status == 1 && store.now() > r.deadline ? 5 : r.status;
    }

    private Apply applyOf(Requirement r, int uid) {
        for (Apply a : r.applies) if (a.uid == uid) return a;
        return null;
    }

    private Apply chosen(Requirement r) {
        for (Apply a : r.applies) if (a.applyId == r.chosenApplyId) return a;
        return null;
    }

    private boolean follows(Store.User who, int uid) {
        return who != null && follows.containsKey(who.uid) && follows.get(who.uid).contains(uid);
    }

    private JsonObject requireJson(Requirement r, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("uid", r.uid);
        o.addProperty("type", r.type);
        o.addProperty("name", r.name);
        o.addProperty("reward", r.reward);
        o.addProperty("margin", r.margin);
        o.addProperty("city", r.city);
        o.addProperty("details", r.details);
        o.add("skills", r.skills);
        o.add("worksTypes", r.worksTypes);
        o.addProperty("deadline", r.deadline);
        o.addProperty("createTime", r.createTime);
        o.addProperty("status", status(r));
        o.addProperty("hasApplied", viewer != null && applyOf(r, viewer.uid) != null);
        o.addProperty("hasAppraised", viewer != null && r.appraisedBy.contains(viewer.uid));
        o.addProperty("hasAppealed", r.hasAppealed);
        o.addProperty("isAttention", follows(viewer, r.uid));
        Store.User owner = store.users.get(r.uid);
        if (owner != null) o.add("userInfo", store.userJson(owner));
        return o;
    }

    private Reply requireList(Req req) {
        Store.User viewer = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (Requirement r : newestFirst(requires.values())) {
            int s = status(r);
            if (s == 1 || s == 3 || s == 6 || s == 4) list.add(requireJson(r, viewer));
        }
        return Reply.page(list, req);
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> values) {
        List<T> list = new ArrayList<>(values);
        Collections.reverse(list);
        return list;
    }

    /**
     * A new requirement; with a margin it waits (status 0) until the margin is paid, without one it
     * is open at once. deadline comes as day/month/year and must be after today.
     */
    private Reply publishRequire(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        int type = req.num("type", 0);
        if (type != 1 && type != 2) return Reply.fail(Reply.BAD_REQUEST, "需求类型不正确");
        String name = req.str("name", "");
        if (name.length() < 5 || name.length() > 20) return Reply.fail(Reply.BAD_REQUEST, "请输入5-20字的需求名称");
        JsonElement list = req.raw(type == 1 ? "skills" : "worksTypes");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.fail(Reply.BAD_REQUEST, type == 1 ? "请选择所需技能" : "请选择作品类型");
        }
        int reward = req.num("reward", 0);
        if (reward <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入需求酬金");
        int margin = Math.max(0, req.num("margin", 0));
        String city = req.str("city", "");
        if (city.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请选择项目地点");
        long deadline;
        try {
            SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy");
            f.setLenient(false);
            Calendar end = Calendar.getInstance();
            end.setTime(f.parse(req.str("deadline", "")));
            end.add(Calendar.DAY_OF_MONTH, 1);
            deadline = end.getTimeInMillis() - 1;
        } catch (ParseException e) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择项目的截止日期");
        }
        if (deadline < Store.dayStart(store.today(), 1)) return Reply.fail(Reply.BAD_REQUEST, "截止日期须在今天之后");
        String details = req.str("details", "");
        if (details.length() < 10 || details.length() > 800) return Reply.fail(Reply.BAD_REQUEST, "请输入10-800字的需求详情");
        Requirement r = new Requirement();
        r.id = nextId++;
        r.uid = me.uid;
        r.type = type;
        r.name = name;
        r.reward = reward;
        r.margin = margin;
        r.city = city;
        r.details = details;
        if (type == 1) r.skills = list.getAsJsonArray(); else r.worksTypes = list.getAsJsonArray();
        r.deadline = deadline;
        r.createTime = store.now();
        r.status = margin > 0 ? 0 : 1;
        requires.put(r.id, r);
        return Reply.ok(requireJson(r, me)).msg("发布成功");
    }

    /**
     * The margin of these requirements was paid by their publisher: they open. For the wallet's
     * payment routes, which know the paid requirement ids.
     */
    void marginPaid(Store.User payer, JsonElement requireIds) {
        if (payer == null || requireIds == null || !requireIds.isJsonArray()) return;
        for (JsonElement id : requireIds.getAsJsonArray()) {
            Requirement r = requirement(id.getAsString());
            if (r != null && r.uid == payer.uid && r.status == 0) r.status = 1;
        }
    }

    private Reply requireDetail(Req req) {
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        Store.User viewer = store.actor(req);
        if (r.status == 0 && (viewer == null || viewer.uid != r.uid)) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        return Reply.ok(requireJson(r, viewer));
    }

    private JsonObject requireCommentJson(RequireComment c) {
        Store.User u = store.users.get(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("uid", c.uid);
        o.addProperty("nickName", store.displayName(u));
        o.addProperty("avatar", u == null ? null : u.avatar);
        o.addProperty("content", c.content);
        o.addProperty("createTime", c.createTime);
        o.addProperty("replyNickName", c.replyNickName);
        return o;
    }

    private Reply requireComments(Req req) {
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        List<JsonObject> list = new ArrayList<>();
        for (RequireComment c : newestFirst(r.comments)) list.add(requireCommentJson(c));
        return Reply.page(list, req);
    }

    private Reply addRequireComment(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        String content = req.str("content", "");
        if (content.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入评论内容");
        RequireComment c = new RequireComment();
        if (req.has("commentId")) {
            RequireComment to = null;
            for (RequireComment x : r.comments) if (String.valueOf(x.id).equals(req.str("commentId", ""))) to = x;
            if (to == null) return Reply.fail(Reply.NOT_FOUND, "回复的评论不存在");
            c.replyNickName = store.displayName(store.users.get(to.uid));
        }
        c.id = nextId++;
        c.uid = me.uid;
        c.content = content;
        c.createTime = store.now();
        r.comments.add(c);
        return Reply.ok(requireCommentJson(c)).msg("评论成功");
    }

    private Reply apply(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (r.uid == me.uid) return Reply.fail(Reply.FORBIDDEN, "不能报名自己发布的需求");
        if (status(r) != 1) return Reply.fail(Reply.CONFLICT, "该需求已停止报名");
        if (applyOf(r, me.uid) != null) return Reply.fail(Reply.CONFLICT, "已经报过名了");
        addApply(r, me.uid);
        return Reply.ok().msg("报名成功");
    }

    private Apply addApply(Requirement r, int uid) {
        Apply a = new Apply();
        a.applyId = nextId++;
        a.uid = uid;
        a.applyTime = store.now();
        r.applies.add(a);
        return a;
    }

    /**
     * The publisher closes a requirement that is not yet taken up; once a creator is chosen, the
     * creator is asked instead (message state 12).
     */
    private Reply close(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (r.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只有发布者可以关闭需求");
        int s = status(r);
        if (s == 0 || s == 1) {
            r.status = 2;
            return Reply.ok().msg("需求已关闭");
        }
        if (s == 3) {
            Apply creator = chosen(r);
            for (Message m : messages.values()) {
                if (m.rid == r.id && "12".equals(m.state)) return Reply.fail(Reply.CONFLICT, "已发出关闭申请，请等待创作人回复");
            }
            message(r, creator.uid, me.uid, "12", "关闭需求申请", me.nickName + " 申请关闭需求《" + r.name + "》");
            return Reply.ok().msg("已发出关闭申请");
        }
        return Reply.fail(Reply.CONFLICT, "该需求不能关闭");
    }

    private JsonObject applyJson(Requirement r, Apply a, Store.User viewer) {
        Store.User u = store.users.get(a.uid);
        JsonObject o = new JsonObject();
        o.addProperty("applyId", a.applyId);
        o.addProperty("uid", a.uid);
        o.addProperty("nickName", store.displayName(u));
        o.addProperty("avatar", u == null ? null : u.avatar);
        o.addProperty("city", u == null ? null : u.city);
        o.addProperty("applyTime", a.applyTime);
        o.addProperty("hasAccepted", a.applyId == r.chosenApplyId);
        if (viewer != null && viewer.uid == r.uid && u != null) o.addProperty("mobile", u.mobile);
        JsonArray works = new JsonArray();
        for (Artwork w : r.artworks) if (w.uid == a.uid) works.add(artworkJson(w));
        o.add("works", works);
        return o;
    }

    /**
     * The applicants; the paged list (for the publisher's choice) puts the chosen one first.
     */
    private Reply applyList(Req req, boolean paged) {
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        Store.User viewer = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        Apply first = chosen(r);
        if (first != null) list.add(applyJson(r, first, viewer));
        for (Apply a : r.applies) if (a != first) list.add(applyJson(r, a, viewer));
        return paged ? Reply.page(list, req) : Reply.ok(Store.array(list)).total(list.size());
    }

    private Reply choose(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (r.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只有发布者可以选择创作人");
        if (status(r) != 1) return Reply.fail(Reply.CONFLICT, "该需求已选定创作人或已结束");
        Apply a = null;
        for (Apply x : r.applies) if (String.valueOf(x.applyId).equals(req.str("applyId", ""))) a = x;
        if (a == null) return Reply.fail(Reply.NOT_FOUND, "报名不存在");
        r.chosenApplyId = a.applyId;
        r.status = 3;
        message(r, a.uid, me.uid, "24", "需求征用", "你已被《" + r.name + "》选中，请按时交稿");
        return Reply.ok().msg("已选定");
    }

    private JsonObject artworkJson(Artwork w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("type", w.type);
        o.addProperty("name", w.name);
        o.addProperty("url", w.url);
        o.addProperty("cover", w.cover);
        o.addProperty("character", w.character);
        return o;
    }

    /**
     * The works a user gave to the requirement; for the publisher asking all works (works=true),
     * every contribution.
     */
    private Reply artworks(Req req, boolean all) {
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        int uid = req.num("uid", -1);
        JsonArray list = new JsonArray();
        for (Artwork w : r.artworks) {
            if (w.uid == uid || (all && uid == r.uid)) list.add(artworkJson(w));
        }
        return Reply.ok(list).total(list.size());
    }

    /** A work for a collection of works: a file (works) or a text (character), by an applicant. */
    private Reply uploadArtwork(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (r.type != 2) return Reply.fail(Reply.BAD_REQUEST, "该需求不征集作品");
        if (applyOf(r, me.uid) == null) return Reply.fail(Reply.FORBIDDEN, "请先报名");
        if (status(r) != 1) return Reply.fail(Reply.CONFLICT, "该需求已停止征稿");
        String type = req.str("categeory", "");
        if (!type.matches("[1-4]")) return Reply.fail(Reply.BAD_REQUEST, "作品类型不正确");
        Artwork w = new Artwork();
        if ("4".equals(type)) {
            w.character = req.str("character", "");
            if (w.character.length() < 10) return Reply.fail(Reply.BAD_REQUEST, "文字稿件不能少于10个字");
            w.name = w.character.substring(0, Math.min(10, w.character.length()));
        } else {
            Req.Part file = req.files.get("works");
            if (file == null || file.bytes.length == 0) return Reply.fail(Reply.BAD_REQUEST, "请选择要上传的文件");
            w.url = store.keepUpload(file);
            w.name = file.fileName;
            if ("1".equals(type)) w.cover = w.url;
        }
        w.id = nextId++;
        w.uid = me.uid;
        w.type = type;
        r.artworks.add(w);
        return Reply.ok(artworkJson(w)).msg("上传成功");
    }

    private Reply deleteArtwork(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        for (Requirement r : requires.values()) {
            for (Artwork w : r.artworks) {
                if (String.valueOf(w.id).equals(req.vars.get("artworkId"))) {
                    if (w.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能删除自己的稿件");
                    r.artworks.remove(w);
                    return Reply.ok(artworkJson(w)).msg("删除成功");
                }
            }
        }
        return Reply.fail(Reply.NOT_FOUND, "稿件不存在");
    }

    /** The requirement id travels under "uid" in these bodies. */
    private Requirement bodyRequirement(Req req) {
        JsonElement id = req.raw("uid");
        return id == null || id.isJsonNull() ? null : requirement(id.getAsString());
    }

    /** The chosen creator reports the works delivered (3 → 6). */
    private Reply complete(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Requirement r = bodyRequirement(req);
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        Apply creator = chosen(r);
        if (creator == null || creator.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只有被选中的创作人可以交稿");
        if (r.status != 3) return Reply.fail(Reply.CONFLICT, "该需求不在进行中");
        r.status = 6;
        message(r, r.uid, me.uid, "17", "已交稿", me.nickName + " 已完成《" + r.name + "》的交稿");
        return Reply.ok(requireJson(r, me)).msg("已交稿");
    }

    /** The publisher confirms the works received (6 → 4); the creator is asked for a rating. */
    private Reply receive(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Requirement r = bodyRequirement(req);
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (r.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只有发布者可以确认收稿");
        if (r.status != 6) return Reply.fail(Reply.CONFLICT, "创作人还没有交稿");
        r.status = 4;
        message(r, chosen(r).uid, me.uid, "18", "待评价", "《" + r.name + "》交易成功，请评价");
        return Reply.ok(requireJson(r, me)).msg("已确认收稿");
    }

    private boolean takesPart(Requirement r, Store.User u) {
        Apply creator = chosen(r);
        return u.uid == r.uid || (creator != null && creator.uid == u.uid);
    }

    /** Marks a requirement in progress as appealed by one of its two parties. */
    private Reply appealState(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Requirement r = bodyRequirement(req);
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (!takesPart(r, me)) return Reply.fail(Reply.FORBIDDEN, "只有需求双方可以申诉");
        if (r.status != 3 && r.status != 6) return Reply.fail(Reply.CONFLICT, "该需求不能申诉");
        if (r.hasAppealed) return Reply.fail(Reply.CONFLICT, "已经申诉过了");
        r.hasAppealed = true;
        return Reply.ok(requireJson(r, me)).msg("申诉已提交");
    }

    /** An appeal with its reason and a contact. */
    private Reply appeal(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.str("requireId", ""));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (req.str("content", "").length() < 10) return Reply.fail(Reply.BAD_REQUEST, "申诉内容不能少于10个字");
        if (req.str("name", "").length() == 0 || req.str("mobile", "").length() == 0) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写联系人和联系电话");
        }
        if (!takesPart(r, me)) return Reply.fail(Reply.FORBIDDEN, "只有需求双方可以申诉");
        r.hasAppealed = true;
        return Reply.ok().msg("申诉已提交");
    }

    private Reply rate(Requirement r, Store.User me, Req req) {
        if (r.status != 4) return Reply.fail(Reply.CONFLICT, "交易完成后才能评价");
        if (!takesPart(r, me)) return Reply.fail(Reply.FORBIDDEN, "只有需求双方可以评价");
        if (r.appraisedBy.contains(me.uid)) return Reply.fail(Reply.CONFLICT, "已经评价过了");
        int given = 0;
        for (String k : new String[]{"first", "double", "triple", "quadra", "penta"}) {
            int stars = req.num(k, -1);
            if (stars < 0 || stars > 5) return Reply.fail(Reply.BAD_REQUEST, "评分不正确");
            given += stars;
        }
        if (given == 0) return Reply.fail(Reply.BAD_REQUEST, "请评分");
        r.appraisedBy.add(me.uid);
        return Reply.ok().msg("评价成功");
    }

    private Reply appraise(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Requirement r = requirement(req.vars.get("requireId"));
        if (r == null) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        return rate(r, me, req);
    }

    private Reply appraiseFromMessage(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Message m = messageOf(req.str("id", ""));
        if (m == null || m.toUid != me.uid || !"18".equals(m.state)) return Reply.fail(Reply.NOT_FOUND, "消息不存在");
        Requirement r = requires.get(m.rid);
        Reply reply = rate(r, me, req);
        if (reply.status) m.state = "19";
        return reply;
    }

    /** publish: those uid published (others see them once paid); accept: those uid applied to; open: uid's own open ones. */
    private Reply userRequires(Req req, String which) {
        Store.User owner = store.user(req.vars.get("uid"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        Store.User viewer = store.actor(req);
        boolean self = viewer != null && viewer.uid == owner.uid;
        if ("open".equals(which) && !self) return Reply.fail(Reply.FORBIDDEN, "只能查看自己的需求");
        List<JsonObject> list = new ArrayList<>();
        for (Requirement r : newestFirst(requires.values())) {
            boolean in;
            if ("publish".equals(which)) in = r.uid == owner.uid && (self || r.status != 0);
            else if ("accept".equals(which)) in = applyOf(r, owner.uid) != null;
            else in = r.uid == owner.uid && status(r) == 1;
            if (in) list.add(requireJson(r, viewer));
        }
        return Reply.page(list, req);
    }

    // ---------------------------------------------------------------- requirement messages

    private Message message(Requirement r, int toUid, int fromUid, String state, String title, String content) {
        Message m = new Message();
        m.id = nextId++;
        m.rid = r.id;
        m.toUid = toUid;
        m.fromUid = fromUid;
        m.state = state;
        m.title = title;
        m.content = content;
        m.createTime = store.now();
        messages.put(m.id, m);
        return m;
    }

    private Message messageOf(String id) {
        try {
            return messages.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject messageJson(Message m) {
        Store.User from = store.users.get(m.fromUid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(m.id));
        o.addProperty("rid", String.valueOf(m.rid));
        o.addProperty("uid", String.valueOf(m.fromUid));
        o.addProperty("title", m.title);
        o.addProperty("nickName", store.displayName(from));
        o.addProperty("avatar", from == null ? null : from.avatar);
        o.addProperty("createTime", String.valueOf(m.createTime));
        o.addProperty("content", m.content);
        o.addProperty("state", m.state);
        // Contacts are shown once an invitation or a request has been agreed to.
        if (from != null && ("8".equals(m.state) || "10".equals(m.state))) o.addProperty("mobile", from.mobile);
        return o;
    }

    private Reply requireMessages(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        if (!String.valueOf(me.uid).equals(req.vars.get("uid"))) return Reply.fail(Reply.FORBIDDEN, "只能查看自己的消息");
        List<JsonObject> list = new ArrayList<>();
        for (Message m : newestFirst(messages.values())) if (m.toUid == me.uid) list.add(messageJson(m));
        return Reply.page(list, req);
    }

    /**
     * Answers a message: an invitation (2 → 8 takes the invited on as the requirement's applicant,
     * 2 → 9) or a close request (12 → 10 closes the requirement, 12 → 11).
     */
    private Reply answerMessage(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Message m = messageOf(req.str("id", ""));
        if (m == null || m.toUid != me.uid) return Reply.fail(Reply.NOT_FOUND, "消息不存在");
        String state = req.str("state", "");
        boolean invitation = "2".equals(m.state) && ("8".equals(state) || "9".equals(state));
        boolean closing = "12".equals(m.state) && ("10".equals(state) || "11".equals(state));
        if (!invitation && !closing) return Reply.fail(Reply.CONFLICT, "该消息已处理");
        Requirement r = requires.get(m.rid);
        if ("8".equals(state)) {
            if (status(r) != 1) return Reply.fail(Reply.CONFLICT, "该需求已停止报名");
            if (applyOf(r, me.uid) == null) addApply(r, me.uid);
            Service s = services.get(m.serviceId);
            if (s != null) s.acceptInvites++;
        } else if ("10".equals(state)) {
            r.status = 2;
        }
        m.state = state;
        return Reply.ok(messageJson(m)).msg("已处理");
    }

    // ---------------------------------------------------------------- skills

    private List<JsonElement> names(String key) {
        List<JsonElement> list = new ArrayList<>();
        JsonElement e = store.data.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement n : e.getAsJsonArray()) list.add(n);
        return list;
    }

    // ---------------------------------------------------------------- services

    /** A user's services are of the kind of account: 2 workshop, 3 company, otherwise personal. */
    private static String serviceType(Store.User u) {
        return u != null && (u.category == 2 || u.category == 3) ? String.valueOf(u.category) : "1";
    }

    private JsonObject serviceJson(Service s, boolean detail) {
        Store.User u = store.users.get(s.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.id));
        o.addProperty("userId", String.valueOf(s.uid));
        o.addProperty("username", store.displayName(u));
        o.addProperty("avatar", u == null ? null : u.avatar);
        o.addProperty("city", u == null ? null : u.city);
        o.addProperty("name", s.name);
        o.addProperty("desc", s.desc);
        o.addProperty("rewardDesc", s.rewardDesc);
        o.addProperty("invites", String.valueOf(s.invites));
        o.addProperty("acceptInvites", String.valueOf(s.acceptInvites));
        if (detail) {
            o.addProperty("type", serviceType(u));
            o.add("skills", s.skills);
            JsonArray works = new JsonArray();
            for (Integer id : s.artworks) {
                Product p = products.get(id);
                if (p == null) continue;
                JsonObject w = new JsonObject();
                w.addProperty("id", String.valueOf(p.id));
                w.addProperty("category", p.category);
                w.addProperty("cover", p.cover);
                w.addProperty("url", p.url);
                works.add(w);
            }
            o.add("artworkList", works);
        }
        return o;
    }

    private Reply serviceList(Req req) {
        String type = req.str("type", "1");
        List<JsonObject> list = new ArrayList<>();
        for (Service s : newestFirst(services.values())) {
            if (serviceType(store.users.get(s.uid)).equals(type)) list.add(serviceJson(s, false));
        }
        return Reply.page(list, req);
    }

    private Reply userServices(Req req) {
        Store.User owner = store.user(req.vars.get("uid"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        List<JsonObject> list = new ArrayList<>();
        for (Service s : newestFirst(services.values())) if (s.uid == owner.uid) list.add(serviceJson(s, false));
        return Reply.page(list, req);
    }

    /** Publishes (or, with its id, edits) a service with up to three of the user's works, and its skills when sent. */
    private Reply saveService(Req req, boolean edit) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        if (!String.valueOf(me.uid).equals(req.vars.get("uid"))) return Reply.fail(Reply.FORBIDDEN, "只能编辑自己的服务");
        Service s;
        if (edit) {
            s = services.get(req.num("id", -1));
            if (s == null) return Reply.fail(Reply.NOT_FOUND, "服务不存在");
            if (s.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能编辑自己的服务");
        } else {
            s = new Service();
        }
        String name = req.str("name", "");
        if (name.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入服务名称");
        if (name.length() > 10) return Reply.fail(Reply.BAD_REQUEST, "服务名称不能超过10个字");
        if (req.str("rewardDesc", "").length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入报酬方式");
        if (req.str("desc", "").length() < 10) return Reply.fail(Reply.BAD_REQUEST, "服务详情不能少于10个字");
        List<Integer> works = new ArrayList<>();
        JsonElement list = req.raw("artworkList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                Product p = products.get(Integer.parseInt(id.getAsString().trim()));
                if (p == null || p.uid != me.uid) return Reply.fail(Reply.BAD_REQUEST, "只能选择自己的作品");
                if (!works.contains(p.id)) works.add(p.id);
            }
        }
        if (works.size() > 3) return Reply.fail(Reply.BAD_REQUEST, "最多只能选择三个作品");
        s.name = name;
        s.desc = req.str("desc", "");
        s.rewardDesc = req.str("rewardDesc", "");
        s.artworks.clear();
        s.artworks.addAll(works);
        JsonElement skills = req.raw("skills");
        if (skills != null && skills.isJsonArray()) s.skills = skills.getAsJsonArray();
        if (!edit) {
            s.id = nextId++;
            s.uid = me.uid;
            s.createTime = store.now();
            services.put(s.id, s);
        }
        return Reply.ok(serviceJson(s, true)).msg(edit ? "修改成功" : "发布成功");
    }

    private Service service(Req req) {
        try {
            return services.get(Integer.parseInt(req.vars.get("serviceId").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply serviceDetail(Req req) {
        Service s = service(req);
        if (s == null) return Reply.fail(Reply.NOT_FOUND, "服务不存在");
        return Reply.ok(serviceJson(s, true));
    }

    private Reply deleteService(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Service s = service(req);
        if (s == null) return Reply.fail(Reply.NOT_FOUND, "服务不存在");
        if (s.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能删除自己的服务");
        services.remove(s.id);
        return Reply.ok().msg("删除成功");
    }

    /** Invites the service's owner to one of the inviter's open requirements (message state 2). */
    private Reply invite(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Service s = service(req);
        if (s == null) return Reply.fail(Reply.NOT_FOUND, "服务不存在");
        if (s.uid == me.uid) return Reply.fail(Reply.FORBIDDEN, "不能邀请自己");
        Requirement r = requirement(req.str("targetId", ""));
        if (r == null || r.uid != me.uid) return Reply.fail(Reply.NOT_FOUND, "需求不存在");
        if (status(r) != 1) return Reply.fail(Reply.CONFLICT, "该需求已停止报名");
        for (Message m : messages.values()) {
            if (m.rid == r.id && m.toUid == s.uid && m.serviceId == s.id) return Reply.fail(Reply.CONFLICT, "已经邀请过了");
        }
        Message m = message(r, s.uid, me.uid, "2", "需求邀请", me.nickName + " 邀请你参与需求《" + r.name + "》");
        m.serviceId = s.id;
        s.invites++;
        return Reply.ok().msg("邀请已发出");
    }

    // ---------------------------------------------------------------- works

    private JsonObject productJson(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(p.id));
        o.addProperty("title", p.title);
        o.addProperty("category", p.category);
        o.addProperty("cover", p.cover);
        return o;
    }

    private Reply productList(Req req) {
        Store.User owner = store.user(req.vars.get("uid"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        String category = req.str("category", "");
        String keyword = req.str("keyword", "");
        List<JsonObject> list = new ArrayList<>();
        for (Product p : newestFirst(products.values())) {
            if (p.uid != owner.uid || !p.category.equals(category)) continue;
            if (keyword.length() > 0 && !(p.title + " " + p.keywords).contains(keyword)) continue;
            list.add(productJson(p));
        }
        return Reply.page(list, req);
    }

    /** A user's image collections; each user has a default one to file images under. */
    private List<Collection> collectionsOf(Store.User u) {
        List<Collection> list = new ArrayList<>();
        for (Collection c : collections.values()) if (c.uid == u.uid) list.add(c);
        if (list.isEmpty()) {
            Collection c = new Collection();
            c.id = nextId++;
            c.uid = u.uid;
            c.name = "默认图集";
            collections.put(c.id, c);
            list.add(c);
        }
        return list;
    }

    /** withImages: the collections holding images, with the newest image as cover; else all names. One page (currentPage) of them. */
    private Reply collectionList(Req req, boolean withImages) {
        Store.User owner = store.user(req.vars.get("uid"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        List<JsonObject> list = new ArrayList<>();
        for (Collection c : collectionsOf(owner)) {
            String cover = null;
            for (Product p : products.values()) if (p.collectionId == c.id) cover = p.cover;
            if (withImages && cover == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("name", c.name);
            o.addProperty("cover", cover);
            list.add(o);
        }
        return Reply.page(list, req);
    }

    private Reply collectionProducts(Req req) {
        Collection c = collections.get(req.num("collectionId", -1));
        if (c == null || !String.valueOf(c.uid).equals(req.vars.get("uid"))) return Reply.fail(Reply.NOT_FOUND, "图集不存在");
        List<JsonObject> list = new ArrayList<>();
        for (Product p : newestFirst(products.values())) if (p.collectionId == c.id) list.add(productJson(p));
        return Reply.page(list, req);
    }

    private Product product(String id) {
        try {
            return products.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply productDetail(Req req) {
        Product p = product(req.vars.get("productId"));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "作品不存在");
        Store.User owner = store.users.get(p.uid);
        JsonObject pros = productJson(p);
        pros.addProperty("keywords", p.keywords);
        pros.addProperty("desc", p.desc);
        pros.addProperty("url", "4".equals(p.category) ? store.url("/app/product/" + p.id + "/text") : p.url);
        pros.addProperty("createDate", Store.day(p.createTime));
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(p.uid));
        user.addProperty("nickName", store.displayName(owner));
        user.addProperty("avatar", owner == null ? null : owner.avatar);
        user.addProperty("city", owner == null ? null : owner.city);
        JsonObject o = new JsonObject();
        o.addProperty("isAttention", follows(store.actor(req), p.uid));
        o.add("pros", pros);
        o.add("user", user);
        return Reply.ok(o);
    }

    /** A text work as a page, for the "display all" link of its detail. */
    private Reply productText(Req req) {
        Product p = product(req.vars.get("productId"));
        if (p == null || !"4".equals(p.category)) return Reply.httpError(404, "作品不存在");
        StringBuilder body = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(p.title)).append("</title></head><body><h3>").append(escape(p.title)).append("</h3>");
        for (String line : p.character.split("\n")) body.append("<p>").append(escape(line)).append("</p>");
        return Reply.html(body.append("</body></html>").toString());
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply deleteProduct(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        Product p = product(req.vars.get("productId"));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "作品不存在");
        if (p.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能删除自己的作品");
        products.remove(p.id);
        for (Service s : services.values()) s.artworks.remove(Integer.valueOf(p.id));
        return Reply.ok().msg("删除成功");
    }

    private Reply updateProduct(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Product p = product(req.str("id", ""));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "作品不存在");
        if (p.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能修改自己的作品");
        String title = req.str("title", "");
        if (title.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入作品名称");
        p.title = title;
        p.desc = req.str("desc", "");
        p.keywords = req.str("keywords", "");
        return Reply.ok(productJson(p)).msg("修改成功");
    }

    /**
     * A new work. file=true (image "1", audio "3"): the file in proFile, an image filed under one
     * of the user's collections (directoryId). Otherwise a video "2" (file or url) or a text "4"
     * (character).
     */
    private Reply uploadProduct(Req req, boolean file) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        String category = req.str("category", "");
        String title = req.str("title", "");
        if (title.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入作品名称");
        if (file ? !category.matches("[13]") : !category.matches("[24]")) return Reply.fail(Reply.BAD_REQUEST, "作品类型不正确");
        Product p = new Product();
        Req.Part part = req.files.get("proFile");
        if ("1".equals(category)) {
            Collection c = collections.get(req.num("directoryId", -1));
            if (c == null || c.uid != me.uid) return Reply.fail(Reply.BAD_REQUEST, "请选择图集");
            p.collectionId = c.id;
        }
        if ("4".equals(category)) {
            p.character = req.str("character", "");
            if (p.character.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入作品内容");
        } else if (part != null && part.bytes.length > 0) {
            p.url = store.keepUpload(part);
        } else if ("2".equals(category) && req.str("url", "").matches("https?://.+")) {
            p.url = req.str("url", "");
        } else {
            return Reply.fail(Reply.BAD_REQUEST, "请上传作品文件");
        }
        if ("1".equals(category)) p.cover = p.url;
        p.id = nextId++;
        p.uid = me.uid;
        p.category = category;
        p.title = title;
        p.desc = req.str("desc", "");
        p.keywords = req.str("keywords", "");
        p.createTime = store.now();
        products.put(p.id, p);
        return Reply.ok(productJson(p)).msg("上传成功");
    }

    private JsonObject productCommentJson(ProductComment c) {
        Store.User u = store.users.get(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("uid", String.valueOf(c.uid));
        o.addProperty("nickName", store.displayName(u));
        o.addProperty("avatar", u == null ? null : u.avatar);
        o.addProperty("content", c.content);
        o.addProperty("createTime", Store.minute(c.createTime));
        if (c.replyTo > 0) {
            ProductComment to = productComments.get(c.replyTo);
            o.addProperty("commentId", String.valueOf(c.replyTo));
            o.addProperty("replyNickName", to == null ? null : store.displayName(store.users.get(to.uid)));
        }
        return o;
    }

    private Reply productCommentList(Req req) {
        Product p = product(req.vars.get("productId"));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "作品不存在");
        List<JsonObject> list = new ArrayList<>();
        for (ProductComment c : newestFirst(productComments.values())) {
            if (c.productId == p.id) list.add(productCommentJson(c));
        }
        return Reply.page(list, req);
    }

    private Reply addProductComment(Req req) {
        Store.User me = store.actor(req);
        if (me == null) return notLoggedIn();
        Product p = product(req.str("portfoliosId", ""));
        if (p == null) return Reply.fail(Reply.NOT_FOUND, "作品不存在");
        String content = req.str("content", "");
        if (content.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入评论内容");
        ProductComment c = new ProductComment();
        if (req.has("commentId")) {
            ProductComment to = productComments.get(req.num("commentId", -1));
            if (to == null || to.productId != p.id) return Reply.fail(Reply.NOT_FOUND, "回复的评论不存在");
            c.replyTo = to.id;
        }
        c.id = nextId++;
        c.productId = p.id;
        c.uid = me.uid;
        c.content = content;
        c.createTime = store.now();
        productComments.put(c.id, c);
        return Reply.ok(productCommentJson(c)).msg("评论成功");
    }

    private Reply deleteProductComment(Req req) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        ProductComment c = productComments.get(req.num("commentId", -1));
        if (c == null) return Reply.fail(Reply.NOT_FOUND, "评论不存在");
        if (c.uid != me.uid) return Reply.fail(Reply.FORBIDDEN, "只能删除自己的评论");
        productComments.remove(c.id);
        return Reply.ok().msg("删除成功");
    }

    // ---------------------------------------------------------------- follows

    /** fans=false: whom uid follows; fans=true: who follows uid. isAttention: the viewer follows them. */
    private Reply followList(Req req, boolean fans) {
        Store.User owner = store.user(req.vars.get("uid"));
        if (owner == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        Store.User viewer = store.actor(req);
        List<Integer> uids = new ArrayList<>();
        if (fans) {
            for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) if (e.getValue().contains(owner.uid)) uids.add(e.getKey());
        } else if (follows.containsKey(owner.uid)) {
            uids.addAll(follows.get(owner.uid));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Integer uid : newestFirst(uids)) {
            Store.User u = store.users.get(uid);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", String.valueOf(u.uid));
            o.addProperty("nickName", u.nickName);
            o.addProperty("avatar", u.avatar);
            o.addProperty("desc", u.desc);
            o.addProperty("isAttention", follows(viewer, u.uid));
            list.add(o);
        }
        return Reply.page(list, req);
    }

    private Reply follow(Req req, boolean on) {
        Store.User me = store.user(req.header("uid"));
        if (me == null) return notLoggedIn();
        if (!String.valueOf(me.uid).equals(req.str("myUid", ""))) return Reply.fail(Reply.FORBIDDEN, "登录状态异常");
        Store.User other = store.user(req.vars.get("uid"));
        if (other == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        if (other.uid == me.uid) return Reply.fail(Reply.BAD_REQUEST, "不能关注自己");
        Set<Integer> set = follows.get(me.uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(me.uid, set);
        }
        if (on) {
            if (!set.add(other.uid)) return Reply.fail(Reply.CONFLICT, "已经关注过了");
            return Reply.ok().msg("关注成功");
        }
        if (!set.remove(other.uid)) return Reply.fail(Reply.CONFLICT, "还没有关注");
        return Reply.ok().msg("已取消关注");
    }
}
