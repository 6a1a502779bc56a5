/*
 * Releases one user of a SplitConnectionManager under its lock. It unbinds from the service and
 * clears the manager's service, connection and bound flag only when no other callers remain.
 */
package app.cynenex;

final class DisconnectTask extends TaskRunnable {
    final SplitConnectionManager manager;

    DisconnectTask(SplitConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        synchronized (SplitConnectionManager.getLock(manager)) {

            // The get() > 0 guard keeps the count from going negative. With count 2 it drops to 1
            // and returns early. With count 1 it drops to 0 and falls through to teardown. With 0
            // it stays 0 and also falls through.
            if (SplitConnectionManager.getConnectionCount(manager).get() > 0 && SplitConnectionManager.getConnectionCount(manager).decrementAndGet() > 0) {
                SplitConnectionManager.getLogger(manager).d("Leaving the connection open for other ongoing calls.");
                return;
            }
            // Unbinding needs a held service, but cleanUp below runs in either case.
            if (SplitConnectionManager.getService(manager) != null) {
                SplitConnectionManager.getLogger(manager).d("Unbind from service.");
                SplitConnectionManager.getContext(manager).unbindService(SplitConnectionManager.getConnection(manager));
                SplitConnectionManager.setBound(manager, false);
                SplitConnectionManager.setService(manager, null);
                SplitConnectionManager.setConnection(manager, null);
            }
            SplitConnectionManager.cleanUp(manager);

        }
    }
}
