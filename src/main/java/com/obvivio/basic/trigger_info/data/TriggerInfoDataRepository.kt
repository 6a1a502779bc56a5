/*
 * Gives the trigger layer one access point for splash trigger state. Flags, the chosen customized
 * view, the pending TriggerState, the config and the stored per-event counts all live in
 * StatusModels. The local activity counts live in UserActivityPref. Events are keyed by five
 * strings: app_launch, food_track, workout_track, water_track and weight_track. Callers compare
 * local and stored counts to detect new activity since the last sync. validTriggerData gates the
 * pending state by a time window, and refreshSplashConfig decides when to request the
 * trigger_splash settings again.
 */
package com.obvivio.basic.trigger_info.data

import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.persistence.UserActivityPref
import com.obvivio.basic.rest.SettingsApi
import p00.TriggerConfig
import p00.TriggerState

internal class TriggerInfoDataRepository {

    /**
     * Both stores are looked up on first access, and every property below reads or writes through
     * splashRef rather than holding its own copy.
     */
    private val splashRef: StatusModels by lazy { StatusModels.getInstance() }
    private val userActivityPref: UserActivityPref by lazy { UserActivityPref.getInstanceLazy() }

    var isTriggerShown: Boolean
        get() = splashRef.isShown()
        set(state) = splashRef.setShown(state)

    var isTriggerEnabled: Boolean
        get() = splashRef.isEnabled()
        set(enabled) = splashRef.setEnabled(enabled)

    val isTriggerDismissed: Boolean
        get() = splashRef.isDismissed()

    var customizedView: CustomizedViewData?
        get() = splashRef.getCustomizedView()
        set(customizedView) = splashRef.setCustomizedView(customizedView)

    val triggerConfig: TriggerConfig?
        get() = splashRef.getConfig()

    /**
     * With forceApiCall the trigger_splash settings are requested at once. Otherwise they are
     * requested only when no config is stored or when daysBetween(now, lastFetchTime) returns 1 or
     * more.
     */
    fun refreshSplashConfig(forceApiCall: Boolean) {
        val triggerConfig = splashRef
        if (forceApiCall) {
            SettingsApi.fetchConfigSettings("trigger_splash")
        } else {
            val calLocal = CalendarProvider.getCalendar()
            calLocal.timeInMillis = triggerConfig.lastFetchTime
            val daysDifference = CalendarProvider.daysBetween(CalendarProvider.getCalendar(), calLocal)
            if (triggerConfig.getConfig() == null || daysDifference >= 1) {
                SettingsApi.fetchConfigSettings("trigger_splash")
            }
        }
    }

    /**
     * A missing state gives null. A disabled state, or a check time of 0, returns the state
     * without the time test. Otherwise the state is withheld until the check time reaches
     * timestamp plus the banner expiry.
     */
    val validTriggerData: TriggerState?
        get() {
            val triggerRef = splashRef
            var triggerMetadata = triggerRef.getTriggerState()
            if (triggerMetadata == null) {
                return null
            }
            if (!triggerMetadata.isEnabled) {
                return triggerMetadata
            }
            val currentTimestamp = triggerRef.getCheckTimeMillis()
            if (currentTimestamp == 0L) {
                return triggerMetadata
            }
            val banner = triggerMetadata.rule.banner
            // Falls back to two days when the banner has no expiry
            val triggerExpiryTime = banner?.expiryMillis
                ?: 172800000L
            val logStorageTimestamp = triggerMetadata.timestamp

            // Example with the default expiry: a state stamped at 1,000 and checked at 100,000,000
            // gives 172,801,000 > 100,000,000, so null is returned. A check at 172,801,000 or
            // later returns the state.
            if (logStorageTimestamp + triggerExpiryTime > currentTimestamp) {
                triggerMetadata = null
            } else {
                // When the window has been reached, setDismiss(false) is called before returning
                // the state, so reading this property can change stored flags.
                triggerRef.setDismiss(false)
            }

            return triggerMetadata
        }

    fun setDisplayData(displayData: TriggerState?) {
        splashRef.setTriggerState(displayData)
    }

    /**
     * Any event string other than the five keys gives 0.
     */
    fun getLocalTriggerCount(triggerEventStr: String): Int {
        return when (triggerEventStr) {
            "app_launch" -> userActivityPref.getAppLaunchCount()
            "food_track" -> userActivityPref.getFoodLogCount()
            "workout_track" -> userActivityPref.getWorkoutLogCount()
            "water_track" -> userActivityPref.getWaterLogCount()
            "weight_track" -> userActivityPref.getWeightLogCount()
            else -> 0
        }
    }

    /**
     * Copies each current local count into the matching stored count, so for every event the two
     * are equal until more activity is logged.
     */
    fun resetTriggerCounts() {
        setTriggerCount(getLocalTriggerCount("app_launch"), "app_launch")
        setTriggerCount(getLocalTriggerCount("food_track"), "food_track")
        setTriggerCount(getLocalTriggerCount("water_track"), "water_track")
        setTriggerCount(getLocalTriggerCount("workout_track"), "workout_track")
        setTriggerCount(getLocalTriggerCount("weight_track"), "weight_track")
    }

    fun clearTriggerState() {
        splashRef.clear()
    }

    /**
     * Stored counts are the local counts recorded at the last sync. An unknown event, or a
     * NumberFormatException from the store, gives 0.
     */
    fun getStoredTriggerCount(triggerEventStr: String): Int {
        return try {
            when (triggerEventStr) {
                "food_track" -> splashRef.getFoodCount()
                "water_track" -> splashRef.getWaterCount()
                "workout_track" -> splashRef.getWorkoutCount()
                "weight_track" -> splashRef.getWeightCount()
                "app_launch" -> splashRef.getAppLaunchCount()
                else -> 0
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * An unknown event string matches no branch, and nothing is written.
     */
    fun setTriggerCount(serverTriggerCount: Int, triggerEventStr: String) {
        when (triggerEventStr) {
            "food_track" -> splashRef.setFoodCount(serverTriggerCount)
            "workout_track" -> splashRef.setWorkoutCount(serverTriggerCount)
            "water_track" -> splashRef.setWaterCount(serverTriggerCount)
            "weight_track" -> splashRef.setWeightCount(serverTriggerCount)
            "app_launch" -> splashRef.setAppLaunchCount(serverTriggerCount)
        }
    }
}
