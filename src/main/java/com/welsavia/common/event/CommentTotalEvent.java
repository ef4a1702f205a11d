/*
 * Holds a count read through getCount; nothing here sets it, so it keeps the int default of zero.
 */
package com.welsavia.common.event;

public class CommentTotalEvent {

    private int count;

    public CommentTotalEvent() {
    }

    public int getCount() {
        return count;
    }

}
