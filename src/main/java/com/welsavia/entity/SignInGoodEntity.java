/*
 * Plain data holder of public fields, mostly strings, with one integer type code and no behavior.
 */
package com.welsavia.entity;

public class SignInGoodEntity {

    public String id;
    public String name;
    public String cover;
    public int type;
    public String notesContent;
    public String money;
    public String content;
    public String commodityId;
    public String createTime;
    public String eNumber;

}
