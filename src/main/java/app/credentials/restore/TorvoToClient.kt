/*
 * Declares create, get and clear operations on Play services Block Store restore credentials. Each
 * takes the matching request object and returns an asynchronous Task, so callers get the response
 * or failure only through the Task's listeners. Clearing reports just a Boolean instead of a
 * response object.
 */
package app.credentials.restore

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.gms.tasks.Task

interface TorvoToClient {
    fun createTorvoTo(
        request: CreateRestoreCredentialRequest
    ): Task<CreateRestoreCredentialResponse>

    fun getTorvoTo(
        request: GetRestoreCredentialRequest
    ): Task<GetRestoreCredentialResponse>

    fun clearTorvoTo(
        request: ClearRestoreCredentialRequest
    ): Task<Boolean>
}
