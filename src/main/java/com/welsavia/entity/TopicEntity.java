/*
 * Data holder for one topic that implements Serializable so instances can be written with Java
 * serialization; it carries integer ids and counters, string text fields, two flags, and a list of
 * picture strings alongside the single pic string.
 */
package com.welsavia.entity;

import java.io.Serializable;
import java.util.List;

public class TopicEntity implements Serializable {

    public int id;
    public String userName;
    public String userAvatar;
    public int uid;
    public String title;
    public int like;
    public String content;
    public boolean hasLiked;
    public String pic;//关联图片,
    public String createTime;
    public int commentAmount;
    public int lookNum;
    public String tribesLogo;
    public String tribeName;
    public int tribeUid;
    public int tribesId;
    public String description;
    public boolean top;
    public int memberAmount;

    public List<String> topicPic;


}
