/*
 * Handler task run after the split install service connects. It stores the binder, converted to a
 * service interface, on the manager, notifies that the service is bound and clears the binding
 * flag.
 */
package app.cynenex;

import android.os.IBinder;

import java.util.List;

final class ServiceBoundTask extends TaskRunnable {

  final IBinder binder;
  final SplitServiceConnection connection;

  ServiceBoundTask(SplitServiceConnection connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }

  @Override
  public final void execute() {
    SplitConnectionManager.setService(
        connection.owner, SplitInstallServiceStub.asInterface(binder));
    SplitConnectionManager.notifyServiceBound(connection.owner);
    SplitConnectionManager.setBinding(connection.owner, false);
    // Queued tasks run only after the service is set, so each of them can use it; the list is
    // cleared after the loop, not during it.
    for (Runnable pendingTask : (List<Runnable>) SplitConnectionManager.getPendingTasks(connection.owner)) {
      pendingTask.run();
    }
    SplitConnectionManager.getPendingTasks(connection.owner).clear();
  }
}
