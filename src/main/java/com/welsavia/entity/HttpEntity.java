/*
 * Generic response envelope whose results is left as an untyped Object.
 */
package com.welsavia.entity;

/**
 * 整个框架的解析基础
 */
public class HttpEntity {
    public String status;
    public String message;
    public Object results;
}
