package app.settings2

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AppPreferences

/**
 * Provides the app-wide [AppPreferences] instance.
 */
internal object UserPreferencesProvider {

    /** Returns the app-wide user preferences instance. */
    fun getUserPreferences(): AppPreferences = BaseApplication.getAppComponent().appPreferences()!!
}
