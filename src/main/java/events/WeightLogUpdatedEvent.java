package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a stored weight log has changed (for example its photo was deleted), so screens
 * showing weight logs can reload.
 */
public class WeightLogUpdatedEvent extends BaseEvent {
}
