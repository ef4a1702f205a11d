/*
 * Plain data holder with string fields, an integer type code and a read flag.
 */
package com.welsavia.entity;

public class SystemMessageEntity {

    public String id;
    public String title;
    public String content;
    public int type;
    public String createTime;
    public String url;
    public boolean isRead;
}
