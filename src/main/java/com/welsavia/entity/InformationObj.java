/*
 * Holds a list row's icon, title, comment count and time, all as text.
 */
package com.welsavia.entity;

public class InformationObj{

    public String icon;
    public String title;
    public String commentCount;
    public String time;

}
