package com.obvivio.basic.utils

import android.content.Context
import android.content.SharedPreferences
import app.dynamicfeature.UpdateStateStore
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AnalyticsPrefs
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import java.util.concurrent.TimeUnit

/**
 * A class that handles the local preferences of the user from mobile
 */
class LocalUtils private constructor(context: Context) : AnalyticsPrefs(context), UpdateStateStore {

    companion object {

        private const val KEY_VERSION = "apk_v"

        private const val KEY_FORCE_UPDATE_APP = "updt_app"

        private const val KEY_TRIGGER_PHONE_NUMBER_REQUEST = "phone_num"

        private const val KEY_EVENT_EDIT_PROFILE_PROMPT_SHOWN = "e_pr_prompt_time"

        private const val KEY_EVENT_APP_START = "e_app_start_time"

        private const val KEY_FREE_TRIAL_OPT_OUT = "dnt_free_trial"

        private const val KEY_LAST_NOTIFICATION_STATUS = "last_notification_status"

        private const val KEY_CONNECTED_ACTIVITY_TRACKER = "connected_activity_tracker"

        private const val KEY_STEPS_COUNT_GOAL = "steps_count_goal"

        private const val KEY_SHOW_FREE_TRIAL_IN_MENU = "SHOW_FREE_TRIAL_IN_MENU"

        private const val KEY_FEATURE_DIET_PLAN = "key_feature_diet_plan"

        private const val KEY_APP_DASHBOARD_FIRST_TIME_SHOWN = "dashboard_first_time_shown"

        private const val KEY_UPDATE_LAST_REQUESTED = "update_last_requested"

        private const val KEY_UPDATE_DOWNLOADED = "update_downloaded"

        private const val KEY_UPDATE_REQUEST_FREQUENCY = "update_request_frequency"

        const val DEFAULT_UPDATE_REQUEST_FREQUENCY = 15

        /**
         * Value to store when no [ActivityTracker] is connected.
         * `connectedActivityTracker` will return this value if no activity tracker is connected
         */
        const val NO_ACTIVITY_TRACKER_CONNECTED = -1

        private val lazyInstance: LocalUtils by lazy {
            LocalUtils(BaseApplication.AppComponentHolder.getContext())
        }

        @get:JvmName("instance")
        val instance: LocalUtils
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): LocalUtils = lazyInstance
    }

    /**
     * Only stages the value on the shared editor. Nothing is stored until commit() runs, and
     * returning this lets several setters be chained before that one commit.
     */
    private fun setIntPref(key: String, value: Int): LocalUtils {
        editor.putInt(key, value)
        return this
    }

    private fun setBoolPref(key: String, value: Boolean): LocalUtils {
        editor.putBoolean(key, value)
        return this
    }

    /**
     * Uses the synchronous commit(), unlike commit() below, so the wipe is on disk before this
     * returns.
     */
    fun clear() {
        editor.clear()
        editor.commit()
    }

    override fun commit() {
        commit(editor)
    }

    /**
     * apply() updates the in-memory prefs at once, so reads that follow already see the new value.
     */
    private fun commit(editor: SharedPreferences.Editor) {
        // Changes are written asynchronously
        editor.apply()
    }

    fun setForceUpdateApp(value: Boolean): LocalUtils {
        setBoolPref(KEY_FORCE_UPDATE_APP, value)
        return this
    }

    fun shouldForceUpdateApp() = prefs.getBoolean(KEY_FORCE_UPDATE_APP, false)

    fun setApkVersion(value: Int): LocalUtils {
        setIntPref(KEY_VERSION, value)
        return this
    }

    fun setDietPlanFeatureEnabled(value: Boolean): LocalUtils {
        setBoolPref(KEY_FEATURE_DIET_PLAN, value)
        return this
    }

    fun setEditProfilePromptShownDate(): LocalUtils {
        // Stores the current wall-clock time in milliseconds. It is only staged and needs a later
        // commit().
        setLongPref(KEY_EVENT_EDIT_PROFILE_PROMPT_SHOWN, System.currentTimeMillis())
        return this
    }

    /**
     * Stages the time of the latest app start (the user action "started app"); needs a later
     * commit(), like the prompt time above.
     */
    fun setAppStart(): LocalUtils {
        setLongPref(KEY_EVENT_APP_START, System.currentTimeMillis())
        return this
    }

    /**
     * True if the phone number request should be shown to the user, else False
     *
     */
    fun setShowPhoneNumberRequestDialog(value: Boolean): LocalUtils {
        setBoolPref(KEY_TRIGGER_PHONE_NUMBER_REQUEST, value)
        return this
    }

    fun getFreeTrialOptOut(): Boolean =
        prefs.getBoolean(KEY_FREE_TRIAL_OPT_OUT, false)

    fun getLastNotificationStatus(): Boolean =
        prefs.getBoolean(KEY_LAST_NOTIFICATION_STATUS, true)

    fun setLastNotificationStatus(notificationEnabled: Boolean) {
        // Written with the synchronous commit(), so it blocks until stored.
        editor.putBoolean(KEY_LAST_NOTIFICATION_STATUS, notificationEnabled).commit()
    }

    fun isAnyActivityTrackerConnected(): Boolean =
        getConnectedActivityTracker() != NO_ACTIVITY_TRACKER_CONNECTED

    // Kotlin callers read these checks both as properties and as functions; the properties return
    // the same values under other JVM names.
    @get:JvmName("anyActivityTrackerConnected")
    val isAnyActivityTrackerConnected: Boolean get() = isAnyActivityTrackerConnected()

    @get:JvmName("googleFitConnected")
    val isGoogleFitConnected: Boolean get() = isGoogleFitConnected()

    @get:JvmName("sHealthConnected")
    val isSHealthConnected: Boolean get() = isSHealthConnected()

    @get:JvmName("fitBitConnected")
    val isFitBitConnected: Boolean get() = isFitBitConnected()

    @get:JvmName("healthConnectConnected")
    val isHealthConnectConnected: Boolean get() = isHealthConnectConnected()

    @get:JvmName("garminConnected")
    val isGarminConnected: Boolean get() = isGarminConnected()

    @get:JvmName("stepsCountGoal")
    val stepsCountGoal: Int get() = getStepsCountGoal()

    /**
     * Used for getting the current activity tracker
     */
    fun getConnectedActivityTracker(): Int =
        prefs.getInt(KEY_CONNECTED_ACTIVITY_TRACKER, -1)

    fun isGoogleFitConnected(): Boolean =
        getConnectedActivityTracker() == ActivityTracker.GOOGLE_FIT.value

    fun isSHealthConnected(): Boolean =
        getConnectedActivityTracker() == ActivityTracker.S_HEALTH.value

    fun isFitBitConnected(): Boolean =
        getConnectedActivityTracker() == ActivityTracker.FITBIT.value

    fun isHealthConnectConnected(): Boolean =
        getConnectedActivityTracker() == ActivityTracker.HEALTH_CONNECT.value

    fun isGarminConnected(): Boolean =
        getConnectedActivityTracker() == ActivityTracker.GARMIN.value

    /**
     * The RIST wrist band is no activity tracker of this version; the profile keeps whether it is
     * connected (a device the build can't reach, so it stays false).
     */
    fun isRISTConnected(): Boolean =
        com.obvivio.basic.ObvivioApp.getInstance().getProfile().isRISTConnected()

    /**
     * Used for setting the current activity tracker
     */
    fun setConnectedActivityTracker(tracker: ActivityTracker) {
        // The previous tracker must be read before the write so a change can be detected. Setting
        // the same tracker again sends no analytics events.
        val prev = getConnectedActivityTracker()
        val current = tracker.value
        setIntPref(KEY_CONNECTED_ACTIVITY_TRACKER, current)
        // Committed before the events are sent, so the stored tracker is already current when they
        // go out.
        commit()

        if (prev != current) {
            when (tracker) {
                // NULL means the tracker was removed. Every other tracker is reported as a
                // connection along with its display name.
                ActivityTracker.NULL -> {
                    CleverTapUtils2.sendEventWithExtra(
                        "apps_and_devices",
                        "status",
                        "disconnected"
                    )
                }
                else -> {
                    CleverTapUtils2.sendEventWithExtra("apps_and_devices", "status", "connected")
                    CleverTapUtils2.sendEventWithExtra(
                        "apps_and_devices",
                        "successful_connection",
                        tracker.displayName
                    )
                }
            }
        }
    }

    /**
     * Set the fitbit app connection status
     *
     * @param isConnected Boolean value representing the connection status
     */
    fun setFitbitConnected(isConnected: Boolean) {
        if (isConnected) {
            setConnectedActivityTracker(ActivityTracker.FITBIT)
        } else {
            setConnectedActivityTracker(ActivityTracker.NULL)
        }
        commit()
    }

    /**
     * Set the Samsung S Health app connection status
     *
     * @param isConnected Boolean value representing the connection status
     */
    fun setSHealthConnectionStatus(isConnected: Boolean) {
        if (isConnected) {
            setConnectedActivityTracker(ActivityTracker.S_HEALTH)
        } else {
            setConnectedActivityTracker(ActivityTracker.NULL)
        }
        commit()
    }

    /**
     * Set the Garmin connection status
     *
     * @param isConnected Boolean value representing the connection status
     */
    fun setGarminConnectionStatus(isConnected: Boolean) {
        if (isConnected) {
            setConnectedActivityTracker(ActivityTracker.GARMIN)
        } else {
            setConnectedActivityTracker(ActivityTracker.NULL)
        }
        commit()
    }

    /**
     * Set the Google Fit app connection status
     *
     * @param isConnected Boolean value representing the connection status
     */
    fun setGoogleFitConnectionStatus(isConnected: Boolean) {
        if (isConnected) {
            setConnectedActivityTracker(ActivityTracker.GOOGLE_FIT)
        } else {
            setConnectedActivityTracker(ActivityTracker.NULL)
        }
        commit()
    }

    /**
     * Set whether the free trial entry is shown in the menu
     *
     * @param value Boolean value representing whether the free trial entry is shown
     */
    fun setShowFreeTrialInMenu(value: Boolean): LocalUtils {
        setBoolPref(KEY_SHOW_FREE_TRIAL_IN_MENU, value)
        return this
    }

    fun getStepsCountGoal(): Int =
        prefs.getInt(KEY_STEPS_COUNT_GOAL, 10000)

    fun setStepsCountGoal(value: Int) {
        setIntPref(KEY_STEPS_COUNT_GOAL, value)
        commit()
    }

    fun isDashboardAlreadyShown(): Boolean =
        prefs.getBoolean(KEY_APP_DASHBOARD_FIRST_TIME_SHOWN, false)

    fun setDashboardFirstShown(bool: Boolean) {
        setBoolPref(KEY_APP_DASHBOARD_FIRST_TIME_SHOWN, bool)
        commit()
    }

    /**
     * Returns true when no update request was stored yet, or when the stored one was long enough
     * ago.
     */
    override fun canRequestUpdate(): Boolean {
        val lastSeen = prefs.getLong(
            KEY_UPDATE_LAST_REQUESTED,
            0L
        )
        val duration = getUpdateRequestFrequency()

        // This is the start of today. Both times are cut to the start of their day, so the gap is
        // counted in whole calendar days, not in 24-hour spans.
        val startOfLastRequestedTime = DateUtils2.getStartOfDay(System.currentTimeMillis())

        val startOfSeenTime = DateUtils2.getStartOfDay(lastSeen)

        // With the default of 0, the last request falls on the epoch day, so the gap is huge and a
        // first request is allowed when the frequency is positive.
        val diff = startOfLastRequestedTime - startOfSeenTime

        // A frequency of 0 always allows a request, and a negative one never does. Otherwise a
        // downloaded update allows it at once, or the day gap must be strictly greater than the
        // frequency. For example, with a frequency of 15, a request seen on day 1 allows another
        // on day 17 (gap 16) but not on day 16 (gap 15).
        return duration == 0 || (duration > 0 &&
                (isUpdateDownloaded() || TimeUnit.MILLISECONDS.toDays(diff) > duration))
    }

    override fun setUpdateSeenToday() {
        // Stores the exact time, which canRequestUpdate later cuts to the start of that day.
        setLongPref(KEY_UPDATE_LAST_REQUESTED, System.currentTimeMillis()).commit()
    }

    fun isUpdateDownloaded(): Boolean =
        prefs.getBoolean(KEY_UPDATE_DOWNLOADED, false)

    override fun setUpdateDownloaded(value: Boolean) {
        setBoolPref(KEY_UPDATE_DOWNLOADED, value).commit()
    }

    fun getUpdateRequestFrequency(): Int =
        prefs.getInt(KEY_UPDATE_REQUEST_FREQUENCY, DEFAULT_UPDATE_REQUEST_FREQUENCY)

    fun setUpdateRequestFrequency(frequency: Int) {
        setIntPref(KEY_UPDATE_REQUEST_FREQUENCY, frequency).commit()
    }
}
