package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when an expert connection attempt has finished, whatever its result.
 */
public class ExpertSyncEvent extends BaseEvent {
}
