/*
 * Plain data holder whose fields, including age and distance, are all kept as strings.
 */
package com.welsavia.entity;

public class UserServiceEntity {

    public String id;
    public String name;
    public String sex;
    public String services;
    public String requires;
    public String avatar;
    public String age;
    public String distance;
    public String selfDesc;
}
