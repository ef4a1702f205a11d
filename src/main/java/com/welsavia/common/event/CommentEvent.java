package com.welsavia.common.event;

/**
 * Carries comment text, returned exactly as given by getContent.
 */
public class CommentEvent {

    private String content;

    public CommentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


}
