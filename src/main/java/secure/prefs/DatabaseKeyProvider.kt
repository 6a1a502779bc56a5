/*
 * Supplies a session password that is kept in SecurePreference as a string encrypted under a
 * keystore alias. A lookup prefers the V2 alias and falls back to V1, copying it to V2 along the
 * way. If neither is stored, it generates a fresh password and stores it under V2. Encryption and
 * decryption failures are caught and reported rather than thrown.
 */
package secure.prefs

import android.content.Context

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger

import java.security.SecureRandom

public object DatabaseKeyProvider {

    private const val TAG = "KeyStoreHelper"
    private const val ALIAS_USER_SESSION = "user_session"
    private const val ALIAS_USER_SESSION_V2 = "user_session_v2"
    private const val EVENT_ENCRYPTION_KEY_GEN_FAILURE = "EncryptionKeyGenFailure"

    /**
     * One SecureRandom is shared by every generated password.
     */
    private var random = SecureRandom()

    private fun getPasswordForUserSession(context: Context, securePreference: SecurePreference): String {
        val encryptedPasswordV2 = securePreference.getEncryptedKey(ALIAS_USER_SESSION_V2)
        if (encryptedPasswordV2.isNotBlank()) {
            val decryptedPasswordV2 = getDecryptedPasswordForAlias(ALIAS_USER_SESSION_V2, encryptedPasswordV2)
            AppLogger.debug(TAG, "getPasswordForUserSession: V2 password exists")
            return decryptedPasswordV2
        }

        val encryptedPasswordV1 = securePreference.getEncryptedKey(ALIAS_USER_SESSION)
        if (encryptedPasswordV1.isNotBlank()) {
            val decryptedPasswordV1 = getDecryptedPasswordForAlias(ALIAS_USER_SESSION, encryptedPasswordV1)
            AppLogger.debug(TAG, "getPasswordForUserSession: V1 password exists")
            // migrateToV2 swallows its own failures, so the V1 password is still returned. Because
            // V2 then stays blank, the next call tries the migration again.
            migrateToV2(context, securePreference, decryptedPasswordV1)
            return decryptedPasswordV1
        }

        // Reached only when both aliases read back blank, for example before any password has been
        // stored.
        val newPasswordV2 = createPasswordForAlias(context, securePreference, ALIAS_USER_SESSION_V2)
        AppLogger.debug(TAG, "getPasswordForUserSession: New V2 password")
        return newPasswordV2
    }

    /**
     * Generates a new password, stores it encrypted under [alias] (or unencrypted if encryption fails)
     * and returns the raw password.
     * */
    @Synchronized
    private fun createPasswordForAlias(context: Context, securePreference: SecurePreference, alias: String): String {
        val rawPassword = generatePassword()
        val encrypted = try {
            KeyAliasCrypto.createKeyIfNeeded(context, alias)
            KeyAliasCrypto.encrypt(alias, rawPassword)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            EventLogger.logEventWithState(
                EVENT_ENCRYPTION_KEY_GEN_FAILURE,
                "createPasswordForAlias",
                e.message,
            )
            // On failure the raw password itself is stored. If decrypting it later throws,
            // getDecryptedPasswordForAlias falls back to returning that stored string, which is
            // the same raw password.
            rawPassword
        }
        securePreference.putEncryptedKey(alias, encrypted!!)
        return rawPassword
    }

    /**
     * When decryption throws, or returns null so that the !! fails, the stored string comes back
     * unchanged; this keeps the raw-password fallback readable.
     */
    private fun getDecryptedPasswordForAlias(alias: String, encryptedPassword: String): String {
        return try {
            KeyAliasCrypto.decrypt(alias, encryptedPassword)!!
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            EventLogger.logEventWithState(
                EVENT_ENCRYPTION_KEY_GEN_FAILURE,
                "getDecryptedPasswordForAlias",
                e.message,
            )
            encryptedPassword
        }
    }

    private fun generatePassword(): String {
        // Eight characters from a 62-symbol alphabet give about 47.6 bits (8 × log2 62 ≈ 8 ×
        // 5.954).
        return randomAlphanumeric(8)
    }

    private fun randomAlphanumeric(len: Int): String {
        val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val sb = StringBuilder(len)
        // nextInt(62) yields 0 to 61, so every index is in range; for example, 10 picks 'A' and 61
        // picks 'z'.
        repeat(len) { sb.append(alphabet[random.nextInt(alphabet.length)]) }
        return sb.toString()
    }

    @JvmStatic
    public fun getSessionPassword(context: Context): String {
        return getPasswordForUserSession(context, SecurePreference.getInstance())
    }

    private fun migrateToV2(context: Context, securePreference: SecurePreference, decryptedPasswordV1: String) {
        try {
            AppLogger.debug(TAG, "migrateToV2: Migrating to V2")
            /**
             * Migrating UserSession V1 password to V2. After successful migration, V1 password is
             * not deleted.
             */
            KeyAliasCrypto.createKeyIfNeeded(context, ALIAS_USER_SESSION_V2)
            // Re-encrypts the already decrypted V1 password under the V2 key, so afterwards both
            // aliases decrypt to the same string.
            val encrypted = KeyAliasCrypto.encrypt(ALIAS_USER_SESSION_V2, decryptedPasswordV1)!!
            securePreference.putEncryptedKey(ALIAS_USER_SESSION_V2, encrypted)
            AppLogger.debug(TAG, "migrateToV2: Migration done")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            AppLogger.debug(TAG, "migrateToV2: Migrating to V2 failed with error= ${e.message}")
        }
    }

    @JvmStatic
    public fun clearSecurePreference(securePreference: SecurePreference) {
        securePreference.clear()
    }
}
