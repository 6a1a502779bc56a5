/*
 * Receives split-install callback transactions over a binder and turns each one into a typed
 * method call. The abstract subclass supplies those methods. The superclass hands transactions to
 * dispatchTransaction, which decodes the arguments from the Parcel for each known code. Handled
 * codes return true and any other code returns false.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class SplitInstallCallbackStub extends BinderStub implements SplitInstallServiceCallback {
    public SplitInstallCallbackStub() {
        // The descriptor string must match the interface name that the remote side uses for this
        // callback, or its transactions will not be accepted.
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    // Routes an incoming binder transaction to the callback method for its code.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Handled codes run from 2 to 13. Code 1, and any code outside that range, reaches the
        // default branch.
        switch (code) {
            case 2:
                // Codes 2 to 5 carry an int followed by a Bundle. They must be read in that order,
                // because a Parcel is read back in the order it was written.
                int intValue = data.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                // Every case calls checkNoDataAvail after reading its last argument and before
                // calling the callback.
                ParcelHelper.checkNoDataAvail(data);
                onStartInstall(intValue, bundle);
                break;
            case 3:
                int intValue2 = data.readInt();
                Bundle bundle1 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onCancelInstall(intValue2, bundle1);
                break;
            case 4:
                int intValue3 = data.readInt();
                Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onUpdateState(intValue3, bundle2);
                break;
            case 5:
                int intValue4 = data.readInt();
                Bundle bundle3 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onCompleteInstall(intValue4, bundle3);
                break;
            case 6:
                // Codes 6 and 8 to 13 carry only a Bundle, with no leading int.
                Bundle bundle4 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onGetSessionStates(bundle4);
                break;
            case 7:
                // Code 7 is the only one carrying a list, built with createTypedArrayList from
                // Bundle.CREATOR entries.
                ArrayList list = data.createTypedArrayList(Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onSessionsInfo(list);
                break;
            case 8:
                Bundle bundle5 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onRequestInfo(bundle5);
                break;
            case 9:
                Bundle bundle6 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onDownloadInfo(bundle6);
                break;
            case 10:
                Bundle bundle7 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onError(bundle7);
                break;
            case 11:
                Bundle bundle8 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onDeferredLanguageInstall(bundle8);
                break;
            case 12:
                Bundle bundle9 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onDeferredLanguageUninstall(bundle9);
                break;
            case 13:
                Bundle bundle10 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkNoDataAvail(data);
                onCompleteUninstall(bundle10);
                break;
            default:
                // Returning false reports the code as unhandled to the superclass's dispatch.
                return false;
        }
        return true;
    }
}
