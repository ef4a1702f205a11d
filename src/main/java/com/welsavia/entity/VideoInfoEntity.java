/*
 * Plain data holder for one video's details: three URL strings, string and numeric metadata, and
 * lists of episodes, recommendations and comments typed with FastVideoEntity, FastVideoCountEntity
 * and CommentEntity.
 */
package com.welsavia.entity;

import java.util.List;

public class VideoInfoEntity {

    public String id;
    public String fluentUrl;
    public String HDUrl;
    public String SDUrl;
    public String score;
    public String director;
    public List<String> keywords;
    public String actors;
    public boolean hasLiked;
    public int comCount;
    public int classify;
    public String category; //分类
    public String duration;
    public long uid;
    public int likeCount;//	点赞数
    public String playCount;
    public String cover;
    public String title;
    public String subTitle;//子标题
    public String descript;//文字简介
    public String updateDesc;

    public List<FastVideoEntity> epiList;
    public List<FastVideoCountEntity> recommends;//推荐
    public List<CommentEntity> comments;//全平台评论

    public int playPlatform;//可移动端播放平台
    /**
     * Holds platform codes as boxed Integers, so elements can be null, unlike the plain int
     * playPlatform.
     */
    public List<Integer> supportPlatform;//支持播放平台
    public int playEpi;//播放第几集
    public int episode;//"共集数",
    public int isNew;
    public long publishTime;
    public String airTime;//首播时间
    public String contentId;
}
