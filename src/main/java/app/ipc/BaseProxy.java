/*
 * Client-side base for a binder interface. Subclasses get a parcel that already carries the
 * interface token from newRequestParcel, write their arguments, then pass it to
 * transactAndRecycle. Calls are one-way with no reply, and the parcel is recycled even if transact
 * throws, so it must not be reused.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BaseProxy(IBinder remoteBinder, String interfaceDescriptor) {
    this.remote = remoteBinder;
    this.descriptor = interfaceDescriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected Parcel newRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  protected void transactAndRecycle(int code, Parcel data) throws RemoteException {
    try {
      remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }
}
