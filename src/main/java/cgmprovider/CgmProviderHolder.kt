package cgmprovider

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.utils.ApplicationWrapperHolder

/**
 * Holds the glucose data provider that reaches the app through Health Connect (the Stelo sensor):
 * whether it counts as connected, kept in the CGM preference file so it lasts across restarts.
 */
object CgmProviderHolder {

    private val provider: CgmProvider by lazy {
        CgmProvider(
            ApplicationWrapperHolder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        )
    }

    @JvmStatic
    fun get(): CgmProvider = provider

    class CgmProvider(private val prefs: SharedPreferences) {

        val isConnected: Boolean
            get() = prefs.getBoolean(KEY_CONNECTED, false)

        fun setConnected(connected: Boolean) {
            prefs.edit().putBoolean(KEY_CONNECTED, connected).apply()
        }
    }

    private const val PREF_NAME = "cgm_preference"
    private const val KEY_CONNECTED = "health_connect_provider_connected"
}
