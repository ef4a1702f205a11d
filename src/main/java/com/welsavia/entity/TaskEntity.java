/*
 * Plain data holder of integer counts and amounts plus a completion flag that starts false.
 */
package com.welsavia.entity;

public class TaskEntity {

    public int completeCount;
    public boolean isCommpetele=false;
    public int money;
    public int totalCount;
    public int type;


}
