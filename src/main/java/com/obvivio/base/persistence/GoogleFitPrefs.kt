/*
 * Holds Google Fit connection settings in the "google_fit_user" preferences file through one
 * lazily created instance. Setters stage values on the base editor and return this for chaining
 * without committing. The sleep getters turn a stored index into a value from the tables in
 * SleepOptions, falling back to the default index when the index is out of range.
 */
package com.obvivio.base.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

private const val PREF_NAME = "google_fit_user"

open class GoogleFitPrefs(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    companion object {
        /**
         * Synchronized lazy, so createInstance runs once even when first calls happen
         * concurrently.
         */
        private val instanceLazy = lazy { createInstance() }

        fun getInstance(): GoogleFitPrefs = instanceLazy.value

        private fun createInstance(): GoogleFitPrefs {
            return GoogleFitPrefs(BaseApplication.AppComponentHolder.getContext())
        }
    }

    fun getUsername() = prefs.getString(Keys.KEY_USERNAME, null)

    fun isServerQueriesEnabled() = prefs.getBoolean(Keys.KEY_ENABLE_SERVER_QUERIES, true)

    fun setStepsConnected(isConnected: Boolean): GoogleFitPrefs = apply { editor.putBoolean(Keys.KEY_STEPS_CONNECTED, isConnected) }

    /**
     * @return  True if Steps Sync with Google fit was enabled previously, false otherwise.
     */
    fun isStepsConnected() = prefs.getBoolean(Keys.KEY_STEPS_CONNECTED, false)

    fun setUsername(userName: String?): GoogleFitPrefs = apply { editor.putString(Keys.KEY_USERNAME, userName) }

    fun setServerQueriesEnabled(enabled: Boolean): GoogleFitPrefs = apply { editor.putBoolean(Keys.KEY_ENABLE_SERVER_QUERIES, enabled) }

    fun getSleepDaysConfig() = prefs.getInt(Keys.KEY_SLEEP_DAYS_CONFIG, DEFAULT_SLEEP_DAYS_CONFIG)

    /**
     * Index 0 to 5 picks from sleepDayOptions, and anything else uses index 3. Config 5 gives 31,
     * while config 6, config -1 or a config never written gives 14.
     */
    fun getSleepDays(): Int {
        val index = getSleepDaysConfig()
        return if (index < 0 || index >= sleepDayOptions.size) {
            sleepDayOptions[DEFAULT_SLEEP_DAYS_CONFIG]
        } else sleepDayOptions[index]
    }

    fun setSleepDaysConfig(config: Int): GoogleFitPrefs = apply { editor.putInt(Keys.KEY_SLEEP_DAYS_CONFIG, config) }

    fun getSleepTimeoutConfig() = prefs.getInt(Keys.KEY_SLEEP_TIMEOUT_CONFIG, DEFAULT_SLEEP_TIMEOUT_CONFIG)

    /**
     * Same lookup over the four sleepTimeoutOptions: config 0 gives 1, and config 4 or a config
     * never written gives 5.
     */
    fun getSleepTimeout(): Int {
        val index = getSleepTimeoutConfig()
        return if (index < 0 || index >= sleepTimeoutOptions.size) {
            sleepTimeoutOptions[DEFAULT_SLEEP_TIMEOUT_CONFIG]
        } else sleepTimeoutOptions[index]
    }

    fun setSleepTimeoutConfig(config: Int): GoogleFitPrefs = apply { editor.putInt(Keys.KEY_SLEEP_TIMEOUT_CONFIG, config) }

    private object Keys {
        const val KEY_USERNAME = "username"
        const val KEY_ENABLE_SERVER_QUERIES = "gfit_enable_server_queries"
        const val KEY_STEPS_CONNECTED = "is_gfit_steps_connected"
        const val KEY_SLEEP_DAYS_CONFIG = "gfit_sleep_days_config"
        const val KEY_SLEEP_TIMEOUT_CONFIG = "gfit_sleep_timeout_config"
    }
}
