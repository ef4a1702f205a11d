/*
 * Carries a tab index that the constructor sets, replacing the -1 initializer, and getTab returns
 * it.
 */
package com.welsavia.common.event;

public class MainTabEvent {

    private int tab = -1;

    public MainTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
