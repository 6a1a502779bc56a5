package mz

import android.content.Context
import android.content.SharedPreferences

/**
 * RewardsRepo's preferences: the rewards sync token (the cache key: rewards are cached once a
 * sync stored one) and the rest of the rewards session, in the "rewards_prefs" file.
 */
class RewardsSharedPreference(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("rewards_prefs", Context.MODE_PRIVATE)

    /** The stored sync token, or an empty string before the first sync. */
    val cacheKey: String
        get() = prefs.getString(KEY_SYNC_TOKEN, null).orEmpty()

    fun setToken(token: String) {
        prefs.edit().putString(KEY_SYNC_TOKEN, token).apply()
    }

    fun hasCache(): Boolean = cacheKey.isNotEmpty()

    fun clearCache() {
        prefs.edit().remove(KEY_SYNC_TOKEN).apply()
    }

    fun clearSession() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_SYNC_TOKEN = "sync_token"
    }
}
