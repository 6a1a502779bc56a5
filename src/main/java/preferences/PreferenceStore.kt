package preferences

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.utils.ApplicationWrapperHolder

/**
 * Profile switch kept in the feature flag store ("fa_preference"): whether the profile's goal row
 * opens the goal settings screen (start, current and target weight) instead of My Goals. An absent
 * key reads as off.
 */
class PreferenceStore(
    private val prefs: SharedPreferences =
        ApplicationWrapperHolder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE),
) {

    val isEnabled: Boolean
        get() = prefs.getBoolean(KEY_GOAL_SETTINGS_ENABLED, false)

    companion object {
        private const val PREF_NAME = "fa_preference"
        private const val KEY_GOAL_SETTINGS_ENABLED = "goal_settings_enabled"
    }
}
