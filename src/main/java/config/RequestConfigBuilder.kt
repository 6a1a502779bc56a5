package config

import android.content.Context

/**
 * Flags for the next data request, kept in their own preferences: setResetCache(true) asks the
 * next load to skip what it has cached.
 */
class RequestConfigBuilder(context: Context) {

    private val preferences = context.getSharedPreferences("request_config", Context.MODE_PRIVATE)

    fun setResetCache(resetCache: Boolean): RequestConfigBuilder {
        preferences.edit().putBoolean("reset_cache", resetCache).apply()
        return this
    }
}
