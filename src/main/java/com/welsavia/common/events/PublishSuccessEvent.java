package com.welsavia.common.events;

/**
 * A requirement was published: the requirement tab goes to the top and reloads.
 */
public class PublishSuccessEvent {
}
