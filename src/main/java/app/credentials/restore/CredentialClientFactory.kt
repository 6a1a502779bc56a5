/*
 * Builds the TorvoToClient that callers use, backed by a TorvoToClientImpl made from the given
 * Context.
 */
package app.credentials.restore

import android.content.Context
import app.torvoto.TorvoToClientImpl
import kotlin.jvm.JvmStatic

object CredentialClientFactory {
    @JvmStatic
    fun create(context: Context): TorvoToClient {
        return TorvoToClientImpl(context)
    }
}
