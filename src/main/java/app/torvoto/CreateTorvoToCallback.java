/*
 * Declares a binder callback that delivers a Status and a CreateRestoreCredentialResponse. Its
 * stub decodes transaction code 1 into onCreateComplete, and other codes return false with no
 * reads.
 */
package app.torvoto;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_blockstore.zzb;
import com.google.android.gms.internal.auth_blockstore.zzc;

public abstract interface CreateTorvoToCallback
        extends IInterface
{
    public abstract void onCreateComplete(@NonNull Status status, @NonNull CreateRestoreCredentialResponse response)
            throws RemoteException;

    public static abstract class Stub extends zzb
            implements CreateTorvoToCallback
    {
        public Stub()
        {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.ICreateTorvoToCallback");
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
                CreateRestoreCredentialResponse response = (CreateRestoreCredentialResponse)zzc.zza(data, CreateRestoreCredentialResponse.CREATOR);
                // Runs after both values are taken and before onCreateComplete; if this step
                // throws, onCreateComplete is not reached.
                enforceNoDataAvail(data);
                onCreateComplete(status, response);
                return true;
            }
            return false;
        }
    }
}
