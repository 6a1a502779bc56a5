package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a food database sync ends: success is false when the changes could not be fetched,
 * true once every pending object has been applied.
 */
public class FoodSyncFallbackTask extends BaseEvent {

    private final boolean success;

    public FoodSyncFallbackTask(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void run() {
        post();
    }

    public void execute() {
        run();
    }
}
