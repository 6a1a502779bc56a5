package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a new card notification is stored, so the coach tab shows it.
 */
public class CardNotificationEvent extends BaseEvent {
}
