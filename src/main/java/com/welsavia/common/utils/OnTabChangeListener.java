package com.welsavia.common.utils;

/**
 * Tab pages report page changes through onTabChanged; by default that selects the same tab
 * through selectTab. A listener overrides whichever of the two it needs.
 */
public interface OnTabChangeListener {

    default void onTabChanged(int position) {
        selectTab(position);
    }

    /**
     * Shows the tab at position as selected; a listener that handles onTabChanged itself need
     * not do anything here.
     */
    default void selectTab(int position) {
    }
}
