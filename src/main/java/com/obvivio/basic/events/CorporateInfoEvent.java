package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/** The user's corporate information was synced. */
public class CorporateInfoEvent extends BaseEvent {
}
