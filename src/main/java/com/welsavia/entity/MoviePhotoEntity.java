/*
 * Holds one still image with its large version, size and a hasLiked flag.
 */
package com.welsavia.entity;

public class MoviePhotoEntity {
    /**
     * Sets only image; everything else keeps its default.
     */
    public MoviePhotoEntity(String image) {
        this.image = image;
    }

    public String bigImage;
    public String image;
    public String id;
    public String name;

    public int width;
    public int height;

    //有用户喜欢就是点过了
    public boolean hasLiked;

    public MoviePhotoEntity() {
    }
}
