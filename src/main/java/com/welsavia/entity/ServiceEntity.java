package com.welsavia.entity;

import java.util.List;

public class ServiceEntity {
    public String id;//服务id
    public String userId;//用户id
    public String userName;//用户名
    public String avatar;//用户头像
    public String desc;//简介
    public String type;//"1 剧本，2 插画，3 ASMR，4 作曲" "values":["剧本","插画","ASMR","作曲"]
    public String name;//"title"标题
    // 报酬说明
    public String rewardDesc;
    public String city;
    public List<String> skills;//擅长
    /**
     * username and userName are separate fields and can hold different values.
     */
    public String username;
    /**
     * acceptInvites and invites are strings, not numeric counts.
     */
    public String acceptInvites;
    //邀请
    public String invites;
}
