/*
 * Declares a binder service with clear, create and get operations, each taking a request object
 * and a callback binder. Stub.asInterface returns the in-process implementation when the binder
 * holds one under the service descriptor, and otherwise wraps the binder in a Proxy. Each Proxy
 * method obtains a parcel from its base, writes the request and then the callback, and sends it
 * under its own transaction code: get 2, create 3, clear 4. The methods return nothing; each
 * callback interface defines the on...Complete method that receives a Status.
 */
package app.torvoto;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.internal.auth_blockstore.zza;
import com.google.android.gms.internal.auth_blockstore.zzb;
import com.google.android.gms.internal.auth_blockstore.zzc;

public abstract interface TorvoToService
        extends IInterface
{
    public abstract void clearTorvoTo(@NonNull ClearRestoreCredentialRequest request, @NonNull ClearTorvoToCallback callback)
            throws RemoteException;

    public abstract void createTorvoTo(@NonNull CreateRestoreCredentialRequest request, @NonNull CreateTorvoToCallback callback)
            throws RemoteException;

    public abstract void getTorvoTo(@NonNull GetRestoreCredentialRequest request, @NonNull GetTorvoToCallback callback)
            throws RemoteException;

    public static abstract class Stub extends zzb
            implements TorvoToService
    {
        @NonNull
        public static TorvoToService asInterface(@NonNull IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.blockstore.restorecredential.internal.ITorvoToService");
            // instanceof is false for null, so a binder with no local object under this
            // descriptor, or with one of another type, gets a Proxy.
            if ((localInterface instanceof TorvoToService)) {
                return (TorvoToService)localInterface;
            }
            return new Proxy(binder);
        }

        /**
         * The base gets the same descriptor that asInterface and Proxy use.
         */
        protected Stub()
        {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.ITorvoToService");
        }

        public static class Proxy
                extends zza
                implements TorvoToService
        {
            Proxy(IBinder binder)
            {
                super(binder, "com.google.android.gms.auth.blockstore.restorecredential.internal.ITorvoToService");
            }

            @Override
            public void clearTorvoTo(@NonNull ClearRestoreCredentialRequest request, @NonNull ClearTorvoToCallback callback)
                    throws RemoteException
            {
                // The request is written before the callback, and the receiving side must read
                // them in this order under code 4.
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zzb(parcel, request);
                zzc.zzc(parcel, callback);
                transactAndReadExceptionReturnVoid(4, parcel);
            }

            @Override
            public void createTorvoTo(@NonNull CreateRestoreCredentialRequest request, @NonNull CreateTorvoToCallback callback)
                    throws RemoteException
            {
                // Code 3 marks create and must stay distinct from get (2) and clear (4).
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zzb(parcel, request);
                zzc.zzc(parcel, callback);
                transactAndReadExceptionReturnVoid(3, parcel);
            }

            @Override
            public void getTorvoTo(@NonNull GetRestoreCredentialRequest request, @NonNull GetTorvoToCallback callback)
                    throws RemoteException
            {
                // Code 2 marks get; this proxy never sends code 1.
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zzb(parcel, request);
                zzc.zzc(parcel, callback);
                transactAndReadExceptionReturnVoid(2, parcel);
            }
        }
    }
}
