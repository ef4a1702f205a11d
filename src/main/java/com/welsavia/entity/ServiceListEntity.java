package com.welsavia.entity;

/**
 * Services as the service lists show them, one ServiceDetailEntity per row.
 */
public class ServiceListEntity {

    /**
     * invites and acceptInvites are the counts of invitations received and accepted, as text.
     */
    public static class ServiceDetailEntity {
        public String id;//服务id
        public String userId;
        public String username;
        public String avatar;
        public String city;
        public String name;
        public String rewardDesc;
        public String desc;
        public String invites;
        public String acceptInvites;
    }
}
