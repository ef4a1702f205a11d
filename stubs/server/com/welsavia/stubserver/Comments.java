package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Comments on every kind of item (videos, news, prefecture contents, people, tribe videos) in one
 * place: threads are a root comment plus replies (a reply names the comment it answers), with
 * likes per user. The app's comment messages are the replies other users wrote to a user's
 * comments.
 */
final class Comments {
    static final String VIDEO = "video";
    static final String NEWS = "news";
    static final String CONTENT = "content";
    static final String CHARACTER = "character";
    static final String TRIBE = "tribe";

    static final class Comment {
        int id;
        String kind;
        String targetId;
        int uid;
        String content;
        long time;
        /** The comment this one answers (0 for a root), and the root of its thread. */
        int parentId;
        int rootId;
        /** Film review type sent with /app/content/filmcritic. */
        String type;
        boolean deleted;
        /** Whether the author of the answered comment has listed it among their messages. */
        boolean read;
        final Set<Integer> likers = new LinkedHashSet<>();

        boolean isRoot() {
            return parentId == 0;
        }
    }

    private final Store store;
    private final Map<Integer, Comment> all = new LinkedHashMap<>();
    private int nextId = 1;

    Comments(Store store) {
        this.store = store;
    }

    /** The app's messageType for each kind: 1 people, 2 news, 3 video, 4 prefecture content. */
    static int messageType(String kind) {
        if (CHARACTER.equals(kind)) return 1;
        if (NEWS.equals(kind)) return 2;
        if (VIDEO.equals(kind)) return 3;
        if (CONTENT.equals(kind)) return 4;
        return 5;
    }

    void seed(JsonObject o) {
        Comment c = new Comment();
        c.id = Store.integer(o, "id", nextId);
        c.kind = Store.text(o, "kind");
        c.targetId = Store.text(o, "targetId");
        c.uid = Store.integer(o, "uid", 0);
        c.content = Store.text(o, "content", "");
        c.time = Store.time(o, "time");
        c.type = Store.text(o, "type");
        Comment parent = get(Store.text(o, "replyTo"));
        if (parent != null) {
            c.parentId = parent.id;
            c.rootId = parent.isRoot() ? parent.id : parent.rootId;
        }
        all.put(c.id, c);
        nextId = Math.max(nextId, c.id + 1);
    }

    Comment get(String id) {
        if (id == null) return null;
        try {
            Comment c = all.get(Integer.parseInt(id.trim()));
            return c == null || c.deleted ? null : c;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Adds a comment. With a commentId it is a reply to that comment (which must be on the same
     * item); its thread root is worked out from the answered comment.
     */
    Comment add(String kind, String targetId, Store.User author, String content, String replyToId, String type) {
        Comment c = new Comment();
        c.kind = kind;
        c.targetId = targetId;
        c.uid = author.uid;
        c.content = content;
        c.time = store.now();
        c.type = type;
        Comment parent = get(replyToId);
        if (parent != null) {
            c.parentId = parent.id;
            c.rootId = parent.isRoot() ? parent.id : parent.rootId;
        }
        c.id = nextId++;
        all.put(c.id, c);
        return c;
    }

    /** Root comments on an item, newest first. */
    List<Comment> roots(String kind, String targetId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : all.values()) {
            if (!c.deleted && c.isRoot() && c.kind.equals(kind) && c.targetId.equals(targetId)) list.add(c);
        }
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    /** Replies in a thread, oldest first. */
    List<Comment> replies(int rootId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : all.values()) {
            if (!c.deleted && c.rootId == rootId && !c.isRoot()) list.add(c);
        }
        Collections.sort(list, Collections.reverseOrder(NEWEST_FIRST));
        return list;
    }

    /** All live comments on an item, replies included. */
    int count(String kind, String targetId) {
        int n = 0;
        for (Comment c : all.values()) {
            if (!c.deleted && c.kind.equals(kind) && c.targetId.equals(targetId)) n++;
        }
        return n;
    }

    /** Deletes a comment and, for a root, its whole thread. */
    void delete(Comment c) {
        c.deleted = true;
        if (c.isRoot()) {
            for (Comment r : all.values()) {
                if (r.rootId == c.id) r.deleted = true;
            }
        }
    }

    /** Replies others wrote to this user's comments, newest first. */
    List<Comment> repliesTo(int uid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : all.values()) {
            if (c.deleted || c.isRoot() || c.uid == uid) continue;
            Comment parent = all.get(c.parentId);
            if (parent != null && !parent.deleted && parent.uid == uid) list.add(c);
        }
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    /** Likes other users gave to this user's comments. */
    int likesReceived(int uid) {
        int n = 0;
        for (Comment c : all.values()) {
            if (c.deleted || c.uid != uid) continue;
            for (Integer liker : c.likers) if (liker != uid) n++;
        }
        return n;
    }

    /** The app's CommentEntity for one comment, as seen by viewer (may be null). */
    JsonObject entity(Comment c, Store.User viewer) {
        Store.User author = store.users.get(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("uid", c.uid);
        o.addProperty("nickName", store.displayName(author));
        o.addProperty("userName", store.displayName(author));
        o.addProperty("avatar", author == null ? null : author.avatar);
        o.addProperty("level", author == null ? 1 : Store.level(author));
        o.addProperty("content", c.content);
        o.addProperty("createTime", Store.minute(c.time));
        o.addProperty("commentId", c.isRoot() ? "" : String.valueOf(c.parentId));
        o.addProperty("contentId", c.targetId);
        o.addProperty("messageType", messageType(c.kind));
        if (CHARACTER.equals(c.kind)) o.addProperty("characterId", c.targetId);
        if (c.type != null && c.type.trim().matches("\\d+")) o.addProperty("type", Integer.parseInt(c.type.trim()));
        if (!c.isRoot()) {
            Comment parent = all.get(c.parentId);
            if (parent != null) {
                o.addProperty("repUid", parent.uid);
                o.addProperty("replyNickName", store.displayName(store.users.get(parent.uid)));
                o.addProperty("originalCommentId", String.valueOf(c.rootId));
            }
        }
        o.addProperty("hasLiked", viewer != null && c.likers.contains(viewer.uid));
        o.addProperty("likeCount", c.likers.size());
        o.addProperty("replyCount", c.isRoot() ? replies(c.id).size() : 0);
        o.addProperty("isHost", false);
        return o;
    }

    /** The root comments of an item as entities. */
    List<JsonObject> rootEntities(String kind, String targetId, Store.User viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : roots(kind, targetId)) list.add(entity(c, viewer));
        return list;
    }

    /** The most liked root comments (newest first among equals), at most n. */
    List<JsonObject> best(String kind, String targetId, Store.User viewer, int n) {
        List<Comment> list = roots(kind, targetId);
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                if (a.likers.size() != b.likers.size()) return b.likers.size() - a.likers.size();
                return NEWEST_FIRST.compare(a, b);
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < list.size() && i < n; i++) out.add(entity(list.get(i), viewer));
        return out;
    }

    static final Comparator<Comment> NEWEST_FIRST = new Comparator<Comment>() {
        @Override
        public int compare(Comment a, Comment b) {
            if (a.time != b.time) return a.time > b.time ? -1 : 1;
            return b.id - a.id;
        }
    };
}
