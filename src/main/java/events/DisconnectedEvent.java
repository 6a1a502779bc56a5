package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a step tracker's connection has been settled, for the tracker screen to show its
 * connected state.
 */
public class DisconnectedEvent extends BaseEvent {
}
