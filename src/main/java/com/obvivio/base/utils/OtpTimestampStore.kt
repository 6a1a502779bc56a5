/*
 * Persists small values in the private "persistent_profile" SharedPreferences file. These are the
 * last OTP send times, keyed by the raw phone number or email, plus a bottom-navigation flag, a
 * migration version and a notification flag. Every setter writes through one shared editor and
 * commits synchronously, so the value is on disk before the call returns. A subclass must pass
 * itself to setBasePersistentProfileInstance before anyone calls getBaseInstance. The static
 * holder is lateinit, so reading it earlier throws.
 */
package com.obvivio.base.utils

import android.content.Context
import android.content.SharedPreferences

abstract class OtpTimestampStore(context: Context) {
    companion object {
        private const val PREFS_PERSISTENT_PROFILE = "persistent_profile"
        private const val KEY_SHOULD_SHOW_BOTTOM_NAV = "should_show_bottom_nav"
        private const val KEY_NON_PII_MIGRATION_VERSION = "non_pii_migration_version"
        private const val KEY_CHUCKER_NOTIFICATION_ENABLED = "chucker_notification_enabled"
        /**
         * Process-wide; it holds whichever instance was registered last.
         */
        private lateinit var baseInstance: OtpTimestampStore

        @JvmStatic
        fun getBaseInstance(): OtpTimestampStore {
            return baseInstance
        }
    }
    protected val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_PERSISTENT_PROFILE, Context.MODE_PRIVATE)
    protected val editor: SharedPreferences.Editor = prefs.edit()

    protected fun setBasePersistentProfileInstance(instance: OtpTimestampStore) {
        baseInstance = instance
    }

    /**
     * Yields epoch milliseconds, or 0 when nothing is stored. The number itself is the key, so it
     * shares one key space with emails and the fixed keys above.
     */
    fun getLastSentOtpTs(phoneNo: String?): Long {
        return prefs.getLong(phoneNo, 0)
    }

    fun updateLastSentOtpTs(phoneNo: String?) {
        editor.putLong(phoneNo, System.currentTimeMillis()).commit()
    }

    fun getLastSentOtpTsEmail(email: String?): Long {
        return prefs.getLong(email, 0)
    }

    fun updateLastSentOtpTsEmail(email: String?) {
        editor.putLong(email, System.currentTimeMillis()).commit()
    }

    fun shouldShowBottomNav(): Boolean {
        // Defaults to true until a value is stored.
        return prefs.getBoolean(KEY_SHOULD_SHOW_BOTTOM_NAV, true)
    }

    fun setShouldShowBottomNav(shouldShow: Boolean) {
        editor.putBoolean(KEY_SHOULD_SHOW_BOTTOM_NAV, shouldShow).commit()
    }

    /**
     * Gets the stored non-PII profile migration version.
     *
     * @return -1 if no version has been stored yet.
     */
    fun getProfileNonPIIMigrationVersion(): Int {
        return prefs.getInt(KEY_NON_PII_MIGRATION_VERSION, -1)
    }

    /**
     * Sets the stored non-PII profile migration version.
     */
    fun setProfileNonPIIMigrationVersion(version: Int) {
        editor.putInt(KEY_NON_PII_MIGRATION_VERSION, version).commit()
    }

    /**
     * Gets the current state of Chucker notification preference.
     */
    fun isChuckerNotificationEnabled(): Boolean {
        return prefs.getBoolean(KEY_CHUCKER_NOTIFICATION_ENABLED, false)
    }

    /**
     * Sets the Chucker notification preference.
     */
    fun setChuckerNotificationEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_CHUCKER_NOTIFICATION_ENABLED, enabled).commit()
    }
}
