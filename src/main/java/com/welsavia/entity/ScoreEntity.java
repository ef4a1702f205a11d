/*
 * Holds one score as a double, with its id and platform name.
 */
package com.welsavia.entity;

public class ScoreEntity {
    public String id;
    public double score;
    /**
     * 平台
     */
    public String platform;
}
