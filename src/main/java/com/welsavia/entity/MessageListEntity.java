package com.welsavia.entity;

/**
 * Requirement messages: invitations to a requirement, requests about it and its rating, one
 * MessageEntity each.
 */
public class MessageListEntity {

    /**
     * One message. state drives the buttons of a row: 2 invited (accept 8, refuse 9), 12 asked
     * (agree 10, refuse 11), 14 works confirmed, 17 works delivered, 18 waiting for a rating,
     * 19 rated, 24 waiting for the works. createTime is milliseconds as text.
     */
    public static class MessageEntity {
        public String id;
        public String rid;//需求ID
        public String uid;//发送人
        public String title;
        public String nickName;
        public String avatar;
        public String createTime;
        public String content;
        public String state;
        public String mobile;

        @Override
        public String toString() {
            return "MessageEntity{" +
                    "id='" + id + '\'' +
                    ", rid='" + rid + '\'' +
                    ", title='" + title + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", state='" + state + '\'' +
                    '}';
        }
    }
}
