package com.welsavia.modules.login.entity;

/**
 * 用户信息.
 */

public class uploadFileEntity {

    public String uid;
    public String avatar;

}
