/*
 * ServiceConnection for the split install service that logs each callback and leaves the real work
 * to the owner's handler. A connect posts a ServiceBoundTask carrying the binder, and a disconnect
 * posts a ServiceDisconnectTask.
 */
package app.cynenex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SplitServiceConnection implements ServiceConnection {

  final SplitConnectionManager owner;

  SplitServiceConnection(SplitConnectionManager owner, SplitInstallHost host) {
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(
      final ComponentName componentName, final IBinder iBinder) {
    SplitConnectionManager.getLogger(owner).d("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
    // Posting keeps service state changes on the handler's thread, in order with any other work
    // posted there.
    owner.getHandler().post(
        new ServiceBoundTask(this, iBinder));
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    SplitConnectionManager.getLogger(owner).d("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
    SplitConnectionManager owner = this.owner;
    ServiceDisconnectTask task = new ServiceDisconnectTask(this);
    owner.getHandler().post(task);
  }
}
