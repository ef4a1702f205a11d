/*
 * A marker type with no fields, so only its class tells it apart.
 */
package com.welsavia.common.event;

public class CommentDeletedEvent {

}
