/*
 * Serializable model of a require with its poster info, reward, margin, deadline and status flags.
 * PayWalletActivity and RequireChoosePayChannel pass it between screens as the "require" Intent
 * extra, and read its type, name, margin and deadline.
 */
package com.welsavia.modules.require.entity;

import com.welsavia.modules.login.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

public class RequireEntity implements Serializable {
    public int id;
    public int uid;
    public int type;
    public String name;
    public int reward;
    public int margin;
    public String city;
    public String details;
    public List<String> skills;
    public List<String> worksTypes;
    public long deadline;
    public boolean hasAppraised;
    public long createTime;
    public int status;
    public boolean hasApplied = false;
    public boolean isAttention;
    //true 表示已经申诉过了，false 表示还没申诉过
    public boolean hasAppealed;

    public UserEntity userInfo;

    /**
     * Used for log output. It covers the fields through hasApplied plus userInfo, so hasAppraised,
     * isAttention and hasAppealed do not appear in logs.
     */
    @Override
    public String toString() {
        return "RequireEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", reward=" + reward +
                ", margin=" + margin +
                ", city='" + city + '\'' +
                ", details='" + details + '\'' +
                ", skills=" + skills +
                ", worksTypes=" + worksTypes +
                ", deadline=" + deadline +
                ", createTime=" + createTime +
               ", status=" + status +
                ", hasApplied=" + hasApplied +
                ", userInfo=" + userInfo +
                '}';
    }
}
