package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the day's objectives change; type 0 is an update of their stored state (the week
 * strip's objective cells then check the day's sync again).
 */
public class ObjectiveUpdateEvent extends BaseEvent {

    public final int type;

    public ObjectiveUpdateEvent(int type) {
        this.type = type;
    }
}
