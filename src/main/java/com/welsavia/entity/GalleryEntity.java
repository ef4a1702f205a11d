/*
 * Holds one gallery album: cover, photo, album name, owning tribe, comment count, like count and a
 * hasLiked flag.
 */
package com.welsavia.entity;

public class GalleryEntity {
    public int id;
    public String cover;
    public String photo;
    public String albumName;
    public String name;
    public String tribesLogo;
    public int tribesId;
    public int commentAmount;
    public String tribesName;
    public int like;
    public boolean hasLiked;
}
