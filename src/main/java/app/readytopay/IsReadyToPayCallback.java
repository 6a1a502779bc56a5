/*
 * Declares a binder callback with one boolean result, and a stub that turns incoming transactions
 * into onReadyToPayResult calls.
 */
package app.readytopay;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ApplyAndPair;
import app.ipc.BaseStub;

/**
 * Callback that receives the isReadyToPay result.
 */
public interface IsReadyToPayCallback extends IInterface {
  public void onReadyToPayResult(final boolean ready) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends BaseStub implements IsReadyToPayCallback {
      public Stub() {
          super("com.google.android.apps.nbu.paisa.inapp.aidl.IIsReadyToPayServiceCallback");
      }
      @Override
      protected boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
          // Only code 1 is handled: the boolean is read from data and passed on. Any other code
          // returns false, and nothing is written to reply.
          if (code == 1) {
              boolean ready = ApplyAndPair.readBoolean(data);
              onReadyToPayResult(ready);
              return true;
          }
          return false;
      }
  }
}
