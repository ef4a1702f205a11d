package com.welsavia.common.event;

import com.welsavia.entity.TaskEntity;

/**
 * 分享事件，跟任务绑定
 */
public class ShareEvent {

    /**
     * Task this share is bound to, returned unchanged by getTask.
     */
    private TaskEntity task;

    public ShareEvent(TaskEntity task) {
        this.task = task;
    }

    public TaskEntity getTask() {
        return task;
    }

    // Screens read the same task under these names and pass it to a reward popup.
    public TaskEntity getData() {
        return task;
    }

    public TaskEntity getContent() {
        return task;
    }

    public TaskEntity getMessage() {
        return task;
    }
}
