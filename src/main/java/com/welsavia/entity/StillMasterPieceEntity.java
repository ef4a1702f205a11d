/*
 * Plain data holder, with a getter for the name only.
 */
package com.welsavia.entity;

/**
 * 剧照/代表作：封面和名称。
 */
public class StillMasterPieceEntity {
    public String id;
    public String name;
    public String cover;

    public String getName() {
        return name;
    }
}
