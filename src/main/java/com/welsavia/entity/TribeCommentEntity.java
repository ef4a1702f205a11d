/*
 * Holds two lists of comment records, hot ones and ordinary ones, whose classes share the same
 * nine constructor fields plus hasLiked and isHot. conversionToComment turns a Hot into a Comment
 * that carries the same nine values.
 */
package com.welsavia.entity;

import java.util.List;

public class TribeCommentEntity {

    public List<Hot> hots;
    public List<Comment> comments;

    /**
     * Ordinary comment; the no-argument constructor leaves every field at its default, while the
     * nine-argument one sets all fields except hasLiked and isHot.
     */
    public static class Comment {

        public int id;
        public int uid;
        public String userName;
        public String avatar;
        public String replyNickName;
        public int likesCount;
        public int commentId;
        public String content;
        public String createTime;
        public boolean hasLiked;
        /**
         * Starts false here and true in Hot, and no constructor in either class changes it, so
         * this flag is what tells the two kinds apart.
         */
        public boolean isHot=false;


        public Comment() {
        }

        public Comment(int id, int uid, String userName, String avatar, String replyNickName, int likesCount, int commentId, String content, String createTime) {
            this.id = id;
            this.uid = uid;
            this.userName = userName;
            this.avatar = avatar;
            this.replyNickName = replyNickName;
            this.likesCount = likesCount;
            this.commentId = commentId;
            this.content = content;
            this.createTime = createTime;
        }


    }

    /**
     * Same fields and constructors as Comment, but isHot starts true.
     */
    public static class Hot {

        public int id;
        public int uid;
        public String userName;
        public String avatar;
        public String replyNickName;
        public int likesCount;
        public int commentId;
        public String content;
        public String createTime;
        public boolean hasLiked;
        public boolean isHot=true;

        public Hot() {
        }

        public Hot(int id, int uid, String userName, String avatar, String replyNickName, int likesCount, int commentId, String content, String createTime) {
            this.id = id;
            this.uid = uid;
            this.userName = userName;
            this.avatar = avatar;
            this.replyNickName = replyNickName;
            this.likesCount = likesCount;
            this.commentId = commentId;
            this.content = content;
            this.createTime = createTime;
        }

        /**
         * Copies the nine constructor values from the hot argument, not from the instance it is
         * called on, into a new Comment; hasLiked stays false and isHot takes Comment's default of
         * false. Example: a Hot with likesCount 12 yields a Comment with likesCount 12 and isHot
         * false.
         */
        public Comment conversionToComment(Hot hot){
            return new Comment(hot.id, hot.uid, hot.userName, hot.avatar, hot.replyNickName, hot.likesCount, hot.commentId, hot.content, hot.createTime);
        }
    }
}
