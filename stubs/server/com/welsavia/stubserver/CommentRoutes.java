package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment calls every kind of item shares (list, replies, add, like, unlike, delete), each
 * parametrised by the comment kind, the data-file list the commented item lives in and the name
 * the app gives the item's id (videoId, newsId, contentId, characterId).
 */
final class CommentRoutes {
    private final Store store;
    private final String kind;
    private final String dataKey;
    private final String idParam;

    CommentRoutes(Store store, String kind, String dataKey, String idParam) {
        this.store = store;
        this.kind = kind;
        this.dataKey = dataKey;
        this.idParam = idParam;
    }

    private boolean exists(String id) {
        return id != null && store.find(dataKey, id) != null;
    }

    /** Root comments of the item, newest first, paged; totalItems counts the roots. */
    Reply list(Req req) {
        String id = req.str(idParam);
        if (!exists(id)) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        return Reply.page(store.comments.rootEntities(kind, id.trim(), store.actor(req)), req);
    }

    /** ReplyCommentEntity: the thread's root comment and one page of its replies, oldest first. */
    Reply replies(Req req) {
        Comments.Comment root = store.comments.get(req.str("commentId"));
        String id = req.str(idParam);
        if (root == null || !root.kind.equals(kind) || (id != null && id.trim().length() > 0 && !root.targetId.equals(id.trim()))) {
            return Reply.fail(Reply.NOT_FOUND, "评论不存在");
        }
        if (!root.isRoot()) root = store.comments.get(String.valueOf(root.rootId));
        if (root == null) return Reply.fail(Reply.NOT_FOUND, "评论不存在");
        Store.User viewer = store.actor(req);
        List<JsonObject> replies = new ArrayList<>();
        for (Comments.Comment c : store.comments.replies(root.id)) replies.add(store.comments.entity(c, viewer));
        Reply page = Reply.page(replies, req);
        JsonObject o = new JsonObject();
        JsonObject original = store.comments.entity(root, viewer);
        original.addProperty("isHost", true);
        o.add("originalComment", original);
        o.add("comments", page.data);
        page.data = o;
        return page;
    }

    /**
     * Adds a comment; with commentId it answers that comment (replyCommentId, the thread root the
     * app also sends, is worked out from it).
     */
    Reply add(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String id = req.str(idParam);
        if (!exists(id)) return Reply.fail(Reply.NOT_FOUND, "内容不存在");
        String content = req.str("content", "");
        if (content.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入评论内容");
        if (content.length() > 500) return Reply.fail(Reply.BAD_REQUEST, "评论内容不能超过500字");
        String replyTo = req.str("commentId", "");
        if (replyTo.length() == 0) replyTo = req.str("replyCommentId", "");
        if (replyTo.length() > 0) {
            Comments.Comment target = store.comments.get(replyTo);
            if (target == null || !target.kind.equals(kind) || !target.targetId.equals(id.trim())) {
                return Reply.fail(Reply.NOT_FOUND, "回复的评论不存在");
            }
        }
        Comments.Comment c = store.comments.add(kind, id.trim(), u, content, replyTo, req.str("type"));
        return Reply.ok(store.comments.entity(c, u)).msg("评论成功");
    }

    Reply like(Req req) {
        return toggleLike(req, true);
    }

    Reply unlike(Req req) {
        return toggleLike(req, false);
    }

    private Reply toggleLike(Req req, boolean on) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        Comments.Comment c = store.comments.get(req.vars.containsKey("commentId") ? req.vars.get("commentId") : req.str("commentId"));
        if (c == null || (kind != null && !c.kind.equals(kind))) return Reply.fail(Reply.NOT_FOUND, "评论不存在");
        return likeComment(store, c, u, on);
    }

    static Reply likeComment(Store store, Comments.Comment c, Store.User u, boolean on) {
        if (on) {
            if (!c.likers.add(u.uid)) return Reply.fail(Reply.CONFLICT, "已经点过赞了");
        } else if (!c.likers.remove(u.uid)) {
            return Reply.fail(Reply.CONFLICT, "还没有点赞");
        }
        JsonObject o = new JsonObject();
        o.addProperty("likeCount", c.likers.size());
        o.addProperty("hasLiked", on);
        return Reply.ok(o);
    }

    /** Deletes one of the caller's own comments (with its replies when it is a thread root). */
    Reply delete(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String id = req.has("commentId") ? req.str("commentId") : req.str("id");
        Comments.Comment c = store.comments.get(id);
        if (c == null || (kind != null && !c.kind.equals(kind))) return Reply.fail(Reply.NOT_FOUND, "评论不存在");
        if (c.uid != u.uid) return Reply.fail(Reply.FORBIDDEN, "只能删除自己的评论");
        store.comments.delete(c);
        return Reply.ok().msg("删除成功");
    }
}
