/*
 * Declares three remote split install calls. Each takes the calling package name and a callback;
 * the two install calls also take module names and a Bundle. Any of them may throw
 * RemoteException.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the split install service.
 */
public interface SplitInstallServiceInterface extends IInterface {

  void deferredUninstall(String packageName, SplitInstallServiceCallback callback)
      throws RemoteException;

  void startInstall(
      String packageName,
      List moduleNames,
      Bundle arguments,
      SplitInstallServiceCallback callback)
      throws RemoteException;

  void deferredInstall(
      String packageName,
      List moduleNames,
      Bundle arguments,
      SplitInstallServiceCallback callback)
      throws RemoteException;
}
