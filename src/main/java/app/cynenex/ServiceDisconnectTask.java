/*
 * Handler task run on disconnect: it fails pending work first, then drops the service reference
 * and clears the binding flag.
 */
package app.cynenex;

final class ServiceDisconnectTask extends TaskRunnable {
  final SplitServiceConnection connection;

  ServiceDisconnectTask(SplitServiceConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void execute() {
    SplitConnectionManager.failPending(connection.owner);
    SplitConnectionManager.setService(connection.owner, null);
    SplitConnectionManager.setBinding(connection.owner, false);
  }
}
