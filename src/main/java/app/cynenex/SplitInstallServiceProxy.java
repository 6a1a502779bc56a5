/*
 * Client side of the split install binder interface. Each method writes its arguments, in a fixed
 * order, into a parcel from obtainParcel and sends it through transact with a numeric transaction
 * code. That order and those codes must match what the remote service reads, so reordering the
 * writes or changing a code breaks the call.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * A proxy object that forwards split install service calls over a binder.
 */
public final class SplitInstallServiceProxy extends BinderProxy
    implements SplitInstallServiceInterface {

  SplitInstallServiceProxy(final IBinder remote) {
    // SplitInstallServiceStub.asInterface uses the same descriptor string to look for a local
    // implementation before it builds this proxy.
    super(remote, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
  }

  @Override
  public void deferredUninstall(final String callingPackage, SplitInstallServiceCallback callbacks)
      throws RemoteException {
    Parcel obtained = obtainParcel();
    obtained.writeString(callingPackage);
    // The callback is cast to IBinder, so the object passed in must itself be a binder, or a
    // ClassCastException is thrown.
    obtained.writeStrongBinder((IBinder) callbacks);
    transact(/* transactionId= */ 6, obtained);
  }

  @Override
  public void startInstall(
      final String callingPackage,
      final List moduleNames,
      Bundle arguments,
      SplitInstallServiceCallback callbacks)
      throws RemoteException {
    Parcel obtained = obtainParcel();
    obtained.writeString(callingPackage);
    // writeTypedList writes the list size and then each element as a Parcelable; a null list is
    // written as size -1.
    obtained.writeTypedList(moduleNames);
    ParcelHelper.writeBundle(obtained, arguments);
    obtained.writeStrongBinder((IBinder) callbacks);
    transact(/* transactionId= */ 2, obtained);
  }

  @Override
  public void deferredInstall(
      final String callingPackage,
      final List moduleNames,
      Bundle arguments,
      SplitInstallServiceCallback callbacks)
      throws RemoteException {
    Parcel obtained = obtainParcel();
    obtained.writeString(callingPackage);
    obtained.writeTypedList(moduleNames);
    ParcelHelper.writeBundle(obtained, arguments);
    obtained.writeStrongBinder((IBinder) callbacks);
    // Same parcel layout as startInstall; only transaction code 8 differs.
    transact(/* transactionId= */ 8, obtained);
  }
}
