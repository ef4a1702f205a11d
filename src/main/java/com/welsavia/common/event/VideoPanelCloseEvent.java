package com.welsavia.common.event;

/**
 * Marker event with no fields; posted by the video detail fragments, only its type carries meaning.
 */
public class VideoPanelCloseEvent {
}
