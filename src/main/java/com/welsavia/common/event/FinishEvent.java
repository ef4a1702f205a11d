package com.welsavia.common.event;

/**
 * Reports whether the finished operation succeeded, read through isFinish.
 */
public class FinishEvent {
    private boolean success;

    public FinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isFinish() {
        return success;
    }
}
