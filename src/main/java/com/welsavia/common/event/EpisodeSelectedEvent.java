/*
 * Carries an int index that is set once by the constructor.
 */
package com.welsavia.common.event;

/**
 * 选择视频集数事件
 */
public class EpisodeSelectedEvent
{
    private int index;

    public EpisodeSelectedEvent(int index)
    {
        this.index = index;
    }
}
