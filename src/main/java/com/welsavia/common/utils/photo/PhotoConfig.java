package com.welsavia.common.utils.photo;

import java.io.Serializable;

/**
 * Travels in the Intent as a Serializable extra. It has no setters here, so it is only read.
 */
public class PhotoConfig implements Serializable {
    private int selectLimit;
    private boolean multiMode;

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }
}
