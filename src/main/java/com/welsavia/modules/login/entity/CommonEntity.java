/*
 * Holds one server reply as public fields, with getters that return them unchanged. T is the type
 * of data; totalItems and lastPage stay 0 and false unless set.
 */
package com.welsavia.modules.login.entity;

/**
 * 接口返回的统一外层：status 为 false 时 msg 说明原因，分页列表另带 totalItems 和 lastPage。
 */
public class CommonEntity<T> {
    public boolean status;
    public int code;
    public String msg;
    public T data;
    public int totalItems;
    public boolean lastPage;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
