package com.welsavia.entity;

/**
 * 节目通知
 */
public class NotifyEntify {

    /**
     * type : 1
     * title : 豆子来啦
     * content : 每周豆子都会上新，准时么么哒
     */


    private int type;
    private String title;
    private String content;
    /**
     * 自定义
     */
    public int imageId;
}
