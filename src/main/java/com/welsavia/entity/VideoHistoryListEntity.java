/*
 * Splits VideoHistoryEntity records into two public lists with no behavior.
 */
package com.welsavia.entity;

import java.util.List;

public class VideoHistoryListEntity {

    public List<VideoHistoryEntity> recentRecords;
    public List<VideoHistoryEntity> otherRecords;
}
