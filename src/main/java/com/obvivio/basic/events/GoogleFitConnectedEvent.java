/*
 * Posts a new instance to greenrobot's default EventBus; the class carries no data.
 */
package com.obvivio.basic.events;

import org.greenrobot.eventbus.EventBus;

public class GoogleFitConnectedEvent
{
    public static void postConnected()
    {
        GoogleFitConnectedEvent event = new GoogleFitConnectedEvent();
        EventBus.getDefault().post(event);
    }
}
