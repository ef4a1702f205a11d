/*
 * Holds one recommended item: title, cover, image, content, introduction and creation time as
 * text.
 */
package com.welsavia.entity;

public class PrefectureRecommendEntity {
    public int id;
    public String title;
    public String cover;
    public String image;
    public String content;
    public String introduction;
    public String createTime;
}
