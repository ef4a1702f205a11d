/*
 * Groups a banner list with two lists of FastVideoCountEntity items.
 */
package com.welsavia.entity;

import java.util.List;

public class HomeVideoEntity {
    public List<VideoBannerEntity> banner;
    //总共的视积分
    public List<FastVideoCountEntity> creditsofList;
    //时间最近的视积分
    public List<FastVideoCountEntity> episodeList;

    /**
     * Prints banner, then episodeList, then creditsofList, each through its list's toString.
     */
    @Override
    public String toString() {
        return "HomeVideoEntity{" +
                "banner=" + banner +
                "episodeList=" + episodeList +
                ", creditsofList=" + creditsofList +
                '}';
    }
}
