package com.welsavia.common.events;

/**
 * The description text written on the requirement description page, handed back to the form.
 */
public class RequireDetailEvent {
    public String content;

    public RequireDetailEvent(String content) {
        this.content = content;
    }
}
