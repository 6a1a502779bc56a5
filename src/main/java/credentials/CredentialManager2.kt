package credentials

import android.content.Context
import app.identity.credentials.CredentialClientImpl

/**
 * Public factory for creating client instances.
 */
class CredentialManager2 {

        /**
         * The JvmStatic factory lets Java callers write CredentialManager2.create(context) without
         * going through Companion.
         */
        companion object {

                /**
                 * Creates a client instance.
                 *
                 * @param context An Android [Context].
                 * @return A [CredentialClient].
                 */
                @JvmStatic
                fun create(
                        context: Context
                ): CredentialClient {
                        // Every call builds a new CredentialClientImpl; instances are not cached
                        // or shared between callers.
                        return CredentialClientImpl(context)
                }
        }
}
