/*
 * Plain data holder of integer ids and counters, string fields and a liked flag.
 */
package com.welsavia.entity;

public class VideoEntity {
    public String title;
    public int id;
    public int like;
    public String cover;
    public String addr;
    public String time;
    public boolean hasLiked;
    public String tribesName;
    public int tribesId;
    public int commentAmount;
}
