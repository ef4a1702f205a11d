/*
 * Combines one work, held in pros as a Product, with a User in user and an isAttention flag.
 * Product and User are static nested, so they can be created without an outer instance.
 */
package com.welsavia.entity;

public class ProductDetailEntity {

    public boolean isAttention;

    public static class Product {
        public String id;
        public String title;
        public String category;
        public String keywords;
        public String desc;
        public String cover;
        public String url;
        public String createDate;
    }

    public static class User {
        public String uid;
        public String avatar;
        public String nickName;
        public String city;
    }

    public ProductDetailEntity.Product pros;
    public ProductDetailEntity.User user;
}
