/*
 * Plain data holder. getName returns nickName, and each getter returns its field as set, null if
 * unset.
 */
package com.welsavia.entity;

/**
 * 注册或绑定时带过来的用户资料（与 UserEntity 的 JSON 字段同名）。
 */
public class UserInfoEntity {
    public String nickName;
    public String avatar;
    public String gender;

    public String getName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }
}
