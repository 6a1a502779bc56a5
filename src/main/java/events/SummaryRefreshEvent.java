package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the logged steps change, so the summary chart reloads.
 */
public class SummaryRefreshEvent extends BaseEvent {
}
