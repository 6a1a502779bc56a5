/*
 * Keeps trigger-splash settings and display state in a private preference file, shared through one
 * instance. saveFromConfig stores the trigger settings with their update time, and the triggerInfo
 * getter later rebuilds and caches them from that string. Counters, the last-shown stamp and the
 * banner click time are plain preference values read on every access; isRecentlyShown combines the
 * stamp with the cached interval. onRemove and onClear drop the cached copies so later reads
 * return to the stored strings.
 */
package com.obvivio.basic.trigger_info.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.trigger_info.data.model.TriggerDisplayData
import com.obvivio.basic.trigger_info.data.model.TriggerInfo
import java.util.concurrent.TimeUnit

/**
 * The file is opened through ObvivioApp.getInstance(), so the app instance must exist before this
 * class is first used.
 */
class TriggerInfoSplashRef : BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("pref_trigger_info_splash", Context.MODE_PRIVATE)) {

    var triggerInfo: TriggerInfo? = null
        get() {
            // A cached object is returned directly; otherwise the stored string goes through
            // getGson().o. If that throws, the exception is logged, the field stays null and the
            // next read tries again.
            if (field != null) return field
            val json = prefs.getString("trigger_info_splash", null)
            if (BaseObviVioUtils.isEmpty(json)) return null
            try {
                field = getGson().o(json, TriggerInfo::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            return field
        }
        private set

    /**
     * A failed conversion is logged and yields null.
     */
    var displayData: TriggerDisplayData? = null
        get() {
            if (field != null) return field
            val json = prefs.getString("trigger_display_data", null)
            if (BaseObviVioUtils.isEmpty(json)) return null
            var data: TriggerDisplayData? = null
            try {
                data = getGson().o(json, TriggerDisplayData::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            // the parsed value is not cached here; only saveDisplayData() fills the cache
            return data
        }
        private set

    private var bannerData: CustomizedViewData? = null

    /**
     * Defaults to true when never written. The setters here use commit(), which writes
     * synchronously on the calling thread, unlike the apply() calls below.
     */
    var isTriggerInfoSplashEnabled: Boolean
        get() = prefs.getBoolean("is_trigger_info_splash_enabled", true)
        set(isReferralSplashEnabled) {
            editor.putBoolean(
                "is_trigger_info_splash_enabled",
                isReferralSplashEnabled
            ).commit()
        }

    var appLaunchShownCount: Int
        get() = prefs.getInt("splash_shown_count_for_app_launch", 0)
        set(count) {
            editor.putInt("splash_shown_count_for_app_launch", count).commit()
        }

    var elsaLorShownCount: Int
        get() = prefs.getInt("splash_shown_count_for_food_track", 0)
        set(count) {
            editor.putInt("splash_shown_count_for_food_track", count).commit()
        }

    var waterTrackShownCount: Int
        get() = prefs.getInt("splash_shown_count_for_water_track", 0)
        set(count) {
            editor.putInt("splash_shown_count_for_water_track", count).commit()
        }

    var weightTrackShownCount: Int
        get() = prefs.getInt("splash_shown_count_for_weight_track", 0)
        set(count) {
            editor.putInt("splash_shown_count_for_weight_track", count).commit()
        }

    var workoutTrackShownCount: Int
        get() = prefs.getInt("splash_shown_count_for_workout_track", 0)
        set(count) {
            editor.putInt("splash_shown_count_for_workout_track", count).commit()
        }

    /**
     * Epoch milliseconds, where 0 means never shown.
     */
    var triggerInfoShownStamp: Long
        get() = prefs.getLong("trigger_info_shown_stamp", 0)
        set(time) {
            editor.putLong("trigger_info_shown_stamp", time).commit()
        }

    /**
     * check if the last shown stamp lies within the trigger interval from now
     */
    val isRecentlyShown: Boolean
        get() {
            // A stamp of 0 means never shown. The window falls back to 7 days (604,800,000 ms)
            // only when no trigger info loads; shown 3 days ago (259,200,000 ms) gives true, shown
            // 8 days ago gives false.
            val shownStamp = prefs.getLong("trigger_info_shown_stamp", 0)
            if (shownStamp == 0L) return false
            val triggerInfo = triggerInfo
            val interval = triggerInfo?.interval
                ?: TimeUnit.DAYS.toMillis(7L)
            val nowStamp = System.currentTimeMillis()
            return nowStamp - shownStamp < interval
        }

    /**
     * The cache is set first so the getter skips parsing. The banner click time is then reset to
     * 0, so each new display payload starts unclicked.
     */
    fun saveDisplayData(displayData: TriggerDisplayData?) {
        this.displayData = displayData
        val json = getGson().x(displayData)
        editor.putString("trigger_display_data", json).apply()
        setUserClickedBannerTime(false)
    }

    fun setSplashBannerEnabled(enabled: Boolean) {
        editor.putBoolean("is_splash_banner_enabled", enabled).apply()
    }

    fun setTriggerInfoBannerBeingShown(isBeingShown: Boolean) {
        editor.putBoolean("is_trigger_info_banner_being_shown", isBeingShown).apply()
    }

    fun getUserClickedBannerTime(): Long {
        return prefs.getLong("user_clicked_banner_time", 0)
    }


    /**
     * A throw from either getGson() call happens before any key is put, so the stored values stay
     * untouched. commit() writes both keys together.
     */
    fun saveFromConfig(configSettingsData: ConfigSettingsData) {
        val edit = editor
        val result = getGson().w(configSettingsData.getTriggerSplash())
        triggerInfo = getGson().o(result, TriggerInfo::class.java)
        edit.putString("trigger_info_splash", result)
        edit.putLong("trigger_info_splash_data_update_date", System.currentTimeMillis())
        edit.commit()
    }

    fun markTriggerInfoShown() {
        triggerInfoShownStamp = System.currentTimeMillis()
    }

    fun setUserClickedBannerTime(hasClicked: Boolean) {
        editor.putLong(
            "user_clicked_banner_time",
            if (hasClicked) System.currentTimeMillis() else 0
        ).apply()
    }

    /**
     * Clears the cached copy for the removed key so the next read comes from preferences, not
     * stale memory.
     */
    override fun onRemove(key: String) {
        super.onRemove(key)
        when (key) {
            "trigger_info_splash" -> triggerInfo = null
            "trigger_display_data" -> displayData = null
            "banner_display_data" -> bannerData = null
        }
    }

    fun getTriggerInfoDataUpdateDate() =
        prefs.getLong("trigger_info_splash_data_update_date", 0)

    override fun onClear() {
        super.onClear()
        this.triggerInfo = null
        this.displayData = null
        this.bannerData = null
    }

    companion object {
        val instance: TriggerInfoSplashRef
            @JvmStatic
            get() = Holder.instance
    }

    object Holder {
        val instance = TriggerInfoSplashRef()
    }
}
