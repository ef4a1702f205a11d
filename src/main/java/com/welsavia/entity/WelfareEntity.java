/*
 * Plain data holder of seven strings, dates included, with no behavior.
 */
package com.welsavia.entity;

public class WelfareEntity {
    public String createDate;
    public String id;
    public String appImage;
    public String title;
    public String content;
    public String url;
    public String expireDate;
}
