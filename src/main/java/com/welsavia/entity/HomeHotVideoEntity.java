/*
 * Holds a hot video's id, avatar and title.
 */
package com.welsavia.entity;

public class HomeHotVideoEntity {
    public String id;
    public String avatar;
    public String title;

    /**
     * Log output is labelled HomeFastVideoEntity, not with this class's name.
     */
    @Override
    public String toString() {
        return "HomeFastVideoEntity{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
