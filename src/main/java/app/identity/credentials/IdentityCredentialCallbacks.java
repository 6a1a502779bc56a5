/*
 * Defines the Binder callback contract through which the remote identity-credentials service
 * reports results, and every callback receives a Status together with a result object that may be
 * null. Stub registers under a fixed interface descriptor. Its dispatchTransaction turns incoming
 * transaction codes 1 to 5 into calls of the five callback methods. For each code it reads the
 * Status and then the matching result type from the parcel before calling the method. Implementers
 * extend Stub and supply all five methods.
 */
package app.identity.credentials;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.internal.identity_credentials.zzb;
import com.google.android.gms.internal.identity_credentials.zzc;

public interface IdentityCredentialCallbacks extends IInterface {
    /**
     * Called for transaction code 1; the handle is nullable, so check the status before using it.
     */
    void onGetCredentialHandle(@NonNull Status status, @Nullable PendingGetCredentialHandle pendingGetCredentialHandle) throws RemoteException;

    /**
     * Called for transaction code 5, with the same Status-then-nullable-result shape as the other
     * callbacks.
     */
    void onRegisterExport(@NonNull Status status, @Nullable RegisterExportResponse registerExportResponse) throws RemoteException;

    public static abstract class Stub extends zzb implements IdentityCredentialCallbacks {
        public Stub() {
            // The descriptor must equal the interface token that the sending side writes for these
            // callbacks.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        protected boolean dispatchTransaction(int i, @NonNull Parcel parcel, @NonNull Parcel parcel2, int i2) throws RemoteException {
            Status status;
            switch (i) {
                case 1:
                    // Each case reads the Status first and the result second, passing the parcel
                    // and that type's CREATOR, so the sender must write them in that same order.
                    status = (Status) zzc.zza(parcel, Status.CREATOR);
                    PendingGetCredentialHandle pendingGetCredentialHandle = (PendingGetCredentialHandle) zzc.zza(parcel, PendingGetCredentialHandle.CREATOR);
                    enforceNoDataAvail(parcel);
                    onGetCredentialHandle(status, pendingGetCredentialHandle);
                    break;
                // Codes 2 to 4 reach the methods declared after Stub: 2 is registration, 3 is
                // clearing the registry and 4 is importing credentials.
                case 2:
                    status = (Status) zzc.zza(parcel, Status.CREATOR);
                    RegistrationResponse registrationResponse = (RegistrationResponse) zzc.zza(parcel, RegistrationResponse.CREATOR);
                    enforceNoDataAvail(parcel);
                    onRegistration(status, registrationResponse);
                    break;
                case 3:
                    status = (Status) zzc.zza(parcel, Status.CREATOR);
                    ClearRegistryResponse clearRegistryResponse = (ClearRegistryResponse) zzc.zza(parcel, ClearRegistryResponse.CREATOR);
                    enforceNoDataAvail(parcel);
                    onClearRegistry(status, clearRegistryResponse);
                    break;
                case 4:
                    status = (Status) zzc.zza(parcel, Status.CREATOR);
                    PendingImportCredentialsHandle pendingImportCredentialsHandle = (PendingImportCredentialsHandle) zzc.zza(parcel, PendingImportCredentialsHandle.CREATOR);
                    enforceNoDataAvail(parcel);
                    onImportCredentials(status, pendingImportCredentialsHandle);
                    break;
                // Code 5 maps to onRegisterExport, which is declared above Stub together with
                // onGetCredentialHandle.
                case 5:
                    status = (Status) zzc.zza(parcel, Status.CREATOR);
                    RegisterExportResponse registerExportResponse = (RegisterExportResponse) zzc.zza(parcel, RegisterExportResponse.CREATOR);
                    enforceNoDataAvail(parcel);
                    onRegisterExport(status, registerExportResponse);
                    break;
                // Unknown codes are reported as unhandled by returning false, without calling any
                // callback.
                default:
                    return false;
            }
            // Reached only after one of the five callbacks has returned without throwing.
            return true;
        }
    }

    void onClearRegistry(@NonNull Status status, @Nullable ClearRegistryResponse clearRegistryResponse) throws RemoteException;

    void onImportCredentials(@NonNull Status status, @Nullable PendingImportCredentialsHandle pendingImportCredentialsHandle) throws RemoteException;

    void onRegistration(@NonNull Status status, @Nullable RegistrationResponse registrationResponse) throws RemoteException;
}
