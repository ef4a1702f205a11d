/*
 * Holds one creator and a list of members, both typed as Member; the nested Create class has the
 * same five fields as Member.
 */
package com.welsavia.entity;

import java.util.List;

public class TribeMemberEntity {

    public Member creator;
    public List<Member> members;

    public static class Create {

        public int role;
        public int uid;
        public String userName;
        public String userDesc;
        public String avatar;
    }

    public static class Member {

        public int role;
        public int uid;
        public String userName;
        public String userDesc;
        public String avatar;
    }
}
