/*
 * Persists user credentials in a private SharedPreferences file as four separate keys and rebuilds
 * them on read. save writes every field in one apply, clear removes all keys in the file, and get
 * turns missing keys into empty strings or false. get then returns null unless the rebuilt
 * credentials report themselves valid, so callers see either usable credentials or nothing.
 */
package app.credential

import android.content.Context
import android.content.SharedPreferences
import app.chat.user.UserCredentials

/**
 * Saves [UserCredentials] into [SharedPreferences].
 *
 * @param context Used to initialize [SharedPreferences].
 */
class CredentialConfigStore(context: Context) : CredentialConfigRepository {
    private val prefs: SharedPreferences = context
        .applicationContext
        .getSharedPreferences("stream_credential_config_store", Context.MODE_PRIVATE)

    override fun save(credentialConfig: UserCredentials) {
        val editor = prefs.edit()

        editor.putString(KEY_USER_ID, credentialConfig.userId)
        editor.putString(KEY_USER_TOKEN, credentialConfig.userToken)
        editor.putString(KEY_USER_NAME, credentialConfig.userName)
        editor.putBoolean(KEY_USER_IS_ANONYMOUS, credentialConfig.isAnonymous)

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after save already sees the new values.
        editor.apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun get(): UserCredentials? {
        // The elvis fallback covers the nullable return type of getString, so the constructor
        // never receives null.
        val userId = prefs.getString(KEY_USER_ID, "") ?: ""
        val userToken = prefs.getString(KEY_USER_TOKEN, "") ?: ""
        val userName = prefs.getString(KEY_USER_NAME, "") ?: ""
        val userIsAnonymous = prefs.getBoolean(KEY_USER_IS_ANONYMOUS, false)

        val credentials = UserCredentials(userId, userToken, userName, userIsAnonymous)
        return if (credentials.isValid) credentials else null
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_TOKEN = "user_token"
        const val KEY_USER_NAME = "user_name"
        const val KEY_USER_IS_ANONYMOUS = "is_anonymous"
    }
}
