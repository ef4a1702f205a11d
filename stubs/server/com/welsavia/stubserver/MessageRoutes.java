package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Messages (SystemMessageApi): system messages from the data file with a read state per user,
 * comment messages (replies other users wrote to the user's comments) and the unread counts the
 * Personal tab and the message screens show.
 */
final class MessageRoutes {
    private final Store store;
    /** "messageId:uid" for system messages a user has read. */
    private final Set<String> read = new HashSet<>();

    MessageRoutes(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/app/sysMessage/list", this::systemMessages);
        r.post("/app/sysMessage/updateState", this::markRead);
        r.get("/app/message/{uid}/count", this::unread);
        r.get("/app/message/{uid}/list", this::commentMessages);
        r.get("/app/notice/system/list", this::notices);
        r.get("/__test/push", this::push);
    }

    /** System messages meant for everybody or for this user, already sent, newest first. */
    private List<JsonObject> visible(Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        long now = store.now();
        for (JsonObject m : store.items("systemMessages")) {
            String to = Store.text(m, "uid");
            if (to != null && (u == null || !to.equals(String.valueOf(u.uid)))) continue;
            if (Store.time(m, "createTime") > now) continue;
            list.add(m);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.time(b, "createTime"), Store.time(a, "createTime"));
            }
        });
        return list;
    }

    private boolean isRead(JsonObject m, Store.User u) {
        return u != null && read.contains(Store.text(m, "id") + ":" + u.uid);
    }

    /** SystemMessageEntity pages; createTime as text "yyyy-MM-dd HH:mm". */
    private Reply systemMessages(Req req) {
        Store.User u = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : visible(u)) {
            JsonObject o = Store.pick(m, "id", "title", "content", "type", "url");
            o.addProperty("createTime", Store.minute(Store.time(m, "createTime")));
            o.addProperty("isRead", isRead(m, u));
            list.add(o);
        }
        return Reply.page(list, req);
    }

    private Reply markRead(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String id = req.str("messageId", "");
        for (JsonObject m : visible(u)) {
            if (Store.text(m, "id").equals(id)) {
                read.add(id + ":" + u.uid);
                return Reply.ok();
            }
        }
        return Reply.fail(Reply.NOT_FOUND, "消息不存在");
    }

    /** MessageEntity pages of the same system messages; createTime in epoch milliseconds. */
    private Reply notices(Req req) {
        Store.User u = store.actor(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : visible(u)) {
            JsonObject o = Store.pick(m, "id", "title", "content");
            o.addProperty("userName", "系统消息");
            o.addProperty("createTime", String.valueOf(Store.time(m, "createTime")));
            o.addProperty("state", isRead(m, u) ? "1" : "0");
            o.addProperty("commentType", Store.text(m, "type"));
            if (u != null) o.addProperty("uid", String.valueOf(u.uid));
            list.add(o);
        }
        return Reply.page(list, req);
    }

    private Store.User pathUser(Req req) {
        return store.user(req.vars.get("uid"));
    }

    /** UnreadMessage: unread system messages, unread replies, and likes received on comments. */
    private Reply unread(Req req) {
        Store.User u = pathUser(req);
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        int sys = 0;
        for (JsonObject m : visible(u)) if (!isRead(m, u)) sys++;
        int replies = 0;
        for (Comments.Comment c : store.comments.repliesTo(u.uid)) if (!c.read) replies++;
        JsonObject o = new JsonObject();
        o.addProperty("sysMessageCount", sys);
        o.addProperty("messageCount", replies);
        o.addProperty("praiseMessageCount", store.comments.likesReceived(u.uid));
        return Reply.ok(o);
    }

    /**
     * Replies to the user's comments as CommentEntity, newest first: commentId is the reply itself
     * (what the app answers) and originalContent the user's own comment. originalCommentId is the
     * thread when the reply answers one of the user's replies inside it (the app opens the thread),
     * and empty when it answers the user's first-level comment (the app answers it in place).
     * Listing a page marks its replies read.
     */
    private Reply commentMessages(Req req) {
        Store.User u = pathUser(req);
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        List<Comments.Comment> replies = store.comments.repliesTo(u.uid);
        List<JsonObject> list = new ArrayList<>();
        for (Comments.Comment c : replies) {
            JsonObject o = store.comments.entity(c, u);
            Comments.Comment mine = store.comments.get(String.valueOf(c.parentId));
            o.addProperty("commentId", String.valueOf(c.id));
            o.addProperty("originalCommentId", c.parentId == c.rootId ? "" : String.valueOf(c.rootId));
            o.addProperty("originalContent", mine == null ? "" : mine.content);
            list.add(o);
        }
        Reply page = Reply.page(list, req);
        int from = (req.page() - 1) * req.size();
        for (int i = from; i < replies.size() && i < from + req.size(); i++) replies.get(i).read = true;
        return page;
    }

    /**
     * The Umeng push message the backend sends for system message messageId: its title and
     * content, and its url (opened on tap) when it has one.
     */
    private Reply push(Req req) {
        JsonObject m = store.find("systemMessages", req.str("messageId"));
        if (m == null) return Reply.fail(Reply.NOT_FOUND, "消息不存在");
        JsonObject body = new JsonObject();
        body.addProperty("ticker", Store.text(m, "title"));
        body.addProperty("title", Store.text(m, "title"));
        body.addProperty("text", Store.text(m, "content"));
        String url = Store.text(m, "url");
        body.addProperty("after_open", url == null ? "go_app" : "go_url");
        if (url != null) body.addProperty("url", url);
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", "sys" + Store.text(m, "id"));
        o.addProperty("display_type", "notification");
        o.add("body", body);
        return Reply.ok(o);
    }
}
