package com.obvivio.base.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for events. Subclasses inherit register and unregister, and post (or publish) to send
 * themselves, all on the default EventBus instance.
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

    public void post() {
        EventBus.getDefault().post(this);
    }

    public void publish() {
        EventBus.getDefault().post(this);
    }

    public void send() {
        EventBus.getDefault().post(this);
    }

    /**
     * What the event does when it is handled; nothing here, subclasses add their work.
     */
    public void handle() {
    }
}
