/*
 * Holds one private letter row: uid, name, avatar, time, description and id, all as text.
 */
package com.welsavia.entity;

public class PrivateLetterEntity {
    public String uid;
    public String name;
    public String avatar;
    public String time;
    public String desc;
    public String id;
}
