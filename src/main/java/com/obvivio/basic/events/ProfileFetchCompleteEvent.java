/*
 * Overrides register() to run BaseEvent's registration first and then call
 * ObvivioUtils.fetchUserBudgets().
 */
package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;
import com.obvivio.basic.utils.ObvivioUtils;

public class ProfileFetchCompleteEvent extends BaseEvent {

    @Override
    public void register() {
        super.register();
        ObvivioUtils.fetchUserBudgets();
    }
}
