package com.obvivio.basic.events;

import com.obvivio.base.events.BaseReminderNotificationEvent;

import org.greenrobot.eventbus.EventBus;

public class ReminderNotificationEvent extends BaseReminderNotificationEvent
{
    public int reminderId;
    public boolean enabled;

    /**
     * Builds a fresh event on each call and sets both fields before handing it to the default
     * EventBus.
     */
    public static void post(int reminderId, boolean enabled)
    {
        ReminderNotificationEvent event = new ReminderNotificationEvent();
        event.setReminderId(reminderId);
        event.setEnabled(enabled);
        EventBus.getDefault().post(event);
    }

    public static void logReminderState(int reminderId, boolean enabled) {
        post(reminderId, enabled);
    }

    public static void logReminderStatus(int reminderId, boolean enabled) {
        post(reminderId, enabled);
    }

    public static void setReminderEnabled(int reminderId, boolean enabled) {
        post(reminderId, enabled);
    }

    public static void logEvent(int reminderId, boolean enabled) {
        post(reminderId, enabled);
    }

    public static void logToggle(int reminderId, boolean enabled) {
        post(reminderId, enabled);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }
}
