/*
 * Registers one more user of a SplitConnectionManager while holding its lock. It stores the second
 * completion source on the manager, raises the connection count, and saves the follow-up task, all
 * as one atomic step. The first completion source goes to the TaskRunnable superclass.
 */
package app.cynenex;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ConnectTask extends TaskRunnable {
    final SplitConnectionManager manager;
    final TaskCompletionSource completionSource2;
    final TaskRunnable next;

    ConnectTask(SplitConnectionManager manager, TaskCompletionSource taskSource1, TaskCompletionSource taskSource2, TaskRunnable next) {
        super(taskSource1);
        this.manager = manager;
        this.completionSource2 = taskSource2;
        this.next = next;
    }

    @Override
    public final void execute() {
        synchronized (SplitConnectionManager.getLock(manager)) {

            SplitConnectionManager.setCompletionSource(manager, completionSource2);

            // getAndIncrement returns the count from before the increment, so only a caller who
            // finds it at 0 skips the log line. For example, an old value of 2 becomes 3 and logs
            // "Already connected".
            if (SplitConnectionManager.getConnectionCount(manager).getAndIncrement() > 0)
                SplitConnectionManager.getLogger(manager).d("Already connected to the service.");

            SplitConnectionManager.setNext(manager, next);

        }
    }
}
