package com.obvivio.base.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for events. Subclasses inherit register and unregister, which both act on the default
 * EventBus instance.
 */
public class BaseEvent {

    public void register() {
        // Register
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        // Unregister
        EventBus.getDefault().unregister(this);
    }
}
