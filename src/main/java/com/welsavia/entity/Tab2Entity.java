/*
 * Holds an image resource id with a title and content string, all set once by the constructor.
 */
package com.welsavia.entity;

public class Tab2Entity {
    public String Title;
    public String Content;
    public int ImageResid;

    public Tab2Entity(int imageResid, String title, String content) {
        ImageResid = imageResid;
        Title = title;
        Content = content;
    }
}
