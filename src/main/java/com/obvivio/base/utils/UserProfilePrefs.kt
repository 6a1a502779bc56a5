/*
 * Lazily opens two profile preference stores and hands them out through one process-wide instance.
 * getPreferences and getEditor both serve the non-PII store. getPreferencesSnapshot serves the
 * store opened by SharedPrefsFactory. Each lazy getter is synchronized on the instance, so each
 * store is opened at most once per instance.
 */
package com.obvivio.base.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base_shared_pref.SharedPrefsFactory

/**
 * User-profile SharedPreferences. Non-PII values are kept in the plain "user_profile_non_pii"
 * prefs; the "user_profile" prefs are opened through [SharedPrefsFactory]. A single shared
 * instance is created by [getOrCreate], which runs the profile migration once on creation.
 */
class UserProfilePrefs private constructor(private val application: Application) :
    PreferencesProvider {

    @Volatile
    private var profilePrefs: SharedPreferences? = null

    @Volatile
    private var nonPiiPrefs: SharedPreferences? = null

    /**
     * A single editor is shared by every getEditor caller. Changes staged by one caller go out
     * with the next apply or commit made by any of them.
     */
    @Volatile
    private var prefsEditor: SharedPreferences.Editor? = null

    @Synchronized
    override fun getPreferences(): SharedPreferences {
        return loadNonPiiPrefs()
    }

    @Synchronized
    private fun loadNonPiiPrefs(): SharedPreferences {
        var prefs = nonPiiPrefs
        if (prefs == null) {
            prefs = createNonPiiPrefs(application)
            nonPiiPrefs = prefs
        }
        return prefs
    }

    @Synchronized
    override fun getEditor(): SharedPreferences.Editor {
        var editor = prefsEditor
        if (editor == null) {
            // The editor is built from the non-PII store, so writes made through it never reach
            // the store returned by getPreferencesSnapshot.
            editor = loadNonPiiPrefs().edit()
            prefsEditor = editor
        }
        return editor
    }

    @Synchronized
    override fun getPreferencesSnapshot(): SharedPreferences {
        return loadProfilePrefs()
    }

    @Synchronized
    private fun loadProfilePrefs(): SharedPreferences {
        var profilePrefs = this.profilePrefs
        if (profilePrefs == null) {
            profilePrefs = createProfilePrefs(application)
            this.profilePrefs = profilePrefs
        }
        return profilePrefs
    }

    companion object {
        @Volatile
        private var instance: UserProfilePrefs? = null

        /**
         * Clears the shared instance so the next access creates a new one.
         */
        @JvmStatic
        fun clearInstance() {
            // This only drops the reference. The next getOrCreate builds a fresh instance and runs
            // the migration again.
            instance = null
        }

        @JvmStatic
        fun getOrCreate(context: Application, persistentProfile: OtpTimestampStore): UserProfilePrefs {
            var prefs = instance
            if (prefs == null) {
                // The second check inside the lock stops two racing threads from both constructing
                // and migrating an instance.
                synchronized(this) {
                    prefs = instance
                    if (prefs == null) {
                        prefs = UserProfilePrefs(context)
                        // The migration finishes before the instance is published, so no caller
                        // receives the prefs while the migration is still running.
                        ProfileMigrationHelper.checkAndMigrate(prefs, persistentProfile, context.getVersionCode())
                        instance = prefs
                    }
                }
            }
            return prefs!!
        }

        /**
         * Opens the non-PII profile prefs.
         */
        @Synchronized
        private fun createNonPiiPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("user_profile_non_pii", Context.MODE_PRIVATE)
        }

        @Synchronized
        private fun createProfilePrefs(context: Context): SharedPreferences {
            return SharedPrefsFactory.getPreferences(context, "user_profile")
        }
    }
}
