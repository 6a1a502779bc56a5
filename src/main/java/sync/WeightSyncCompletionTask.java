package sync;

import com.obvivio.basic.events.WeightLoggedEvent;

/**
 * Run when a weight log sync has finished: the screens that show weights reload them.
 */
public class WeightSyncCompletionTask implements Runnable {

    @Override
    public void run() {
        new WeightLoggedEvent().post();
    }
}
