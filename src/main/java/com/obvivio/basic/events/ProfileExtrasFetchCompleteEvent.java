/*
 * Event carrying a public complete flag, which is true with the no-argument constructor and set by
 * the caller with the other one. Its register() override keeps BaseEvent's behaviour by calling
 * super first, then also calls ObvivioUtils.fetchUserBudgets().
 */
package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;
import com.obvivio.basic.utils.ObvivioUtils;

public class ProfileExtrasFetchCompleteEvent extends BaseEvent {

    public boolean complete;

    public ProfileExtrasFetchCompleteEvent() {
        this.complete = true;
    }

    public ProfileExtrasFetchCompleteEvent(boolean complete) {
        this.complete = complete;
    }

    @Override
    public void register() {
        super.register();
        ObvivioUtils.fetchUserBudgets();
    }

    public boolean getComplete() {
        return complete;
    }
}
