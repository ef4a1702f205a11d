/*
 * Holds one service's detail with its owner, skills, artwork list and the isAttention and
 * isInvited flags. ServiceEntity is static nested and repeats the same fields without the two
 * flags. Products is inner, not static, so creating one needs an enclosing ServiceDetailEntity
 * instance, even when it sits in a ServiceEntity's artworkList.
 */
package com.welsavia.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailEntity implements Serializable {
    public String id;
    public String userId;
    public String username;
    public String avatar;
    public String type;
    public String name;
    public String desc;
    public String city;
    public String rewardDesc;
    public List<String> skills;
    public List<Products> artworkList;
    public boolean isAttention;
    public boolean isInvited;

    /**
     * A service as its detail page and its edit form use it; passed as the "service_info" extra.
     */
    public static class ServiceEntity implements Serializable {
        public String id;
        public String userId;
        public String username;
        public String avatar;
        public String type;// 1 个人 2 工作室 3 公司
        public String name;
        public String desc;
        public String city;
        public String rewardDesc;
        public List<String> skills;
        public List<Products> artworkList;
    }

    public class Products implements Serializable{
        public String id;
        public String category;
        public String cover;
        public String url;
    }
}
