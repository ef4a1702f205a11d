/*
 * Holds one BindInfo for each of the three account kinds.
 */
package com.welsavia.entity;

import java.io.Serializable;

public class BindInfoEntity {
    public BindInfo wechat;
    public BindInfo weibo;
    public BindInfo qq;

    /**
     * Inner, not static, so each BindInfo needs an enclosing BindInfoEntity instance.
     */
    public class BindInfo implements Serializable{
        public String nickName;
        public boolean bind;
    }
}
