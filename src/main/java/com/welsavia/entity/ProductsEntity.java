package com.welsavia.entity;

/**
 * All fields are strings and stay null until they are assigned.
 */
public class ProductsEntity {
    public String title;//标题
    public String category;//作品类别
    public String cover;//作品封面url
    public String id;//作品ID
}
