/*
 * Holds one topic's title, description, picture and content, all as text.
 */
package com.welsavia.entity;

public class PraiseTopicEntity {
    public String title;
    public String descript;
    public String pic;
    public String content;
}
