package app.credential

import app.chat.user.UserCredentials

/**
 * Defines a holder to save/clear/get [UserCredentials].
 */
interface CredentialConfigRepository {
    fun save(credentialConfig: UserCredentials)
    fun clear()
    /**
     * Null means no usable credentials are stored.
     */
    fun get(): UserCredentials?
}
