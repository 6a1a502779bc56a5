/*
 * Event with a public synced flag; the no-argument constructor leaves it false, the other sets it.
 */
package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

public class ObjectiveSyncCompleteEvent extends BaseEvent
{
    public boolean synced = false;

    public ObjectiveSyncCompleteEvent()
    {

    }

    public ObjectiveSyncCompleteEvent(boolean synced)
    {
        this.synced = synced;
    }
}
