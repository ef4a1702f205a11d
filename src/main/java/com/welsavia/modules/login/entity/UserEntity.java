package com.welsavia.modules.login.entity;

import java.io.Serializable;

/**
 * 描述：用户信息.
 */

public class UserEntity implements Serializable {

    public int uid = 0;
    public String nickName;
    public String email;
    public String mobile;
    public String linkMobile;
    public String avatar;
    public String bgImage;
    public String sign;
    public String fans;
    public String attention;
    public int level;
    public int category;
    public String birthday;
    public Boolean havaPayPass = false;
    public Boolean auth;
    public String gender = "";
    public String address;
    public String city = "";
    public String desc = "";
    public int balance = 0;
    public int deposit = 0;
    public String constellation;
    public String leadingOfficial;
    public String pu;
    public String renderfarm;
    public String totalPeople;
    public String totalComputer;
    public String flowSoftware;
    public String apraisedCount;
    public boolean isAttention;
    public String portfolios;

}
