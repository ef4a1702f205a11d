/*
 * A marker type with an empty constructor; only its class tells it apart.
 */
package com.welsavia.common.event;

public class CountdownFinishEvent
{
    public CountdownFinishEvent(){}
}
