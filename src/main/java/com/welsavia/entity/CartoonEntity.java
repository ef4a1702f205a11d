/*
 * Holds one comic item with its like count, comment count and owning tribe's name and logo.
 */
package com.welsavia.entity;

public class CartoonEntity {
    public int id;
    public String title;
    public String comic;
    public int like;
    public int commentAmount;
    public String tribesLogo;
    public String tribesName;
    public boolean hasLiked;
}
