/*
 * Stores In-App Share state in the "in_app_share_preference" file through the inherited prefs for
 * reads and editor for writes. Water, food and activity flags are saved once per diary date. Popup
 * count and date, and an on/off switch, are saved once for the whole app. A single shared instance
 * is built from the application context.
 */
package com.obvivio.basic.activities.inAppShare

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Manages shared preferences for the In-App Share
 */
@StabilityInferred(parameters = 1)
class InAppSharePreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("in_app_share_preference", Context.MODE_PRIVATE)) {

    /**
     * Holds the shared instance so it is built only when this object is first used.
     * BaseApplication.getContext() must already work by then.
     */
    private object InstanceHolder {
        // The shared instance is created with the application context
        private val instance = InAppSharePreference(BaseApplication.getContext())

        fun getInstance(): InAppSharePreference {
            return instance
        }
    }

    /**
     * Scans every stored key and removes all per-date tracking flags at once. Because the match
     * uses contains, any other key holding one of these words is removed as well. A single apply
     * at the end writes all the removals together.
     */
    fun clearTrackingFlags() {
        prefs.all.keys.forEach {
            if (it.contains("activity_tracked") || it.contains("water_tracked") || it.contains(
                    "food_tracked"
                )
            ) {
                editor.remove(it)
            }
        }
        editor.apply()
    }

    fun isWaterTracked(diaryDate: String): Boolean {
        // The key is the prefix joined directly to diaryDate with no separator, so "water_tracked"
        // plus "X" gives "water_tracked" + "X". A date that has no stored flag reads as false.
        return prefs.getBoolean("water_tracked" + diaryDate, false)
    }

    fun setWaterTracked(diaryDate: String) {
        // Only true is ever written. A flag is cleared only through clearTrackingFlags.
        editor.putBoolean("water_tracked" + diaryDate, true).apply()
    }

    fun isFoodTracked(diaryDate: String): Boolean {
        return prefs.getBoolean("food_tracked" + diaryDate, false)
    }

    fun setFoodTracked(diaryDate: String) {
        editor.putBoolean("food_tracked" + diaryDate, true).apply()
    }

    fun isActivityTracked(diaryDate: String): Boolean {
        return prefs.getBoolean("activity_tracked" + diaryDate, false)
    }

    fun setActivityTracked(diaryDate: String) {
        editor.putBoolean("activity_tracked" + diaryDate, true).apply()
    }

    fun setInAppShareEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_in_app_share_enabled", isEnabled).apply()
    }

    fun isInAppShareEnabled(): Boolean {
        // Sharing counts as enabled until setInAppShareEnabled(false) is stored.
        return prefs.getBoolean("is_in_app_share_enabled", true)
    }

    fun setPopupShownCount(count: Int) {
        editor.putInt("popup_shown_count", count).apply()
    }

    fun getPopupShownCount(): Int {
        // A count that was never stored reads as 1, not 0.
        return prefs.getInt("popup_shown_count", 1)
    }

    fun setPopupShownDate(date: Long) {
        editor.putLong("popup_shown_date", date).apply()
    }

    fun getPopupShownDate(): Long {
        // Returns -1 when no popup date has been stored.
        return prefs.getLong("popup_shown_date", -1)
    }

    companion object {
        /**
         * The lazy delegate defers loading InstanceHolder, and so building the instance, until the
         * first getInstance call.
         */
        private val instance = lazy { InstanceHolder.getInstance() }

        fun getInstance(): InAppSharePreference {
            return instance.value
        }
    }
}
