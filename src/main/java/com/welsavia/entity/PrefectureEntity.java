/*
 * Holds one area's summary: cover, image count, average score with per-platform ScoreEntity
 * scores, like and dislike counts, labels, and hot and new flags.
 */
package com.welsavia.entity;

import java.util.List;

public class PrefectureEntity {
    public String cover;
    public int imageCount;
    public double avgScores;
    public String description;
    /**
     * 1 不喜欢 2 喜欢
     */
    public int likeType;

    /**
     * ratings is text while avgScores is a double.
     */
    public String ratings;
    public List<ScoreEntity> scores;

    public int dislikeCount;
    public int likeCount;

    public String ipExponent;
    public String id;
    public String name;
    /**
     * 综合排名
     */
    public int ipType;

    public List<LablesEntity> lables;

    public boolean isHot;
    public boolean isNew;
}
