package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when an expert's details change; profileId names the expert that changed.
 */
public class ExpertUpdatedEvent extends BaseEvent {

    public final long profileId;

    public ExpertUpdatedEvent(long profileId) {
        this.profileId = profileId;
    }
}
