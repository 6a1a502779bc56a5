package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the dashboard's data has changed and the screens showing parts of it should redraw.
 */
public class DashboardEvent extends BaseEvent {
}
