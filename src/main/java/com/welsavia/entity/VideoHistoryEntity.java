/*
 * History record whose only constructor sets title and playTime, leaving every other field null or
 * zero and isSelected false until they are assigned.
 */
package com.welsavia.entity;

public class VideoHistoryEntity {
    public String id;
    public String eid;
    public String videoId;
    public String lastTime;
    public String cover;
    public String title;
    public String description;
    public int platform;
    public String duration;
    public String playUrl;
    public String playTime;
    public boolean isSelected=false;

    public VideoHistoryEntity(String title,String playTime) {
        this.title=title;
        this.playTime=playTime;
    }
}
