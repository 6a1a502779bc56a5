package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted (sticky) when the user's plan data has been fetched again.
 */
public class PlanDataRefreshedEvent extends BaseEvent {
}
