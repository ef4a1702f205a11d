/*
 * Plain data holder whose two time fields are longs while the rest are strings; toString quotes
 * the string fields and prints the longs bare.
 */
package com.welsavia.entity;

public class TidbitsEntity {

    public String id;
    public long video_time;//播放时间
    public String imgUrl;//;时间缩略图
    public String titile;//标题
    public long create_time;//创建时间


    @Override
    public String toString() {
        return "TidbitsEntity{" +
                "id='" + id + '\'' +
                ", video_time=" + video_time +
                ", imgUrl='" + imgUrl + '\'' +
                ", titile='" + titile + '\'' +
                ", create_time=" + create_time +
                '}';
    }
}
