/*
 * Reads and writes Google Fit settings in the private "google_fit_user" preference file: a
 * username, a steps connection flag, a server query switch, and sleep day and timeout values.
 * Getters read through the inherited prefs, and setters write through the inherited editor and
 * return this so calls can be chained. One shared instance is created on first access from the
 * application context.
 */
package com.obvivio.base.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

open class BaseGoogleFitPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("google_fit_user", Context.MODE_PRIVATE)) {

    val username: String?
        get() = prefs.getString("username", null)

    fun setUsername(userName: String?): BaseGoogleFitPreference {
        editor.putString("username", userName)
        return this
    }

    val isGfitStepsConnected: Boolean
        get() = prefs.getBoolean("is_gfit_steps_connected", false)

    fun setGfitStepsConnected(isConnected: Boolean): BaseGoogleFitPreference {
        editor.putBoolean("is_gfit_steps_connected", isConnected)
        return this
    }

    fun setServerQueriesEnabled(enabled: Boolean): BaseGoogleFitPreference {
        editor.putBoolean(
            "gfit_enable_server_queries",
            enabled
        )
        return this
    }

    /**
     * Defaults to true when never set, unlike the steps connection flag, which defaults to false.
     */
    val isServerQueriesEnabled: Boolean
        get() = prefs.getBoolean("gfit_enable_server_queries", true)

    fun setSleepDays(config: Int): BaseGoogleFitPreference {
        editor.putInt("gfit_sleep_days_config", config)
        return this
    }

    /**
     * Returns 3 when no value has been stored.
     */
    fun getSleepDays(): Int {
        return prefs.getInt("gfit_sleep_days_config", 3)
    }

    fun setSleepTimeout(config: Int): BaseGoogleFitPreference {
        editor.putInt("gfit_sleep_timeout_config", config)
        return this
    }

    /**
     * Returns 2 when no value has been stored.
     */
    fun getSleepTimeout(): Int {
        return prefs.getInt("gfit_sleep_timeout_config", 2)
    }

    companion object {
        /**
         * Built lazily on first read, so BaseApplication.getContext() is called only at that point
         * and must return a usable context then.
         */
        val instance by lazy { InstanceHolder.sharedInstance }
    }

    private object InstanceHolder {
        val sharedInstance = BaseGoogleFitPreference(BaseApplication.getContext())
    }
}
