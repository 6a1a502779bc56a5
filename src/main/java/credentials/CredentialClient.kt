package credentials

import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.tasks.Task

/**
 * Client for getting user credentials on the device.
 *
 * Use this class's APIs to integrate credentials into your app.
 *
 * Obtain an instance of this class by using [CredentialManager2].
 */
interface CredentialClient {

        /** begin get credential operations. */
        fun beginGetCredential(request: GetCredentialRequest): Task<PendingGetCredentialHandle>
}
