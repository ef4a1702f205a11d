/*
 * Holds one attachment as a name and url, plus an optional type and input text; the three
 * constructors set two, three or four of these fields, leaving the rest null.
 */
package com.welsavia.entity;

public class FileProductEntity {
    /*
     * 名字
     */
    public String name;
    /*
     * 内容(路径)
     */
    public String url;
    /**
     * 类型 image video text
     */
    public String type;
    /**
     * 输入框内容
     */
    public String content;

    public FileProductEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public FileProductEntity(String name, String url, String type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public FileProductEntity(String name, String url, String type, String content) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.content = content;
    }
}
