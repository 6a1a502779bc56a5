/*
 * Declares a binder callback that delivers a Status and a GetRestoreCredentialResponse. Its stub
 * decodes transaction code 1 into onGetComplete, and other codes return false with no reads.
 */
package app.torvoto;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_blockstore.zzb;
import com.google.android.gms.internal.auth_blockstore.zzc;

public abstract interface GetTorvoToCallback
        extends IInterface
{
    public abstract void onGetComplete(@NonNull Status status, @NonNull GetRestoreCredentialResponse response)
            throws RemoteException;

    public static abstract class Stub extends zzb
            implements GetTorvoToCallback
    {
        public Stub()
        {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.IGetTorvoToCallback");
        }

        @Override
        protected boolean dispatchTransaction(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags)
                throws RemoteException
        {
            if (code == 1)
            {
                // The Status comes before the response in data, so a sender must write them in
                // that order; each value is built through its own CREATOR.
                Status status = (Status)zzc.zza(data, Status.CREATOR);
                GetRestoreCredentialResponse response = (GetRestoreCredentialResponse)zzc.zza(data, GetRestoreCredentialResponse.CREATOR);
                // Runs after both values are taken and before onGetComplete; if this step throws,
                // onGetComplete is not reached.
                enforceNoDataAvail(data);
                onGetComplete(status, response);
                return true;
            }
            return false;
        }
    }
}
