package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/** The user's points were synced. */
public class PointsEvent extends BaseEvent {
}
