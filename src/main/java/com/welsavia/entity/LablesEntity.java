/*
 * Holds one label: numeric id, text content and numeric contentId.
 */
package com.welsavia.entity;

public class LablesEntity {
    public int id;
    public String content;
    public int contentId;
}
