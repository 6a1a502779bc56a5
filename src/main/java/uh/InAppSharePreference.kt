/*
 * Keeps in-app share state in the private "in_app_share_preference" SharedPreferences file. For
 * each day it holds food, water and activity tracked flags, keyed by a prefix joined to the diary
 * date string. It also holds an on/off switch and the date and count of the last popup. Writes go
 * through apply. One shared instance is exposed through the companion and built on first access
 * from the application context.
 */
package uh

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class InAppSharePreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("in_app_share_preference", Context.MODE_PRIVATE)) {

    fun setFoodTracked(diaryDate: String) {
        // The key is prefix plus date with no separator, so diary date "X" gives "food_trackedX".
        getEditor().putBoolean(KEY_FOOD_TRACKED + diaryDate, true).apply()
    }

    fun setInAppShareEnabled(isEnabled: Boolean) {
        getEditor().putBoolean(KEY_IN_APP_SHARE_ENABLED, isEnabled).apply()
    }

    val popupShownDate: Long
        get() = prefs.getLong(KEY_POP_UP_SHOWN_DATE, -1)

    fun setPopupShownDate(date: Long) {
        getEditor().putLong(KEY_POP_UP_SHOWN_DATE, date).apply()
    }

    fun setPopupShownCount(count: Int) {
        editor.putInt(KEY_POP_UP_SHOWN_COUNT, count).apply()
    }

    val popupShownCount: Int
        get() = prefs.getInt(KEY_POP_UP_SHOWN_COUNT, 1)

    fun setWaterTracked(diaryDate: String) {
        getEditor().putBoolean(KEY_WATER_TRACKED + diaryDate, true).apply()
    }

    fun setActivityTracked(diaryDate: String) {
        getEditor().putBoolean(KEY_ACTIVITY_TRACKED + diaryDate, true).apply()
    }

    fun isFoodTracked(diaryDate: String): Boolean {
        return prefs.getBoolean(KEY_FOOD_TRACKED + diaryDate, false)
    }

    fun isActivityTracked(diaryDate: String): Boolean {
        return prefs.getBoolean(KEY_ACTIVITY_TRACKED + diaryDate, false)
    }

    fun isWaterTracked(diaryDate: String): Boolean {
        return prefs.getBoolean(KEY_WATER_TRACKED + diaryDate, false)
    }

    val isInAppShareEnabled: Boolean
        get() = prefs.getBoolean(KEY_IN_APP_SHARE_ENABLED, true)

    fun clearTrackingFlags() {
        // Removes every key beginning with any of the three tracked prefixes, across all dates;
        // the switch and popup keys are kept. The removals take effect in the single apply after
        // the loop.
        for (prefKey in prefs.all.keys) {
            if (prefKey.startsWith(KEY_ACTIVITY_TRACKED)
                || prefKey.startsWith(KEY_WATER_TRACKED)
                || prefKey.startsWith(KEY_FOOD_TRACKED)) {
                editor.remove(prefKey)
            }
        }

        editor.apply()
    }

    companion object {
        private const val KEY_FOOD_TRACKED: String = "food_tracked"
        private const val KEY_WATER_TRACKED: String = "water_tracked"
        private const val KEY_ACTIVITY_TRACKED: String = "activity_tracked"
        private const val KEY_IN_APP_SHARE_ENABLED = "is_in_app_share_enabled"
        private const val KEY_POP_UP_SHOWN_DATE = "popup_shown_date"
        private const val KEY_POP_UP_SHOWN_COUNT = "popup_shown_count"

        /**
         * The holder object is initialised by the JVM on first access, so the preferences are
         * constructed once, and only when instance is first read.
         */
        private val lazyInstance = lazy { SingletonHolder.instance }

        val instance: InAppSharePreference
            get() = lazyInstance.value
    }

    private object SingletonHolder {

        /**
         * Needs BaseApplication.getContext() to be available by the time instance is first read.
         */
        private val preferences = InAppSharePreference(
            BaseApplication.getContext()
        )

        val instance: InAppSharePreference
            get() = preferences
    }

}
