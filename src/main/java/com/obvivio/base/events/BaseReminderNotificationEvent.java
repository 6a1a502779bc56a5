/*
 * Event type with no members, relying on BaseEvent to register and post itself.
 */
package com.obvivio.base.events;

public class BaseReminderNotificationEvent extends BaseEvent {
}
