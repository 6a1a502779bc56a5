package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted once the diet plan has been fetched and stored, so screens waiting on it reload today's
 * plan; forced tells whether the sync was forced.
 */
public class DietPlanEvent extends BaseEvent {

    private final boolean forced;

    public DietPlanEvent(boolean forced) {
        this.forced = forced;
    }

    public void execute() {
        post();
    }
}
