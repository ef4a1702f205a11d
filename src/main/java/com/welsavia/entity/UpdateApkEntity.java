/*
 * Holds two strings and two boolean flags with no behavior.
 */
package com.welsavia.entity;

public class UpdateApkEntity {

    public String url;
    public String content;
    public boolean isUpdate;
    public boolean isLoading;
}
