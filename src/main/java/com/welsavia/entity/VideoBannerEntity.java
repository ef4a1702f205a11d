/*
 * Plain data holder with string fields and two integer codes, category and platform; toString
 * quotes every string field and prints the two integers bare.
 */
package com.welsavia.entity;

public class VideoBannerEntity {
    public String id;
    public String title;
    public String cover;
    public int category;
    public String url;
    public String targetId;
    public int platform;

    @Override
    public String toString() {
        return "VideoBannerEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", category=" + category +
                ", url='" + url + '\'' +
                ", targetId='" + targetId + '\'' +
                ", platform=" + platform +
                '}';
    }
}
