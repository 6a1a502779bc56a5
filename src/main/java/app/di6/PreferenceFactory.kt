/*
 * Builds a new ConfigPreferences from the given Context on every call.
 */
package app.di6

import android.content.Context
import app.config.ConfigPreferences

class PreferenceFactory {
    fun createPreference(context: Context): ConfigPreferences {
        return ConfigPreferences(context)
    }
}
