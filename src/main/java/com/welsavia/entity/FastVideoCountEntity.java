/*
 * Describes one video title with its play urls by quality, counts, cover, episode list and
 * platform codes. Its epiList nests FastVideoEntity items, one per episode, so toString prints
 * each episode through FastVideoEntity's own toString. Several counts such as playCount, likeCount
 * and comCount are held as text, while publishTime is a long and airTime is a string.
 */
package com.welsavia.entity;

import java.util.List;

public class FastVideoCountEntity {
    public String HDUrl;
    public String SDUrl;
    public String fluentUrl;
    public String playEpi;
    public int isNew;
    public String playUrl;
    public int classify;
    public int playPlatform;
    /** 1 代表流畅， 2 代表高清， 3 代表超清*/
    public int label;

    public String playCount;
    public String duration;
    public String actors;
    public String title;
    public String id;
    public String likeCount;
    public String category;

    public String cover;

    public String subTitle;
    public String avatar;
    public String userName;
    public String score;
    public String contentId;

    public int episode;

    public List<FastVideoEntity> epiList;
    public String comCount;

    public String airTime;

    public String eid;
    public long publishTime;

    // 1 爱奇艺，2 腾讯，3 优酷
    public List<Integer> supportPlatform;

    public List<String> keywords;

    /**
     * Prints a subset of fields for logging; label, playCount, likeCount, score, supportPlatform,
     * keywords and publishTime are left out.
     */
    @Override
    public String toString() {
        return "FastVideoCountEntity{" +
                "id='" + id + '\'' +
                ", cover='" + cover + '\'' +
                ", title='" + title + '\'' +
                ", episode=" + episode +
                ", HDUrl='" + HDUrl + '\'' +
                ", SDUrl='" + SDUrl + '\'' +
                ", fluentUrl='" + fluentUrl + '\'' +
                ", playEpi=" + playEpi +
                ", isNew=" + isNew +
                ", playUrl='" + playUrl + '\'' +
                ", airTime='" + airTime + '\'' +
                ", category='" + category + '\'' +
                ", duration='" + duration + '\'' +
                ", actors='" + actors + '\'' +
                ", epiList=" + epiList +
                '}';
    }
}
