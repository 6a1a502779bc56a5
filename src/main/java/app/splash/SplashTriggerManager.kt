/*
 * Decides when the splash trigger banner may show, using two lazily loaded preference singletons:
 * SplashTriggerPrefs holds config, display data, shown stamps and per-event shown counts, and
 * UserActivityPreference holds the user's activity counters. Five event keys map to matching
 * counters on each side, and syncCounts copies the activity counts across. refreshConfig limits
 * config fetches to about once a day unless forced. getActiveDisplayData hides the stored display
 * data during a click cool-down.
 */
package app.splash

import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.rest.SettingsApi
import splashtriggermodel.DisplayData

class SplashTriggerManager {

    /**
     * Lazy so neither singleton is touched until a method first needs it.
     */
    private val prefsLazy = lazy { loadPrefs() }
    private val countPrefsLazy = lazy { loadCountPrefs() }

    private val prefs: SplashTriggerPrefs
        get() = prefsLazy.value

    private val countPrefs: UserActivityPreference
        get() = countPrefsLazy.value

    private fun loadPrefs(): SplashTriggerPrefs {
        return SplashTriggerPrefs.getInstance()
    }

    private fun loadCountPrefs(): UserActivityPreference {
        return UserActivityPreference.instance
    }

    fun refreshConfig(isForced: Boolean) {
        if (isForced) {
            SettingsApi.fetchConfigSettings("trigger_splash")
            return
        }

        val calendar = DateUtils2.getCalendar()
        calendar.timeInMillis = prefs.infoUpdateDate
        val currentCalendar = DateUtils2.getCalendar()
        val lastUpdatedDaysDifference = DateUtils2.daysBetween(currentCalendar, calendar)
        // Skips the fetch only when a parsed config already exists and the update date written by
        // SplashTriggerPrefs.saveConfig is less than a day old according to
        // DateUtils2.daysBetween.
        if (prefs.getTriggerInfo() != null && lastUpdatedDaysDifference < 1) {
            return // data updated less than a day ago is still valid
        }
        SettingsApi.fetchConfigSettings("trigger_splash")
    }

    fun getStoredCount(triggerEvent: String): Int = when (triggerEvent) {
        "food_track" -> countPrefs.foodLogCount
        "weight_track" -> countPrefs.weightLogCount
        "workout_track" -> countPrefs.workoutLogCount
        "water_track" -> countPrefs.waterLogCount
        "app_launch" -> countPrefs.appLaunchCount
        else -> 0
    }

    /**
     * Unknown event names give 0, as does a NumberFormatException raised while reading.
     */
    fun getShownCount(triggerEvent: String): Int = try {
        when (triggerEvent) {
            "food_track" -> prefs.elsaLorCount
            "weight_track" -> prefs.weightTrackCount
            "workout_track" -> prefs.workoutTrackCount
            "water_track" -> prefs.waterTrackCount
            "app_launch" -> prefs.appLaunchCount
            else -> 0
        }
    } catch (e: NumberFormatException) {
        0
    }

    fun getActiveDisplayData(): DisplayData? {
        val displayData = prefs.getDisplayData() ?: return null
        if (displayData.isCooldownEnabled) {
            val time = prefs.bannerClickTime
            if (time != 0L) {
                // cool-down falls back to 2 days
                val coolDownMillis = displayData.settings.clickCooldown?.durationMillis ?: 172800000L
                // a click inside the data's cool-down window keeps it hidden
                if (displayData.createdAt + coolDownMillis > System.currentTimeMillis()) {
                    return null
                }
                // Once past the window, the click time is reset to 0, so later calls skip this
                // check until a new click is stored.
                prefs.saveBannerClickTime(false)
            }
        }
        return displayData
    }

    val triggerInfo get() = prefs.getTriggerInfo()?.let { triggerInfo -> triggerInfo }

    val isEnabled: Boolean get() = prefs.isEnabled

    val isShownRecently: Boolean get() = prefs.isShownRecently

    /**
     * This takes only last [DisplayData] to consider banners
     */
    fun setActiveDisplayData(displayData: DisplayData?) {
        prefs.setDisplayData(displayData)
    }

    fun setBannerEnabled(enabled: Boolean) {
        prefs.setBannerEnabled(enabled)
    }

    /**
     * Unknown event names write nothing.
     */
    fun setCount(logCount: Int, triggerEvent: String) {
        when (triggerEvent) {
            "food_track" -> prefs.setElsaLorCount(logCount)
            "weight_track" -> prefs.setWeightTrackCount(logCount)
            "workout_track" -> prefs.setWorkoutTrackCount(logCount)
            "water_track" -> prefs.setWaterTrackCount(logCount)
            "app_launch" -> prefs.setAppLaunchCount(logCount)
        }
    }

    /**
     * Afterwards getShownCount returns the same value as getStoredCount for each of the five
     * events.
     */
    fun syncCounts() {
        setCount(getStoredCount("app_launch"), "app_launch")
        setCount(getStoredCount("food_track"), "food_track")
        setCount(getStoredCount("water_track"), "water_track")
        setCount(getStoredCount("workout_track"), "workout_track")
        setCount(getStoredCount("weight_track"), "weight_track")
    }

    fun setBannerBeingShown(isBeingShown: Boolean) {
        prefs.setBannerBeingShown(isBeingShown)
    }

    fun markShownNow() = prefs.markShownNow()
}
