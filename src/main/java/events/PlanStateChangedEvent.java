package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Tells the screens that show it to reload; refresh is false when nothing needs reloading.
 */
public class PlanStateChangedEvent extends BaseEvent {

    public final boolean refresh;

    public PlanStateChangedEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
