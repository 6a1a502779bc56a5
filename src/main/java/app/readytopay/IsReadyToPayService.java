/*
 * Declares a binder service that takes an IsReadyToPayRequest and a callback, plus the stub and
 * proxy that connect a binder to it. asInterface returns the in-process implementation when the
 * binder has one under the service descriptor. Otherwise it returns a Proxy that parcels the
 * request and the callback into transaction code 1. The result arrives later through
 * IsReadyToPayCallback, since isReadyToPay returns nothing.
 */
package app.readytopay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.apps.nbu.paisa.inapp.aidl.IsReadyToPayRequest;

import app.ipc.ApplyAndPair;
import app.ipc.BaseProxy;
import app.ipc.BaseStub;

/**
 * Binder interface for isReadyToPay requests.
 */
public interface IsReadyToPayService extends IInterface {
  public void isReadyToPay(final IsReadyToPayRequest request, final IsReadyToPayCallback callback) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends BaseStub implements IsReadyToPayService {
      /**
       * Convert a IBinder to a IIsReadyToPayService interface instance.
       * 
       */
      public static IsReadyToPayService asInterface(IBinder obj) {
          if ((obj == null)) {
              return null;
          }
          IInterface iin = obj.queryLocalInterface("com.google.android.apps.nbu.paisa.inapp.aidl.IIsReadyToPayService");
          // A local object that does not implement this interface falls through to a Proxy.
          if (((iin != null) && (iin instanceof IsReadyToPayService))) {
              return ((IsReadyToPayService)iin);
          }
          return new IsReadyToPayService.Stub.Proxy(obj);
      }
      protected Stub() {
          super(null);
      }
      /**
       * Proxy-side IPC implementation stub class.
       */
      public static class Proxy extends BaseProxy implements IsReadyToPayService {
          Proxy(IBinder remote) {
              super(remote, "com.google.android.apps.nbu.paisa.inapp.aidl.IIsReadyToPayService");
          }
          @Override
          public void isReadyToPay(IsReadyToPayRequest request, IsReadyToPayCallback callback) throws RemoteException {
              Parcel _data = newRequestParcel();
              // The request is written before the callback binder, so a receiver must read them in
              // this order.
              ApplyAndPair.writeParcelable(_data, request);
              ApplyAndPair.writeStrongInterface(_data, callback);
              transactAndRecycle(1, _data);
          }
      }
  }
}
