/*
 * Stores app-wide flags and small records in the private "hme_pref" preferences file behind one
 * lazily created shared instance. Most methods are setter and getter pairs over a fixed key in
 * Keys. They read through prefs and write through the editor inherited from BaseSharedPreference.
 * Most writes end with commit, which writes synchronously, or apply, which writes in the
 * background. Getters supply a default when a key was never written, and a few return null or a
 * presence flag so callers can tell an unwritten value from a stored one. Notification ids are
 * kept as a string set, while the beta user config and seen variants are stored as Gson JSON
 * strings.
 */
package com.obvivio.base.persistence

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import app.analytics.persistence.BetaUserConfig

private const val PREF_NAME = "hme_pref"

open class BaseHmePref(
    context: Context
) : BaseSharedPreference(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)) {

    companion object {
        /**
         * The JVM initializes this holder object on its first access, so the single BaseHmePref is
         * built when getInstance first runs, not when the companion loads.
         */
        private object InstanceHolder {
            val instance = BaseHmePref(BaseApplication.AppComponentHolder.getContext())
        }

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * run createInstance once, and both layers hand back the same holder instance.
         */
        private val instanceLazy = lazy { createInstance() }

        @JvmStatic
        fun getInstance(): BaseHmePref = instanceLazy.value

        private fun createInstance(): BaseHmePref {
            return InstanceHolder.instance
        }
    }


    fun setMealPrefSyncEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.KEY_MEAL_PREF_SYNC_ENABLED, enabled).commit()
    }

    /**
     * An unwritten key reads as true, so sync counts as enabled until false has been stored.
     */
    fun isMealPrefSyncEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_MEAL_PREF_SYNC_ENABLED, true)
    }

    fun setLaunchAnimEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.KEY_LAUNCH_ANIM_ENABLED, enabled).commit()
    }

    fun isLaunchAnimEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_LAUNCH_ANIM_ENABLED, true)
    }

    fun setHmeAnalyticsEnabled(isEnabled: Boolean) {
        setBooleanPref(Keys.KEY_HME_ANALYTICS_ENABLED, isEnabled).commitChanges()
    }

    fun isHmeAnalyticsEnabled(): Boolean {
        return getBooleanPref(Keys.KEY_HME_ANALYTICS_ENABLED, true)
    }

    /**
     * apply queues the disk write and returns at once; reads through prefs in the same process see
     * the new value right away.
     */
    fun setApiCacheEnabled(isApiCacheEnabled: Boolean) {
        editor.putBoolean(Keys.KEY_IS_API_CACHE_ENABLED, isApiCacheEnabled).apply()
    }

    fun isApiCacheEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_IS_API_CACHE_ENABLED, true)
    }

    fun isNewrelicEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_NEWRELIC_ENABLED, true)
    }

    fun setFirstElsaLorReminderEligible(eligible: Boolean) {
        editor.putBoolean(Keys.FIRST_FOOD_TRACK_REMINDER_ELIGIBLE, eligible).apply()
    }

    /**
     * Defaults to false, so a user is eligible only after setFirstElsaLorReminderEligible(true)
     * has been stored.
     */
    fun isFirstElsaLorReminderEligible(): Boolean {
        return prefs.getBoolean(Keys.FIRST_FOOD_TRACK_REMINDER_ELIGIBLE, false)
    }

    fun setFirstFoodLogSyncHappened(happened: Boolean) {
        editor.putBoolean(Keys.FIRST_FOOD_LOG_SYNC_HAPPENED, happened).commit()
    }

    fun isFirstFoodLogSyncHappened(): Boolean {
        return prefs.getBoolean(Keys.FIRST_FOOD_LOG_SYNC_HAPPENED, false)
    }

    fun setFirstElsaLorReminderShown(shown: Boolean) {
        editor.putBoolean(Keys.FIRST_FOOD_TRACK_REMINDER_SHOWN, shown).apply()
    }

    fun isFirstElsaLorReminderShown(): Boolean {
        return prefs.getBoolean(Keys.FIRST_FOOD_TRACK_REMINDER_SHOWN, false)
    }

    fun setNfcSupported(enabled: Boolean) {
        editor.putBoolean(Keys.NFC_SUPPORTED, enabled).commit()
    }

    /**
     * Three states: null while the key has never been written, otherwise the stored flag. The
     * false fallback is never returned for a missing key, because contains is checked first.
     */
    fun getNfcSupported(): Boolean? {
        return if (prefs.contains(Keys.NFC_SUPPORTED)) {
            prefs.getBoolean(Keys.NFC_SUPPORTED, false)
        } else {
            null
        }
    }

    /**
     * Reads the string stored under the caller's key and reports whether it contains currentDate,
     * ignoring case; a missing key gives false. For example, a stored value "Run-ABC" with
     * currentDate "abc" matches.
     */
    fun isEventOnDate(
        eventParam: String,
        currentDate: String
    ): Boolean {
        val scheduledDate = prefs.getString(eventParam, null)
        return scheduledDate?.contains(currentDate, true) == true
    }

    /**
     * eventParam is the preference key itself, in the same file as the fixed keys in Keys, so it
     * replaces any value already stored under that name.
     */
    fun saveEventDate(
        eventParam: String,
        currentDate: String
    ) {
        editor.putString(eventParam, currentDate).commit()
    }

    fun setWhatsappConsent(hasGivenConsent: Boolean) {
        editor.putBoolean(Keys.WHATSAPP_CONSENT, hasGivenConsent).apply()
    }

    /**
     * first tells whether a consent value was ever stored, and second is the stored value or
     * false. Never set gives (false, false), and set to false gives (true, false), so a refusal is
     * distinguishable from no answer.
     */
    fun getWhatsappConsent(): Pair<Boolean, Boolean> {
        val isPresent = prefs.contains(Keys.WHATSAPP_CONSENT)
        val hasWhatsappConsent = prefs.getBoolean(Keys.WHATSAPP_CONSENT, false)
        return Pair(isPresent, hasWhatsappConsent)
    }

    fun setPickAndCompressVideoEnabled(isEnabled: Boolean) {
        editor.putBoolean(Keys.PICK_AND_COMPRESS_VIDEO_ENABLED, isEnabled).apply()
    }

    fun isPickAndCompressVideoEnabled(): Boolean {
        return prefs.getBoolean(Keys.PICK_AND_COMPRESS_VIDEO_ENABLED, false)
    }

    /**
     * Each tracker gets its own key; for example, trackerType "water" writes
     * "water_pause_reminder".
     */
    fun setPauseReminder(trackerType: String, date: Long) {
        setLongPref("${trackerType}_${Keys.PAUSE_REMINDER}", date).applyChanges()
    }

    /**
     * Returns -1 when no pause was stored for this tracker.
     */
    fun getPauseReminder(trackerType: String): Long {
        return getLongPref("${trackerType}_${Keys.PAUSE_REMINDER}", -1)
    }

    fun setOldFtTriggerEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.IS_OLD_FT_TRIGGER_ENABLED, enabled).commit()
    }

    fun isOldFtTriggerEnabled(): Boolean {
        return prefs.getBoolean(Keys.IS_OLD_FT_TRIGGER_ENABLED, true)
    }

    /**
     * Records a notification id in a stored string set. Adding an id that is already present
     * leaves the set unchanged, so the count grows only for distinct ids. Any exception while
     * reading or writing is logged rather than passed to the caller.
     */
    fun addNotificationCount(notificationId: Int) {
        try {
            // The set returned by getStringSet must not be modified in place, so it is copied into
            // a new mutable set; when no set is stored, an empty one is started.
            val count = prefs.getStringSet(Keys.NOTIFICATION_COUNT_SET, null)?.toMutableSet() ?: mutableSetOf()
            count.add(notificationId.toString())
            editor.putStringSet(Keys.NOTIFICATION_COUNT_SET, count).commit()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Removes the whole set, so getNotificationCount returns 0 and isNotificationCounted returns
     * false afterwards.
     */
    fun clearNotificationCount() {
        editor.remove(Keys.NOTIFICATION_COUNT_SET).commit()
    }

    fun isNotificationCounted(id: Int): Boolean {
        return prefs.getStringSet(Keys.NOTIFICATION_COUNT_SET, null)?.contains(id.toString()) ?: false
    }

    /**
     * Does nothing when no set is stored; otherwise it rewrites the set, unchanged if the id was
     * not in it.
     */
    fun removeNotificationCount(notificationId: Int) {
        val count = prefs.getStringSet(Keys.NOTIFICATION_COUNT_SET, null)?.toMutableSet()
        count?.run {
            val idString = notificationId.toString()
            if (contains(idString)) {
                remove(idString)
            }
            editor.putStringSet(Keys.NOTIFICATION_COUNT_SET, this.toSet()).commit()
        }
    }

    /**
     * Number of distinct ids stored: adding 5, 5 and 7 gives 2, and the result is 0 when no set
     * exists.
     */
    fun getNotificationCount(): Int {
        return prefs.getStringSet(Keys.NOTIFICATION_COUNT_SET, null)?.size ?: 0
    }

    fun isStoriesEnabled(): Boolean {
        return prefs.getBoolean(Keys.IS_STORIES_ENABLED, true)
    }

    fun setStoriesEnabled(shown: Boolean) {
        editor.putBoolean(Keys.IS_STORIES_ENABLED, shown).commit()
    }

    fun setObSurveyShown(shown: Boolean) {
        editor.putBoolean(Keys.IS_OB_SURVEY_SHOWN, shown).commit()
    }

    fun isObSurveyShown(): Boolean {
        return prefs.getBoolean(Keys.IS_OB_SURVEY_SHOWN, false)
    }

    /**
     * Null removes the key, so getBetaUserConfig then returns null; otherwise the config is saved
     * as Gson JSON. Both paths commit, which writes to disk synchronously, hence the worker-thread
     * marking.
     */
    @WorkerThread
    fun setBetaUserConfig(betaUserConfig: BetaUserConfig?) {
        if (betaUserConfig == null) {
            editor.remove(Keys.KEY_BETA_USER_CONFIG).commit()
        } else {
            val serializedValue = gson.toJson(betaUserConfig)
            editor.putString(Keys.KEY_BETA_USER_CONFIG, serializedValue).commit()
        }
    }

    /**
     * Missing or blank JSON gives null. A parse error is logged and also gives null, while the
     * unreadable string stays stored until setBetaUserConfig overwrites or removes it.
     */
    fun getBetaUserConfig(): BetaUserConfig? {
        val s = prefs.getString(Keys.KEY_BETA_USER_CONFIG, null)
        if (s.isNullOrBlank()) {
            return null
        }

        return try {
            gson.fromJson(s, BetaUserConfig::class.java)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Removes both override keys in one edit and a single commit.
     */
    fun clearObDashboardOverride() {
        editor
                .remove(Keys.OB_DASHBOARD_OVERRIDE_DATA)
                .remove(Keys.OB_DASHBOARD_OVERRIDE_URL)
                .commit()
    }

    /**
     * Saves the set as one JSON array string rather than a native string set, and null removes the
     * key. Like setBetaUserConfig, it commits synchronously.
     */
    @WorkerThread
    fun setRiaHookSeenVariants(variants: Set<String>?) {
        if (variants == null) {
            editor.remove(Keys.RIA_HOOK_SEEN_VARIANTS).commit()
        } else {
            val serializedValue: String = gson.toJson(variants)
            editor.putString(Keys.RIA_HOOK_SEEN_VARIANTS, serializedValue).commit()
        }
    }

    /**
     * Never returns null: missing, blank or unparsable data all give an empty set, the last after
     * logging.
     */
    fun getRiaHookSeenVariants(): Set<String> {
        val s = prefs.getString(Keys.RIA_HOOK_SEEN_VARIANTS, null)
        if (s.isNullOrBlank()) {
            return emptySet()
        }

        return try {
            // The anonymous TypeToken subclass keeps the generic Set<String> type, which erasure
            // would drop from a plain class literal.
            gson.fromJson(s, object : TypeToken<Set<String>>() {}.type)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            emptySet()
        }
    }

    /**
     * Read-modify-write over the whole JSON set: reads the current variants, adds this one and
     * commits the full set back. An already-seen variant rewrites the same content.
     */
    @WorkerThread
    fun addRiaHookSeenVariant(variant: String) {
        val updatedSet = getRiaHookSeenVariants().toMutableSet()
        updatedSet.add(variant)
        setRiaHookSeenVariants(updatedSet)
    }

    fun setAppLaunchAnalyticsEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.KEY_IS_APP_LAUNCH_ANALYTICS_ENABLED, enabled).commit()
    }

    fun isAppLaunchAnalyticsEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_IS_APP_LAUNCH_ANALYTICS_ENABLED, false)
    }

    fun setAppSessionAnalyticsEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.KEY_IS_APP_SESSION_ANALYTICS_ENABLED, enabled).commit()
    }

    fun isAppSessionAnalyticsEnabled(): Boolean {
        return prefs.getBoolean(Keys.KEY_IS_APP_SESSION_ANALYTICS_ENABLED, false)
    }

    fun setDiscoveryHookScreenOnAppLaunch(value: Boolean) {
        editor.putBoolean(Keys.DISCOVERY_HOOK_SCREEN_ON_APP_LAUNCH, value).apply()
    }

    fun isDiscoveryHookScreenOnAppLaunch(): Boolean {
        return prefs.getBoolean(Keys.DISCOVERY_HOOK_SCREEN_ON_APP_LAUNCH, false)
    }

    fun setFromFirstTimeExp(fromFirstTimeExp: Boolean) {
        editor.putBoolean(Keys.FROM_FIRST_TIME_EXP, fromFirstTimeExp).apply()
    }

    fun isFromFirstTimeExp(): Boolean {
        return prefs.getBoolean(Keys.FROM_FIRST_TIME_EXP, false)
    }

    fun setClevertapPushTemplateEnabled(enabled: Boolean) {
        editor.putBoolean(Keys.CLEVERTAP_PUSH_TEMPLATE_ENABLED, enabled).apply()
    }

    fun isClevertapPushTemplateEnabled(): Boolean {
        return prefs.getBoolean(Keys.CLEVERTAP_PUSH_TEMPLATE_ENABLED, true)
    }

    /**
     * Stages the value on the editor and returns this so calls can be chained; this method itself
     * neither commits nor applies.
     */
    fun setLoginSignupClevertapMedium(medium: String?): BaseHmePref {
        editor.putString(Keys.LOGIN_SIGNUP_CLEVERTAP_MEDIUM, medium)
        return this
    }

    fun getLoginSignupClevertapMedium(): String? {
        return prefs.getString(Keys.LOGIN_SIGNUP_CLEVERTAP_MEDIUM, null)
    }

    /**
     * Removes the key and commits at once, unlike the setter.
     */
    fun clearLoginSignupClevertapMedium() {
        editor.remove(Keys.LOGIN_SIGNUP_CLEVERTAP_MEDIUM).commit()
    }

    /**
     * These strings are the keys saved on disk. Changing one makes values saved under the old
     * string unreachable, so they are kept exactly as written.
     */
    private object Keys {
        const val KEY_MEAL_PREF_SYNC_ENABLED = "meal_pref_sync_enabled"
        const val KEY_LAUNCH_ANIM_ENABLED = "is_launch_anim_enabled"
        const val KEY_HME_ANALYTICS_ENABLED = "hme_analytics_enabled"
        const val KEY_IS_API_CACHE_ENABLED = "is_api_cache_enabled"
        const val KEY_NEWRELIC_ENABLED = "newrelic_enabled"
        const val FIRST_FOOD_TRACK_REMINDER_ELIGIBLE = "first_food_track_reminder_eligible"
        const val FIRST_FOOD_LOG_SYNC_HAPPENED = "first_food_log_sync_happened"
        const val FIRST_FOOD_TRACK_REMINDER_SHOWN = "first_food_track_reminder_shown"
        const val NFC_SUPPORTED = "nfc_supported"
        const val WHATSAPP_CONSENT = "whatsapp_consent"
        const val PICK_AND_COMPRESS_VIDEO_ENABLED = "pick_and_compress_video_enabled"
        const val PAUSE_REMINDER = "pause_reminder"
        const val IS_OLD_FT_TRIGGER_ENABLED = "is_old_ft_trigger_enabled"
        const val NOTIFICATION_COUNT_SET = "notification_count_set"
        const val IS_STORIES_ENABLED = "is_stories_enabled"
        const val IS_OB_SURVEY_SHOWN = "is_ob_survey_shown"
        const val KEY_BETA_USER_CONFIG = "beta_user_config"
        const val OB_DASHBOARD_OVERRIDE_DATA = "ob_dashboard_override_data"
        const val OB_DASHBOARD_OVERRIDE_URL = "ob_dashboard_override_url"
        const val RIA_HOOK_SEEN_VARIANTS = "ria_hook_seen_variants"
        const val KEY_IS_APP_LAUNCH_ANALYTICS_ENABLED = "is_app_launch_analytics_enabled"
        const val KEY_IS_APP_SESSION_ANALYTICS_ENABLED = "is_app_session_analytics_enabled"
        const val DISCOVERY_HOOK_SCREEN_ON_APP_LAUNCH = "show_discovery_hook_screen_on_app_launch"
        const val FROM_FIRST_TIME_EXP = "from_first_time_exp"
        const val CLEVERTAP_PUSH_TEMPLATE_ENABLED = "clevertap_push_template_enabled"
        const val LOGIN_SIGNUP_CLEVERTAP_MEDIUM = "login_signup_clvertap_medium"
    }
}
