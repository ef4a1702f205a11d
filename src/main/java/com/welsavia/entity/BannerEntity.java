/*
 * Holds one banner: image, link url, category code and target id.
 */
package com.welsavia.entity;

public class BannerEntity {
    public int id;
    public String image;
    public int category;
    public String url;
    public String name;
    public String content;
    public String targetId;
}
