package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/** The user's corporate team was synced. */
public class TeamEvent extends BaseEvent {
}
