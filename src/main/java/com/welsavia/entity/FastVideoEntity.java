/*
 * Describes one episode of a video: play urls by quality, cover, duration, counts and platform
 * code. It is Serializable and all its fields are strings or primitives, so it can go through Java
 * serialization as a whole; isVideoCount and isPlaying are plain flags with no logic here.
 */
package com.welsavia.entity;

import java.io.Serializable;

public class FastVideoEntity implements Serializable {
    /**
     * 影视的id
     */
    public String id;
    public boolean isVideoCount;

    public boolean isPlaying;
    /**
     * 影视的名字
     */
    public String title;
    public String eid;
    /**
     * 影视介绍的图片
     */
    public String cover;
    /**
     * 时长
     */
    public String duration;
    /**
     * 点赞数
     */
    public String likeCount;
    /**
     * 第几集
     */
    public int episode;

    public int isNew;

    public String HDUrl;

    public String fluentUrl;

    public String SDUrl;
    /**
     * 看的人数
     */
    public String playCount;
    /**
     * 是否看过
     */
    public String playEpi;
    // 1 爱奇艺，2 腾讯，3 优酷
    public int platform;

    /**
     * Logs eid rather than id, and leaves out duration, likeCount, playCount and platform.
     */
    @Override
    public String toString() {
        return "FastVideoEntity{" +
                "eid='" + eid + '\'' +
                ", cover='" + cover + '\'' +
                ", title='" + title + '\'' +
                ", episode=" + episode +
                ", HDUrl='" + HDUrl + '\'' +
                ", SDUrl='" + SDUrl + '\'' +
                ", fluentUrl='" + fluentUrl + '\'' +
                ", playEpi=" + playEpi +
                ", isNew=" + isNew +
                '}';
    }
}
