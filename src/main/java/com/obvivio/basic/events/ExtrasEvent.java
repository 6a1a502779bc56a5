package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/** The profile extras were synced. */
public class ExtrasEvent extends BaseEvent {
}
