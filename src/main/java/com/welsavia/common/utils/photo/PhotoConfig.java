package com.welsavia.common.utils.photo;

import java.io.Serializable;

/**
 * Travels in the Intent as a Serializable extra. Its values are set when it is built and then only
 * read.
 */
public class PhotoConfig implements Serializable {
    private int selectLimit;
    private boolean multiMode;

    public PhotoConfig(int selectLimit, boolean multiMode) {
        this.selectLimit = selectLimit;
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }
}
