/*
 * Holds one person's profile data: name, sex, avatar, hot and comment counts, and lists of works,
 * labels, related InformationEntity posts, stills and CommentEntity comments. Masterpiece and
 * Stills are static nested, so they can be created alone; Stills carries the same image, size and
 * like fields as MoviePhotoEntity.
 */
package com.welsavia.entity;

import java.util.List;

public class PrePersonDetailEntity {
    public String avatar;
    public int hot;
    public int id;
    public String name;
    public String sex;
    public int commentCount;

    public boolean isCheckIn;
    /**
     * 作品
     */
    public List<Masterpiece> masterpiece;
    /**
     * 标签
     */
    public List<LablesEntity> lables;
    /**
     * 相关动态
     */
    public List<InformationEntity> relatedInfos;
    /**
     * 剧照
     */
    public List<Stills> stills;
    /**
     * 评论
     */
    public List<CommentEntity> comments;

    public static class Masterpiece {
        public String cover;
        public String name;
        public String id;
        public String contentId;
    }

    public static class Stills {
        public String id;
        public String name;
        public String image;
        public String bigImage;
        public int height;
        public int width;
        public boolean hasLiked;
    }
}
