/*
 * Serializable data holder for a tribe with its tabs and a list of TopicEntity records; Tab and
 * TopicEntity also implement Serializable, which Java serialization needs for every object
 * reachable from a written instance.
 */
package com.welsavia.entity;

import java.io.Serializable;
import java.util.List;

public class TribeEntity implements Serializable{

    public int id;
    public String title;
    public String descript;
    /**
     * Member and topic counts are kept as strings, unlike the integer ids beside them.
     */
    public String memberAmount;//部落成员数
    public String topicAmount;//部落话题数
    public String logo;
    public String createDate;
    public int uid;
    public int tribesId;
    public int type;
    public boolean hasJoined;
    public int role;
    public List<Tab> tabs;
    public List<TopicEntity> topTopics;

    /**
     * Tab has a no-argument constructor and a three-argument one, and a toString that quotes only
     * the name.
     */
    public static class Tab implements Serializable{

        public String name;
        public int id;
        public int category;

        public Tab() {
        }

        public Tab(String name, int id, int category) {
            this.name = name;
            this.id = id;
            this.category = category;
        }

        @Override
        public String toString() {
            return "Tab{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    ", category=" + category +
                    '}';
        }
    }
}
