/*
 * Holds one person's list item: name, sex, hot count, labels and three avatar urls.
 */
package com.welsavia.entity;

import java.util.List;

public class PrePersonalEntity {
    public int hot;
    public String id;
    public String avatar;
    public String name;
    public String sex;
    /**
     * 画质1
     */
    public String smallAvatar;
    /**
     * 画质2
     */
    public String itemBGAvatar;

    public List<LablesEntity> lables;
}
