/*
 * Describes one recommended download item, plus three boolean flags that track its download
 * progress on the client.
 */
package com.welsavia.entity;

public class AppRecommendEntity {
    public String id;

    public String url;
    public String name;
    public String cover;
    public String content;

    public String appSize;
    public String appUsers;
    public int type;

    public boolean isDownLoading;
    public boolean isDownComplete;
    public boolean isDownFail;


}
