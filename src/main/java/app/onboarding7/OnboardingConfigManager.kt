/*
 * Stores a per-screen seen flag for onboarding in a private SharedPreferences file, one boolean
 * key per screen name. Screens never written read as false. Writes go through the base class
 * editor with apply(), so they are saved asynchronously.
 */
package app.onboarding7

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import org.koin.core.context.GlobalContext
import kotlin.jvm.JvmStatic

class OnboardingConfigManager(context: Context) :
    BaseSharedPreference(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)) {

    fun isScreenSeen(screenName: String): Boolean =
        prefs.getBoolean(screenSeenKey(screenName), false)

    fun setScreenSeen(screenName: String, isScreenSeen: Boolean) {
        editor.putBoolean(screenSeenKey(screenName), isScreenSeen).apply()
    }

    /**
     * Builds the stored key, for example "welcome" becomes "ob_screen_seen:welcome".
     */
    private fun screenSeenKey(screenName: String): String {
        return "$SCREEN_SEEN_KEY_PREFIX${screenName}"
    }

    companion object {
        private const val PREF_NAME = "new_profile_onboarding"
        private const val SCREEN_SEEN_KEY_PREFIX = "ob_screen_seen:"

        // Resolved from the root scope of the global Koin container
        @JvmStatic
        val instance: OnboardingConfigManager
            get() = GlobalContext.get().get()
    }
}
