package com.welsavia.common.event;

/**
 * Carries comment text, returned exactly as given by getUrl.
 */
public class CommentEvent {

    private String content;

    public CommentEvent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return content;
    }


}
