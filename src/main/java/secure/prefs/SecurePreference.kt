/*
 * Stores per-alias encrypted keys in a private SharedPreferences file, each under the alias with a
 * fixed prefix. The shared instance comes from the Koin container, and a missing entry reads back
 * as an empty string.
 */
package secure.prefs

import android.content.Context

import com.obvivio.base.BaseSharedPreference

import app.di.koin.KoinHostImpl

public class SecurePreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(SECURE_PREF_NAME, Context.MODE_PRIVATE),
) {

    companion object {
        private const val SECURE_PREF_NAME = "SecurePreference"
        private const val PREFIX_ENCRYPTED_KEY = "encrypted_key:"

        @JvmStatic
        fun getInstance(): SecurePreference {
            return KoinHostImpl.get().get<SecurePreference>()
        }
    }

    /**
     * For example, alias "user_session" becomes "encrypted_key:user_session".
     */
    private fun prefKey(alias: String): String = PREFIX_ENCRYPTED_KEY + alias

    fun getEncryptedKey(alias: String): String = getPrefs().getString(prefKey(alias), "") ?: ""

    fun putEncryptedKey(alias: String, encryptedKey: String) {
        // apply() writes to disk asynchronously, but getEncryptedKey sees the new in-memory value
        // at once.
        getEditor().putString(prefKey(alias), encryptedKey).apply()
    }
}
