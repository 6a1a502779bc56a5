/*
 * Persists the splash trigger state in a private SharedPreferences file reached through one shared
 * instance. Config and display data are stored as Gson JSON and kept in in-memory caches, which
 * onClear and onRemove drop so that later reads go back to storage. Counters, timestamps and flags
 * are read through getters with defaults, and the shown stamp together with the config's reshow
 * interval decides isShownRecently. Some writes use commit, which writes synchronously, and others
 * use apply, which queues the write.
 */
package app.splash

import com.google.gson.JsonObject
import android.content.Context
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.rest.models.ConfigSettingsData
import splashtriggermodel.DisplayData
import splashtriggermodel.TriggerConfig

class SplashTriggerPrefs : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(
        "pref_trigger_info_splash", Context.MODE_PRIVATE
    )
) {

    /**
     * cachedInfo and cachedDisplayData are returned as is by their getters, so every write to
     * those keys must refresh or clear them.
     */
    private var cachedInfo: TriggerConfig? = null
    private var cachedBannerData: CustomizedViewData? = null
    private var cachedDisplayData: DisplayData? = null

    fun saveShownStamp(time: Long) {
        editor.putLong(Key.TRIGGER_INFO_SHOWN_STAMP, time).commit()
    }

    /**
     * A zero time means no recorded click, and SplashTriggerManager skips its cool-down check in
     * that case.
     */
    fun saveBannerClickTime(hasClicked: Boolean) {
        editor.putLong(
            Key.USER_CLICKED_BANNER_TIME, if (hasClicked) {
                System.currentTimeMillis()
            } else {
                0L
            }
        ).apply()
    }

    /**
     * Returns the cached object when one is set; otherwise it parses the stored JSON on each call
     * without caching the result. Missing JSON and parse errors both give null, and parse errors
     * are logged.
     */
    fun getDisplayData(): DisplayData? {
        cachedDisplayData?.let {
            return it
        }

        val json = prefs.getString(Key.BANNER_DISPLAY_DATA, null)
        if (BaseUtils.isEmpty(json)) {
            return null
        }

        return try {
            gson.fromJson<DisplayData?>(json, DisplayData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun getTriggerInfo(): TriggerConfig? {
        cachedInfo?.let { return it }

        val json = prefs.getString(Key.TRIGGER_INFO_SPLASH, null)
        if (BaseUtils.isEmpty(json)) {
            return null
        }

        return try {
            // Unlike display data, a successful parse is cached here, so later calls skip Gson
            // until the cache is cleared or saveConfig replaces it.
            gson.fromJson<TriggerConfig?>(json, TriggerConfig::class.java).also { cachedInfo = it }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    val appLaunchCount get() = prefs.getInt(Key.SPLASH_SHOWN_COUNT_FOR_APP_LAUNCH, 0)

    /**
     * Holds the shown count for the food_track event.
     */
    val elsaLorCount get() = prefs.getInt(Key.SPLASH_SHOWN_COUNT_FOR_FOOD_TRACK, 0)

    val waterTrackCount get() = prefs.getInt(Key.SPLASH_SHOWN_COUNT_FOR_WATER_TRACK, 0)

    val weightTrackCount get() = prefs.getInt(Key.SPLASH_SHOWN_COUNT_FOR_WEIGHT_TRACK, 0)

    val workoutTrackCount get() = prefs.getInt(Key.SPLASH_SHOWN_COUNT_FOR_WORKOUT_TRACK, 0)

    val shownStamp get() = prefs.getLong(Key.TRIGGER_INFO_SHOWN_STAMP, 0L)

    val infoUpdateDate get() = prefs.getLong(Key.TRIGGER_INFO_UPDATE_DATE, 0L)

    val bannerClickTime get() = prefs.getLong(Key.USER_CLICKED_BANNER_TIME, 0L)

    fun setAppLaunchCount(count: Int) {
        editor.putInt(Key.SPLASH_SHOWN_COUNT_FOR_APP_LAUNCH, count).commit()
    }

    fun setElsaLorCount(count: Int) {
        editor.putInt(Key.SPLASH_SHOWN_COUNT_FOR_FOOD_TRACK, count).commit()
    }

    fun setWaterTrackCount(count: Int) {
        editor.putInt(Key.SPLASH_SHOWN_COUNT_FOR_WATER_TRACK, count).commit()
    }

    fun setWeightTrackCount(count: Int) {
        editor.putInt(Key.SPLASH_SHOWN_COUNT_FOR_WEIGHT_TRACK, count).commit()
    }

    fun setWorkoutTrackCount(count: Int) {
        editor.putInt(Key.SPLASH_SHOWN_COUNT_FOR_WORKOUT_TRACK, count).commit()
    }

    val isEnabled get() = prefs.getBoolean(Key.IS_TRIGGER_INFO_SPLASH_ENABLED, true)

    val isShownRecently: Boolean
        get() {
            val last = prefs.getLong(Key.TRIGGER_INFO_SHOWN_STAMP, 0L)
            if (last == 0L) {
                return false
            }
            // prefer config value; fallback 7 days
            val cooldownMs = getTriggerInfo()?.reshowIntervalMillis ?: 604800000L
            // Example: a stamp three days old is 259,200,000 ms, which is under the 7-day default
            // of 604,800,000, so this returns true.
            return (System.currentTimeMillis() - last) < cooldownMs
        }

    fun setDisplayData(displayData: DisplayData?) {
        cachedDisplayData = displayData
        // Because the cache is set first, getDisplayData returns this object even before the apply
        // write reaches disk.
        editor.putString(Key.BANNER_DISPLAY_DATA, gson.toJson(displayData)).apply()
        saveBannerClickTime(false)//Reset for every instruction
    }

    /**
     * Writes the flag that isEnabled reads, which defaults to true when nothing is stored.
     */
    fun setSplashEnabled(isReferralSplashEnabled: Boolean) {
        editor.putBoolean(Key.IS_TRIGGER_INFO_SPLASH_ENABLED, isReferralSplashEnabled).commit()
    }

    fun setBannerEnabled(enabled: Boolean) {
        editor.putBoolean(Key.IS_SPLASH_BANNER_ENABLED, enabled).apply()
    }

    fun setBannerBeingShown(isBeingShown: Boolean) {
        editor.putBoolean(Key.IS_TRIGGER_INFO_BANNER_BEING_SHOWN, isBeingShown).apply()
    }

    fun saveConfig(configSettingsData: ConfigSettingsData) {
        // The editor is read once and reused for both puts and the commit.
        val editor = editor
        val json = gson.toJson(configSettingsData.triggerSplash)
        // Re-parsing the serialized section refreshes cachedInfo as a TriggerConfig. The update
        // date stored beside it drives SplashTriggerManager's one-day refresh check.
        cachedInfo = gson.fromJson<TriggerConfig?>(json, TriggerConfig::class.java)
        editor.putString(Key.TRIGGER_INFO_SPLASH, json)
        editor.putLong(Key.TRIGGER_INFO_UPDATE_DATE, System.currentTimeMillis())
        editor.commit()
    }

    fun markShownNow() = saveShownStamp(System.currentTimeMillis())

    override fun onClear() {
        super.onClear()
        cachedInfo = null
        cachedDisplayData = null
        cachedBannerData = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        when (key) {
            Key.TRIGGER_INFO_SPLASH -> cachedInfo = null
            Key.CUSTOMIZED_VIEW_DATA -> cachedBannerData = null
            Key.BANNER_DISPLAY_DATA -> cachedDisplayData = null
        }
    }

    /**
     * These strings are the stored preference keys; changing one leaves existing values behind
     * under the old name.
     */
    private object Key {
        const val TRIGGER_INFO_SPLASH = "trigger_info_splash"
        const val TRIGGER_INFO_SHOWN_STAMP = "trigger_info_shown_stamp"
        const val IS_TRIGGER_INFO_SPLASH_ENABLED = "is_trigger_info_splash_enabled"
        const val IS_TRIGGER_INFO_BANNER_BEING_SHOWN = "is_trigger_info_banner_being_shown"
        const val SPLASH_SHOWN_COUNT_FOR_APP_LAUNCH = "splash_shown_count_for_app_launch"
        const val SPLASH_SHOWN_COUNT_FOR_FOOD_TRACK = "splash_shown_count_for_food_track"
        const val SPLASH_SHOWN_COUNT_FOR_WATER_TRACK = "splash_shown_count_for_water_track"
        const val SPLASH_SHOWN_COUNT_FOR_WORKOUT_TRACK = "splash_shown_count_for_workout_track"
        const val SPLASH_SHOWN_COUNT_FOR_WEIGHT_TRACK = "splash_shown_count_for_weight_track"
        const val TRIGGER_INFO_UPDATE_DATE = "trigger_info_splash_data_update_date"
        const val BANNER_DISPLAY_DATA = "trigger_display_data"
        const val CUSTOMIZED_VIEW_DATA = "banner_display_data"
        const val USER_CLICKED_BANNER_TIME = "user_clicked_banner_time"
        const val IS_SPLASH_BANNER_ENABLED = "is_splash_banner_enabled"
    }

    companion object {
        @JvmStatic
        fun getInstance(): SplashTriggerPrefs = Holder.prefs
    }

    /**
     * The nested object is initialized on first access to prefs, so the instance and its
     * SharedPreferences lookup are created once, on the first getInstance call.
     */
    object Holder {
        val prefs = SplashTriggerPrefs()
    }

    /**
     * Keeps the kill-switch config as JSON text under "splash_trigger_config"; a null config removes it.
     */
    fun setSplashTriggerConfig(config: JsonObject?) {
        if (config == null) {
            // Both branches use apply, so the change is queued rather than written before
            // returning.
            editor.remove("splash_trigger_config").apply()
        } else {
            editor.putString("splash_trigger_config", config.toString()).apply()
        }
    }
}
