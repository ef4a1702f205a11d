package com.welsavia.common.utils;

/**
 * Told which source the user picked for a contribution: "1" album, "2" video, "3" audio,
 * "4" text.
 */
public interface SourceSelectListener {
    void onSourceSelected(String type);
}
