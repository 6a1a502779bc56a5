/*
 * Defines the Binder contract for asking the identity-credentials service for a credential, with
 * results reported through the IdentityCredentialCallbacks object sent along with the request.
 * Stub.asInterface hands back the in-process implementation when the binder has one. Otherwise it
 * wraps the binder in a Proxy that turns each call into a transaction.
 */
package app.identity.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.identity_credentials.zza;
import com.google.android.gms.internal.identity_credentials.zzb;
import com.google.android.gms.internal.identity_credentials.zzc;

public interface IdentityCredentialService extends IInterface {
    void getCredential(@NonNull IdentityCredentialCallbacks identityCredentialCallbacks, @NonNull GetCredentialRequest getCredentialRequest) throws RemoteException;

    public static abstract class Stub extends zzb implements IdentityCredentialService {
        @NonNull
        public static IdentityCredentialService asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            // A local match means caller and service share a process, so calls go straight to that
            // object without any parcel.
            if (queryLocalInterface instanceof IdentityCredentialService) {
                return (IdentityCredentialService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        protected Stub() {
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        }

        public static class Proxy extends zza implements IdentityCredentialService {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void getCredential(@NonNull IdentityCredentialCallbacks identityCredentialCallbacks, @NonNull GetCredentialRequest getCredentialRequest) throws RemoteException {
                // The parcel holds the interface token, then the callback, then the request; the
                // service must read them in that order, and code 1 selects getCredential on its
                // side.
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zzc(obtainAndWriteInterfaceToken, identityCredentialCallbacks);
                zzc.zzb(obtainAndWriteInterfaceToken, getCredentialRequest);
                transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
            }
        }
    }
}
