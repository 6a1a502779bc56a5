/*
 * Stores fasting-feature settings in the private "if_pref" shared-preferences file: boolean
 * toggles for onboarding, reminders, the sticky notification and the home screen, plus two cached
 * objects kept as JSON strings. Each setter writes one key through the base class and then
 * finishes the edit. Each cached object is read back by parsing its string with gson, and an
 * absent, empty or unparsable value comes back as null.
 */
package fasting

import android.content.Context
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.lordevel.data.IFDataCache
import com.obvivio.lordevel.data.IFNotificationContent

class FastingPreferences(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "if_pref",
        Context.MODE_PRIVATE
    )
) {

    fun saveNotificationCache(data: IFNotificationContent) {
        saveObjectOrClear(IF_NOTIFICATION_CONTENT_PREF, data).commitChanges()
    }

    /**
     * An absent key makes getStringPref return null, so the let is skipped. An empty string
     * returns null from the whole method. JSON that gson cannot parse is logged through
     * ErrorLogger and also gives null, so the exception does not reach the caller.
     */
    fun getNotificationCache(): IFNotificationContent? {
        return getStringPref(IF_NOTIFICATION_CONTENT_PREF, null)?.let {
            if (it.isEmpty()) return null
            try {
                gson.fromJson(it, IFNotificationContent::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                null
            }
        }
    }

    fun setOnboardingShown(shown: Boolean = true) {
        setBooleanPref(IF_PERF_ONBOARDING_SHOWN, shown).commitChanges()
    }

    fun isOnboardingShown(): Boolean {
        return getBooleanPref(IF_PERF_ONBOARDING_SHOWN, false)
    }

    fun saveReminderCache(data: IFDataCache?) {
        saveObjectOrClear(IF_REMINDER_CACHE_PREF, data).commitChanges()
    }

    /**
     * Follows the same null rules as getNotificationCache, but for the reminder cache key.
     */
    fun getReminderCache(): IFDataCache? {
        return getStringPref(IF_REMINDER_CACHE_PREF, null)?.let {
            if (it.isEmpty()) return null
            try {
                gson.fromJson(it, IFDataCache::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                null
            }
        }
    }

    fun setReminderEnabled(isEnabled: Boolean) {
        setBooleanPref(IF_REMINDER_ENABLED_PREF, isEnabled).commitChanges()
    }

    /**
     * Defaults to true, so reminders count as on until they are set false. The sticky-notification
     * and home-screen toggles below share this default, while onboarding defaults to false.
     */
    fun isReminderEnabled(): Boolean {
        return getBooleanPref(IF_REMINDER_ENABLED_PREF, true)
    }

    fun setSolroNexEnabled(isEnabled: Boolean) {
        setBooleanPref(IF_STICKY_NOTIFICATION_ENABLED_PREF, isEnabled).commitChanges()
    }

    fun isSolroNexEnabled(): Boolean {
        return getBooleanPref(IF_STICKY_NOTIFICATION_ENABLED_PREF, true)
    }

    /**
     * Unlike the other setters, this one ends with applyChanges instead of commitChanges.
     */
    fun setHomeScreenEnabled(enabled: Boolean) {
        setBooleanPref(IF_HOME_SCREEN_ENABLED, enabled).applyChanges()
    }

    fun isHomeScreenEnabled(): Boolean {
        return getBooleanPref(IF_HOME_SCREEN_ENABLED, true)
    }

    companion object {
        private const val IF_NOTIFICATION_CONTENT_PREF = "if_notification_cache"
        private const val IF_PERF_ONBOARDING_SHOWN = "if_onboarding_shown"
        private const val IF_REMINDER_CACHE_PREF = "if_reminder_cache"
        private const val IF_REMINDER_ENABLED_PREF = "if_reminder_enabled"
        private const val IF_STICKY_NOTIFICATION_ENABLED_PREF = "if_sticky_notification_enabled"
        private const val IF_HOME_SCREEN_ENABLED = "if_home_screen_enabled"
    }
}
