/*
 * Plain data row for one user in a like or follow list.
 */
package com.welsavia.modules.like.entity;

public class LikeInfoEntity {

    public String id;
    public String uid;
    public String avatar;
    public String nickName;
    public String breaf;
    public boolean liked;//是否喜欢该用户
}
