package com.welsavia.entity;

public class ApplyRequireEntity {

    /**
     * "avatar": "用户头像",
     * "distance": "距离",
     * "nickName": "用户昵称",
     * "skills": ["2D动画", "3D动画", "二次元"],
     * "sex": "性别",
     * "uid": "用户ID"
     */

    public String avatar;

    public String distance;
    public String nickName;
    public String sex;
    public String uid;

    /**
     * skills is an array and stays null until it is assigned.
     */
    public String[] skills;

    /**
     * selected starts false and is not among the fields listed in the note above.
     */
    public boolean selected;
}
