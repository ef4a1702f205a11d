/*
 * Response wrapper with a status, a message and a list of user rows.
 */
package com.welsavia.modules.like.entity;

import java.util.List;

//用户关注，喜欢等等的列表
public class LikeListEntity {

    public String status;
    public String message;
    public List<LikeInfoEntity> results;
}
