/*
 * Declares a binder callback that reports a Status and a boolean result, and a stub that decodes
 * transaction code 1 into onClearComplete.
 */
package app.torvoto;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_blockstore.zzb;
import com.google.android.gms.internal.auth_blockstore.zzc;

public abstract interface ClearTorvoToCallback
        extends IInterface
{
    public abstract void onClearComplete(@NonNull Status status, boolean result)
            throws RemoteException;

    public static abstract class Stub extends zzb
            implements ClearTorvoToCallback
    {
        public Stub()
        {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.IClearTorvoToCallback");
        }

        @Override
        protected boolean dispatchTransaction(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags)
                throws RemoteException
        {
            if (code == 1)
            {
                // The Status is taken from data before the boolean, so a sender must write them in
                // that order.
                Status status = (Status)zzc.zza(data, Status.CREATOR);
                boolean result = zzc.zzd(data);
                // Runs after both values are taken and before onClearComplete is invoked.
                enforceNoDataAvail(data);
                onClearComplete(status, result);
                return true;
            }
            // Other codes return false without reading data.
            return false;
        }
    }
}
