/*
 * Unchecked exception carrying the error code and message of a failed server reply.
 */
package com.welsavia.network;

/**
 * 自定义异常，接口返回错误状态时使用
 */
public class ApiException extends RuntimeException {

    private int code;

    public ApiException(int code, String msg) {
        super(msg);

        this.code = code;
        this.msg = msg;
    }

    private String msg;

}
