/*
 * Service-side base for a binder interface. onTransact first lets handleLocalTransaction send
 * codes above 0xFFFFFF to Binder's default handling. For every other code it checks the interface
 * token, then passes the call to the subclass's dispatchRequest.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseStub extends Binder implements IInterface {
  protected BaseStub(String interfaceDescriptor) {
    attachInterface(this, interfaceDescriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean handleLocalTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > 0xFFFFFF) {
      return super.onTransact(code, data, reply, flags);
    }
    // A wrong token throws SecurityException here, so dispatchRequest never sees the call.
    // Returning false hands checked calls on to dispatchRequest.
    data.enforceInterface(getInterfaceDescriptor());
    return false;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (handleLocalTransaction(code, data, reply, flags)) {
      return true;
    }
    return dispatchRequest(code, data, reply, flags);
  }

  protected abstract boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
