/*
 * Holds one area's comment count plus lists of comments, related posts, StillMasterPieceEntity
 * videos and recommendations.
 */
package com.welsavia.entity;

import java.util.List;

public class PrefectureDetailEntity {
    public int commentCount;
    /**
     * 评论
     */
    public List<CommentEntity> comments;
    /*
     *相关动态
     */
    public List<InformationEntity> relatedInfos;

    /**
     * 影像
     */
    public List<StillMasterPieceEntity> videos;
    /**
     * 厂商为你推荐
     */
    public List<PrefectureRecommendEntity> recommend;
}
