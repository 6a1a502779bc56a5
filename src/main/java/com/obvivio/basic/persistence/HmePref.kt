/*
 * Stores the app's flags, timestamps, sync tokens, ids and server configs in the preferences kept
 * by BaseHmePref, each under a fixed key with a default used when the key is missing. Most members
 * are getter and setter pairs that write through the shared editor, either with apply, which
 * writes in the background, or with commit, which blocks and returns whether the write succeeded.
 * Structured values such as user preferences, location, lists and configs are stored as Gson JSON
 * text, and the user location is also held in an in-memory cache kept in step by
 * setUserLocationData, onClear and onRemove. A few setters only stage edits and return this, so
 * calls can be chained before persist or the base's apply and commit helpers write them. The
 * single instance is built lazily from the application object and reached through getInstance or
 * instance.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.text.format.DateUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.freshchat.FreshchatConfigSetting
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.locale.UserLocaleData
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.models.MealTrackingConfig
import com.obvivio.basic.rest.CGMConfig
import com.obvivio.basic.utils.CalendarUtils
import dashboard.ObDashboardOverrideData
import app.ui.events.RefreshEvent
import json.GsonProvider
import app.onboarding.model.UserPreferences

/**
 * Preferences that offer type-safe functions used especially for the app based context
 */
class HmePref private constructor(context: Context) : BaseHmePref(context) {

    // Cache for lazy parsing of user location data to avoid repeated Gson overhead
    private var cachedUserLocation: UserLocaleData? = null

    /** Writes out the edits still pending in the editor. */
    fun persist() {
        // Writes everything staged on the shared editor. Setters that stage without writing, such
        // as setObDashboardOverrideData and setObDashboardOverrideLastApiCalled, depend on this: a
        // caller can chain them and then call persist() once, and both edits are written in one
        // apply.
        editor.apply()
    }

    override fun onClear() {
        super.onClear()
        // The cache has to be dropped after the base clears the store; otherwise userLocationData
        // would keep returning the old object from memory even though its JSON is gone.
        cachedUserLocation = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        // Also clear from cache if this key is removed via standard remove method
        if (key == "user_location_detail") {
            cachedUserLocation = null
        }
    }

    /**
     * Defaults to "0" when no token was ever saved; the elvis also covers a null that
     * setAppActionsSyncToken may have stored.
     */
    val appActionsSyncToken: String
        get() = prefs.getString("app_actions_sync_token", "0") ?: "0"

    /**
     * -1 means updateAppActionsSyncTimestamp has never run, since any real stamp is a positive
     * wall-clock millisecond value.
     */
    val appActionsSyncTimestamp: Long
        get() = prefs.getLong("app_actions_sync_timestamp", -1)

    /**
     * Defaults to true, so reminders count as configured until setReminderConfig(false) is called.
     */
    val isReminderConfig: Boolean
        get() = prefs.getBoolean("reminder_config", true)

    fun setReminderConfig(isEnabled: Boolean) {
        // commit blocks until the value is written; its success flag is dropped here.
        editor.putBoolean("reminder_config", isEnabled).commit()
    }

    fun setUserPrefEnabled(isEnabled: Boolean) {
        this.editor.putBoolean("user_pref_enabled", isEnabled).apply()
    }

    val isUserPrefEnabled: Boolean
        get() = prefs.getBoolean("user_pref_enabled", true)

    /** Whether location lookups may not fall back to the device's last known location. */
    fun isLastKnownLocationDisabled(): Boolean = prefs.getBoolean("last_known_location_disabled", false)

    fun setAppActionsSyncToken(syncToken: String?) {
        editor.putString("app_actions_sync_token", syncToken).apply()
    }

    fun updateAppActionsSyncTimestamp() {
        // Stamps the current wall-clock time in milliseconds, which appActionsSyncTimestamp reads
        // back.
        this.editor.putLong(
            "app_actions_sync_timestamp",
            System.currentTimeMillis(),
        ).apply()
    }

    val userPrefOptions: UserPreferences?
        get() {
            val prefOptionJson = prefs.getString("user_pref_options", null)
            // A missing key returns null without calling Gson. Malformed JSON is not caught here,
            // unlike mealTrackingConfig, so a parse exception reaches the caller.
            return if (prefOptionJson == null) {
                null
            } else {
                gson.fromJson(prefOptionJson, UserPreferences::class.java)
            }
        }

    val isPremiumAssistantEnabled: Boolean
        get() = prefs.getBoolean("is_premium_assistant_enabled", false)

    fun savePremiumAssistantEnabled(isPremiumAssistantEnabled: Boolean): Boolean {
        // Returns commit's result, so the caller learns whether the write reached storage.
        return this.editor.putBoolean("is_premium_assistant_enabled", isPremiumAssistantEnabled).commit()
    }

    fun setUserPrefOptions(userPreferences: UserPreferences?) {
        // Passing null removes the key, after which hasUserPrefOptions is false and
        // userPrefOptions returns null.
        if (userPreferences == null) {
            editor.remove("user_pref_options").apply()
        } else {
            val json = gson.toJson(userPreferences)
            // Stored as Gson JSON so userPrefOptions can rebuild the same UserPreferences type.
            editor.putString("user_pref_options", json).apply()
        }
    }

    val hasUserPrefOptions: Boolean
        get() = prefs.getString("user_pref_options", null) != null

    fun setNewZenroVia(newZenroVia: Boolean) {
        // The stored key is "new_coach_tab"; isNewZenroVia reads the same key, so both must change
        // together.
        editor.putBoolean("new_coach_tab", newZenroVia).apply()
    }

    val isNewZenroVia: Boolean
        get() = prefs.getBoolean("new_coach_tab", false)

    fun setUserDashboardSegment(userSegment: String?) {
        // commit blocks until written; a null segment removes the key under the SharedPreferences
        // contract, and userDashboardSegment then returns null.
        editor.putString("user_dashboard_segment", userSegment).commit()
    }

    val userDashboardSegment: String?
        get() = prefs.getString("user_dashboard_segment", null)

    /**
     * Last plan that was viewed.
     * @param planDisplayName Plan display name.
     */
    fun setLastPlanViewed(planDisplayName: String) {
        editor.putString("last_plan_viewed", planDisplayName).apply()
    }

    /**
     * Last plan that was viewed.
     * @return Plan display name.
     */
    val lastPlanViewed: String?
        get() = prefs.getString("last_plan_viewed", null)

    fun setWelriNexV2(welriNexV2: Boolean) {
        // Stored under "coach_profile_v2", the same key isWelriNexV2 reads.
        editor.putBoolean("coach_profile_v2", welriNexV2).apply()
    }

    val isWelriNexV2: Boolean
        get() = prefs.getBoolean("coach_profile_v2", false)

    val skuCountryCode: String?
        get() = getStringPref("sku_country_code", null)

    fun setSkuCountryCode(priceCurrencyCode: String?) {
        // Goes through the base helpers: setStringPref stages the value and applyChanges writes
        // it.
        setStringPref("sku_country_code", priceCurrencyCode).applyChanges()
    }

    fun setAppsFlyerDataSent(isSent: Boolean) {
        setBooleanPref("is_apps_flyer_data_sent", isSent).applyChanges()
    }

    fun isAppsFlyerDataSent(): Boolean {
        // False until setAppsFlyerDataSent(true) is called.
        return getBooleanPref("is_apps_flyer_data_sent", false)
    }

    fun setAppsFlyerUid(uid: String) {
        setStringPref("apps_flyer_uid", uid).applyChanges()
    }

    val appsFlyerUid: String
        get() = getStringPref("apps_flyer_uid", "") ?: ""

    fun setAppsFlyerUploadEnabled(isAppsFlyerUploadEnabled: Boolean) {
        // Written with commit, so the call blocks until the flag is stored;
        // isAppsFlyerUploadEnabled defaults to true.
        editor.putBoolean("is_apps_flyer_upload_enabled", isAppsFlyerUploadEnabled).commit()
    }

    fun isAppsFlyerUploadEnabled(): Boolean {
        return prefs.getBoolean("is_apps_flyer_upload_enabled", true)
    }

    fun setPremiereTagRemoverEnabled(isEnabled: Boolean) {
        editor.putBoolean("premiere_tag_remover_enabled", isEnabled).apply()
    }

    fun isPremiereTagRemoverEnabled(): Boolean {
        return prefs.getBoolean("premiere_tag_remover_enabled", true)
    }

    fun getCardUiSwitchTime(): Long {
        return prefs.getLong("card_ui_switch_time", 0L)
    }

    fun shouldShowReminder(): Boolean {
        return prefs.getBoolean("should_show_reminder", false)
    }

    fun setShouldShowReminder(isReminderShow: Boolean) {
        editor.putBoolean("should_show_reminder", isReminderShow).apply()
    }

    /** Whether the day's food card shows calories tracked (the card clears it on a day with none). */
    fun setCaloriesTracked(isTracked: Boolean) {
        editor.putBoolean("calories_tracked", isTracked).apply()
    }

    fun hasRemainingObjects(): Boolean {
        return prefs.getBoolean("remaining_objects", false)
    }

    fun setRemainingObjects(hasRemainingObjects: Boolean) {
        editor.putBoolean("remaining_objects", hasRemainingObjects).apply()
    }

    /** The meeting id of the user's booked consultation call; null when none is stored. */
    fun getConsultationMeetingId(): String? {
        return prefs.getString("consultation_meeting_id", null)
    }

    /** Marks whether the user is already on the highest plan of the plan list. */
    fun setOnHighestPlan(isOnHighestPlan: Boolean) {
        editor.putBoolean("is_on_highest_plan", isOnHighestPlan).apply()
    }

    /** The id of the user's current subscription; null when none is stored. */
    fun getSubscriptionId(): String? {
        return prefs.getString("subscription_id", null)
    }

    fun isIfUserCameFromSignup(): Boolean {
        return prefs.getBoolean("if_user_came_from_signup", false)
    }

    fun setServerTime(serverTime: Long) {
        // Written synchronously with commit; clearServerTimes removes it again.
        editor.putLong("server_time", serverTime).commit()
    }

    fun getServerTime(): Long {
        // -1 when never set or after clearServerTimes has removed the key.
        return prefs.getLong("server_time", -1L)
    }

    // Time taken by the last server API call, in milliseconds
    fun setServerApiElapsedTime(timeInMilli: Long) {
        // The key spelling must stay the same here, in getServerApiElapsedTime and in
        // clearServerTimes, or the value would be stored and read under different keys.
        this.editor.putLong("server_api_ellapsed_time", timeInMilli).commit()
    }

    fun getServerApiElapsedTime(): Long {
        return prefs.getLong("server_api_ellapsed_time", -1L)
    }

    fun saveIfUserCameFromSignup(ifUserDidSignUp: Boolean): Boolean {
        // Returns commit's success flag; isIfUserCameFromSignup reads the same key with a default
        // of false.
        return editor.putBoolean("if_user_came_from_signup", ifUserDidSignUp).commit()
    }

    fun markUrlCached(url: String) {
        // The url is appended straight to the prefix with no separator, so each url gets its own
        // boolean key, which isUrlCached builds the same way.
        editor.putBoolean("is_url_cached" + url, true).apply()
    }

    fun isUrlCached(url: String): Boolean {
        return prefs.getBoolean("is_url_cached" + url, false)
    }

    fun setUserLocationProvidedByUser(isProvideLocationManually: Boolean) {
        // Written with commit; isUserLocationProvidedByUser reads it with a default of false.
        editor.putBoolean("is_user_location_provided_by_user", isProvideLocationManually).commit()
    }

    val isUserLocationProvidedByUser: Boolean
        get() = prefs.getBoolean(
            "is_user_location_provided_by_user",
            false,
        )

    /** Whether the user has chosen the DIY app; buying a plan again clears it. */
    var hasChosenDiyApp: Boolean
        get() = prefs.getBoolean("has_chosen_diy_app", false)
        set(value) {
            editor.putBoolean("has_chosen_diy_app", value).apply()
        }

    /** Whether the location permission is asked on the registration screen. */
    fun shouldAskLocationOnRegistration(): Boolean =
        prefs.getBoolean("should_ask_location_on_registration", false)

    fun isEvenIdUserFlagSet(): Boolean = prefs.getBoolean("is_even_id_user_flag_set", false)

    /**
     * Only ever writes true here, so once set, isEvenIdUserFlagSet stays true until the store is
     * cleared.
     */
    fun setEvenIdUserFlag() {
        editor.putBoolean("is_even_id_user_flag_set", true).apply()
    }

    fun setLocationSentToFreshchat(isLocationSentToFreshchat: Boolean) {
        editor.putBoolean(
            "has_user_location_sent_to_freshchat",
            isLocationSentToFreshchat,
        ).apply()
    }

    fun hasUserLocationSentToFreshchat(): Boolean {
        return prefs.getBoolean(
            "has_user_location_sent_to_freshchat",
            false,
        )
    }

    fun setCentralizedMessagingSystemEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_centralized_messaging_system_enabled", isEnabled)
            .apply()
    }

    fun isCentralizedMessagingSystemEnabled(): Boolean {
        return prefs.getBoolean(
            "is_centralized_messaging_system_enabled",
            true,
        )
    }

    fun setObPhNoAbTestDone() {
        // Writes true under the same key isObPhNoAbTestEnabled reads, so marking the test done is
        // what turns that getter true.
        editor.putBoolean("ob_ph_no_ab_test", true).commit()
    }

    val isObPhNoAbTestEnabled: Boolean
        get() = prefs.getBoolean("ob_ph_no_ab_test", false)

    val isObLocationPermissionEnabled: Boolean
        get() = prefs.getBoolean(
            "ob_location_permission_enabled",
            true,
        )

    /**
     * Saves the last tracked meal type along with the time it was saved.
     */
    fun saveFoodsTrackedForMealType(lastTrackedMealTypeChar: String) {
        try {
            // Both values go through one editor chain and a single apply, so the meal type and its
            // saved time are stored together. If anything throws, nothing from the chain is
            // applied and the error goes to CrashReporter.
            editor.putString(
                "foods_tracked_for_meal_type",
                lastTrackedMealTypeChar,
            ).putLong(
                "foods_tracked_for_meal_saved_time",
                System.currentTimeMillis(),
            ).apply()
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    /**
     * Last tracked meal type, or null if none was saved.
     */
    val foodsTrackedForMealType: String?
        get() = prefs.getString(
            "foods_tracked_for_meal_type",
            null,
        )

    /**
     * this function to check time stamp saved when user track the meal is expired or not.
     */
    private val isFoodTrackedTimeExpired: Boolean
        get() {
            // 0 is the default for a missing key and means no meal type was ever saved.
            val mealSavedInMiliSec = prefs.getLong(
                "foods_tracked_for_meal_saved_time",
                0,
            )
            // A missing time counts as expired, so clearFoodsTrackedForMealType clears in that
            // case; otherwise CalendarUtils.isDateInPast decides from the current time and the
            // saved time.
            return if (mealSavedInMiliSec == 0L) {
                true
            } else {
                CalendarUtils.isDateInPast(
                    System.currentTimeMillis(),
                    mealSavedInMiliSec,
                )
            }
        }

    /**
     * Clears the tracked meal type once its saved time has expired.
     */
    fun clearFoodsTrackedForMealType() {
        if (isFoodTrackedTimeExpired) {
            // Writes an empty string instead of removing the key, so foodsTrackedForMealType
            // returns "" rather than null after a clear; the saved time is left unchanged.
            editor.putString("foods_tracked_for_meal_type", "").apply()
        }
    }

    fun isAssistantShowcaseShown(): Boolean = prefs.getBoolean("assistant_showcase_shown", false)

    fun isReferralCreditsReminderShown(): Boolean = prefs.getBoolean("referral_credits_reminder_shown", false)

    fun isPostSignupLoaderNeeded(): Boolean = prefs.getBoolean("post_signup_loader_needed", false)

    val isAttributionEnabled: Boolean
        get() = prefs.getBoolean("is_attribution_enabled", true)

    /** Counts dashboard opens and stamps the latest one. */
    fun onDashboardOpened() {
        // Read, add one, write: a stored count of 4 becomes 5, and a missing key starts from 0 and
        // becomes 1. The count and the time of the latest open are applied together.
        editor.putInt("dashboard_open_count", prefs.getInt("dashboard_open_count", 0) + 1)
            .putLong("dashboard_last_opened_at", System.currentTimeMillis())
            .apply()
    }

    /** Whether a dashboard popup card was already shown on the current calendar day. */
    fun isDashboardPopupShownToday(): Boolean {
        val lastShown = prefs.getLong("dashboard_popup_shown_at", 0L)
        // 0 means never shown and short-circuits to false. Otherwise DateUtils.isToday compares
        // the stamp with today's date in the device's current time zone.
        return lastShown > 0L && DateUtils.isToday(lastShown)
    }

    fun setDashboardPopupShown() {
        editor.putLong("dashboard_popup_shown_at", System.currentTimeMillis()).apply()
    }

    /**
     * Whether the dashboard splash was shown within the minimum interval.
     */
    fun isDashboardSplashDue(): Boolean {
        // Passes the current wall-clock time to isDashboardSplashDueAt.
        return isDashboardSplashDueAt(System.currentTimeMillis())
    }

    fun isDashboardSplashDueAt(currentTime: Long): Boolean {
        val isPopupControllerEnabled = isPopupControllerEnabled
        // The window length depends on isPopupControllerEnabled: 7,200,000 ms when it is on,
        // 300,000 ms when it is off.
        val dashboardSplashTimeDiff: Long = if (isPopupControllerEnabled) {
            // 2 Hours
            7200000L
        } else {
            // 5 Mins
            300000L
        }

        val lastShown = prefs.getLong(
            "dashboard_splash_shown_timestamp",
            0,
        )
        // True while the time since the last splash is below the window. Example: lastShown
        // 1,000,000 and currentTime 1,200,000 give 200,000, which is below both 300,000 and
        // 7,200,000, so the result is true. A missing stamp gives lastShown 0, so the difference
        // equals the full clock time and the result is false. A currentTime earlier than lastShown
        // gives a negative difference, which is also true.
        return currentTime - lastShown < dashboardSplashTimeDiff
    }

    fun updateDashboardSplashTimestamp() {
        // Stamps the current time; setDashboardSplashShownTimestamp commits, so the call blocks
        // until the stamp is written.
        setDashboardSplashShownTimestamp(System.currentTimeMillis())
    }

    /**
     * Stores the time at which the dashboard splash was shown.
     */
    fun setDashboardSplashShownTimestamp(time: Long) {
        this.editor.putLong("dashboard_splash_shown_timestamp", time)
            .commit()
    }

    fun setUserLocationData(localeData: UserLocaleData) {
        // The cache is set before the write, so userLocationData returns this object immediately
        // without parsing the JSON back.
        this.cachedUserLocation = localeData
        this.editor.putString(
            "user_location_detail",
            GsonProvider.getGson().toJson(localeData),
        ).commit()
        // Published only after commit has returned, so listeners that read userLocationData again
        // see the new location.
        RefreshEvent().publish()
    }

    fun saveUserLocation(userLocalePostData: UserLocalePostData, currencyInfo: CurrencyInfo) {
        // Combines the posted locale data with the currency info and stores it through the same
        // path, which updates the cache, commits the write and publishes the event.
        setUserLocationData(UserLocaleData(userLocalePostData, currencyInfo))
    }

    val userLocationData: UserLocaleData?
        get() {
            return try {
                // On a cache hit no Gson work is done. On a miss the stored JSON is parsed and
                // cached; a missing key yields empty text, for which Gson returns null, so the
                // cache stays null and the next call reads again. Malformed JSON is logged and
                // gives null without touching the cache.
                cachedUserLocation ?: run {
                    val json = prefs
                        .getString("user_location_detail", "")
                    val data = GsonProvider.getGson().fromJson(json, UserLocaleData::class.java)
                    cachedUserLocation = data
                    data
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }

    fun getUserBudgetLastSyncToken(): Long {
        return prefs.getLong("user_budget_last_sync_token", 0)
    }

    fun setUserBudgetLastSyncToken(syncToken: Long) {
        editor.putLong("user_budget_last_sync_token", syncToken).apply()
    }

    fun setUserBudgetActivityTypes(activityTypes: List<Int?>?) {
        if (activityTypes == null) {
            // Storing null through putString is the same as removing the key, so
            // getUserBudgetDbActivityTypesOnlyForDay returns an empty list afterwards.
            editor.putString("user_budget_db_activity_types_only_for_day", null)
                .commit()
            return
        }

        editor.putString(
            "user_budget_db_activity_types_only_for_day",
            GsonProvider.getGson().toJson(
                activityTypes,
            ),
        ).commit()
    }

    fun getUserBudgetDbActivityTypesOnlyForDay(): List<Int> {
        val activityTypesJson = prefs
            .getString("user_budget_db_activity_types_only_for_day", null)
        // Null or empty text gives an empty list. Otherwise the TypeToken keeps the element type
        // so Gson rebuilds a List<Int>; a parse failure is not caught here.
        if (activityTypesJson != null && activityTypesJson.isNotEmpty()) {
            val gsonActivityTypes: List<Int> = GsonProvider.getGson().fromJson<List<Int>>(
                activityTypesJson,
                object :
                    TypeToken<List<Int>>() {}.getType(),
            )
            return gsonActivityTypes
        }

        return emptyList()
    }

    fun setLastLocation(location: Location) {
        // Latitude is stored under "last_location" and longitude under "last_longitude". Both are
        // staged and then written by one commit, so the pair is stored together.
        editor.putString("last_location", location.latitude.toString())
        editor.putString("last_longitude", location.longitude.toString())
        editor.commit()
    }

    fun getLastLocation(): Location? {
        val latString = prefs.getString("last_location", "")
        val longString = prefs.getString("last_longitude", "")

        // Both strings must be non-empty, otherwise the result is null. Text that does not parse
        // as a number becomes 0.0: "12.5" gives 12.5, while "x" gives 0.0.
        return if (!TextUtils.isEmpty(latString) && !TextUtils.isEmpty(longString)) {
            val location = Location("")
            location.latitude = latString?.toDoubleOrNull() ?: 0.0
            location.longitude = longString?.toDoubleOrNull() ?: 0.0
            location
        } else {
            null
        }
    }

    var isLocationUpdateEnabled: Boolean
        get() = prefs.getBoolean("is_location_update_enabled", true)
        set(isLocationUpdateEnabled) {
            // Written with commit; the getter defaults to true, so location updates count as
            // enabled until this is set to false.
            editor.putBoolean(
                "is_location_update_enabled",
                isLocationUpdateEnabled,
            ).commit()
        }

    /** True once the onboarding API has answered. */
    var isOnboardingApiReceived: Boolean
        get() = prefs.getBoolean("onboarding_api_received", false)
        set(received) {
            editor.putBoolean("onboarding_api_received", received).apply()
        }

    var isUnifiedCoachChatEnabled: Boolean
        get() = prefs.getBoolean("get_unified_coach_chat", false)
        set(getUnifiedCoachChat) {
            editor.putBoolean("get_unified_coach_chat", getUnifiedCoachChat).apply()
        }

    val mealTrackingConfig: MealTrackingConfig?
        get() {
            val config = prefs
                .getString("meal_tracking_config", null)
            try {
                // A missing key passes null to Gson, which returns null. A parse error is logged
                // to CrashReporter and also ends in null.
                return gson.fromJson(
                    config,
                    MealTrackingConfig::class.java,
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
            return null
        }

    fun setMealTrackingConfig(mealTrackingConfig: MealTrackingConfig?) {
        // A null config stores null, which removes the key under the SharedPreferences contract,
        // so the getter then returns null.
        val configJson = if (mealTrackingConfig != null) {
            gson.toJson(mealTrackingConfig)
        } else {
            null
        }
        this.editor.putString("meal_tracking_config", configJson).apply()
    }

    fun setMealTrackingBlockFeature(mealTrackingBlockFeature: Boolean) {
        this.editor.putBoolean(
            "meal_tracking_block_feature",
            mealTrackingBlockFeature,
        ).apply()
    }

    val isMealTrackingBlockFeature: Boolean
        get() = this.prefs.getBoolean(
            "meal_tracking_block_feature",
            true,
        )

    fun setGoogleFitSleepEnabled(isGoogleFitSleepEnabled: Boolean) {
        this.editor.putBoolean(
            "google_fit_sleep_enabled",
            isGoogleFitSleepEnabled,
        ).commit()
    }

    fun setSkuCountryCheckEnabled(isCountryAvailable: Boolean) {
        // Goes through the base helpers; isSkuCountryCheckEnabled defaults to true.
        setBooleanPref("sku_country_check_enabled", isCountryAvailable).applyChanges()
    }

    val isSkuCountryCheckEnabled: Boolean
        get() = getBooleanPref("sku_country_check_enabled", true)

    var freshchatConfig: FreshchatConfigSetting?
        get() {
            val config = prefs
                .getString("freshchat_config", null)

            // Null or blank text returns null before any parsing. Any Throwable from Gson is
            // logged and also gives null.
            if (config.isNullOrBlank()) {
                return null
            }

            return try {
                GsonProvider.getGson().fromJson(
                    config,
                    FreshchatConfigSetting::class.java,
                )
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                null
            }
        }
        set(freshChatConfig) {
            // Null removes the key. Otherwise the config is stored as Gson JSON. Both branches
            // commit synchronously.
            if (freshChatConfig == null) {
                editor.remove("freshchat_config").commit()
            } else {
                val configJson = GsonProvider.getGson().toJson(freshChatConfig)
                editor.putString("freshchat_config", configJson).commit()
            }
        }

    val measuresPref: List<String>
        get() {
            val measuresJson = prefs.getString("measures_pref", null)
            // Blank or missing text gives an empty list. A parse failure is not caught here,
            // unlike freshchatConfig.
            if (measuresJson.isNullOrBlank()) {
                return emptyList()
            }
            val measures = GsonProvider.getGson().fromJson<List<String>>(
                measuresJson,
                object :
                    TypeToken<List<String>>() {}.getType(),
            )
            return measures
        }

    fun setMeasuresPref(measures: List<String>): HmePref {
        // Already committed when it returns; returning this only allows further calls to be
        // chained.
        editor.putString("measures_pref", GsonProvider.getGson().toJson(measures))
            .commit()
        return this
    }

    /**
     * True whenever the key exists, even when the stored list is empty ("[]"), whereas
     * measuresPref would return an empty list in that case.
     */
    fun hasMeasuresPref(): Boolean = prefs.contains("measures_pref")

    fun getPartnerAppData(): String? {
        return prefs.getString("partner_app_data", null)
    }

    fun setPartnerAppData(partnerAppData: String?) {
        editor.putString("partner_app_data", partnerAppData).commit()
    }

    /**
     * Besides its own use, this flag chooses the splash window in isDashboardSplashDueAt; it
     * defaults to true, which selects the longer window.
     */
    val isPopupControllerEnabled: Boolean
        get() = prefs.getBoolean("is_popup_controller_enabled", true)

    fun setPopupControllerEnabled(isPopupControllerEnabled: Boolean) {
        editor.putBoolean(
            "is_popup_controller_enabled",
            isPopupControllerEnabled,
        ).apply()
    }

    val isDortarixIdleLaunchEnabled: Boolean
        get() = prefs.getBoolean("is_dortarix_idle_launch_enabled", true)

    fun setDortarixIdleLaunchEnabled(isDortarixIdleLaunchEnabled: Boolean) {
        editor.putBoolean(
            "is_dortarix_idle_launch_enabled",
            isDortarixIdleLaunchEnabled,
        ).commit()
    }

    val isObUrlLoginFlag: Boolean
        get() = prefs.getBoolean("ob_url_login_flag", false)

    fun setObUrlLoginFlag(isLogin: Boolean) {
        editor.putBoolean("ob_url_login_flag", isLogin).apply()
    }

    /**
     * Resets the ob url login flag.
     */
    fun clearObUrlLoginFlag() {
        // Same as setObUrlLoginFlag(false), written with apply.
        setObUrlLoginFlag(false)
    }

    /**
     * Whether the ob done API call is still pending.
     */
    var isObDoneApiPending: Boolean
        get() = prefs.getBoolean("ob_done_api_pending", false)
        set(isPending) {
            // Written with apply; the getter defaults to false, so nothing counts as pending until
            // this is set.
            editor.putBoolean("ob_done_api_pending", isPending).apply()
        }

    val isTroubleshootRestartCrashEnabled: Boolean
        get() = prefs.getBoolean("is_troubleshoot_restart_crash_enabled", false)

    fun setTroubleshootRestartCrashEnabled(troubleshootRestartCrashEnabled: Boolean) {
        editor.putBoolean(
            "is_troubleshoot_restart_crash_enabled",
            troubleshootRestartCrashEnabled,
        ).commit()
    }

    var isVacationScreenFlowEnabled: Boolean
        get() = prefs.getBoolean("is_vacation_screen_flow_enabled", true)
        set(enabled) {
            editor.putBoolean("is_vacation_screen_flow_enabled", enabled).apply()
        }

    var isMedicalConditionRemovalEnabled: Boolean
        get() = prefs.getBoolean("medical_condition_removal_enabled", true)
        set(medicalConditionRemovalEnabled) {
            editor.putBoolean(
                "medical_condition_removal_enabled",
                medicalConditionRemovalEnabled,
            ).apply()
        }

    var isFoodMultiTrackingEnabled: Boolean
        get() = prefs.getBoolean("is_food_multi_tracking_enabled", true)
        set(isEnabled) {
            editor.putBoolean("is_food_multi_tracking_enabled", isEnabled).apply()
        }

    var isFoodMultiTrackBackpressDialogEnabled: Boolean
        get() = prefs.getBoolean(
            "is_food_multi_track_backpress_dialog_enabled",
            true,
        )
        set(isEnabled) {
            editor.putBoolean(
                "is_food_multi_track_backpress_dialog_enabled",
                isEnabled,
            ).apply()
        }

    var isWebviewJsEnabled: Boolean
        get() = prefs.getBoolean("webview_js_enabled", true)
        set(enabled) {
            // The webview flags default to true and are written with commit, so each setter blocks
            // until its value is stored.
            editor.putBoolean("webview_js_enabled", enabled).commit()
        }

    var isWebviewJsInterfaceEnabled: Boolean
        get() = prefs.getBoolean("webview_js_interface_enabled", true)
        set(enabled) {
            editor.putBoolean("webview_js_interface_enabled", enabled).commit()
        }

    var isWebviewDownloadEnabled: Boolean
        get() = prefs.getBoolean("webview_download_enabled", true)
        set(enabled) {
            editor.putBoolean("webview_download_enabled", enabled).commit()
        }

    val isSamsungHealthEnabled: Boolean
        get() = prefs.getBoolean("samsung_health_enabled", true)

    fun setSamsungHealthEnabled(isEnabled: Boolean): Boolean {
        // Returns commit's success flag.
        return this.editor.putBoolean("samsung_health_enabled", isEnabled).commit()
    }

    var supportedMinVersion: Int
        get() = prefs.getInt(
            "supported_min_version",
            639,
        )
        set(supportedMinVersion) {
            this.editor.putInt("supported_min_version", supportedMinVersion).commit()
        }

    fun setFoodSearchCtapAnalyticsEnabled(isEnabled: Boolean) {
        editor.putBoolean("food_search_ctap_analytics_enabled", isEnabled).apply()
    }

    var isFoodSearchBackendAnalyticsEnabled: Boolean
        get() = prefs.getBoolean(
            "food_search_backend_analytics_enabled",
            false,
        )
        set(isEnabled) {
            editor.putBoolean(
                "food_search_backend_analytics_enabled",
                isEnabled,
            ).apply()
        }

    var isReminderV2Enabled: Boolean
        get() = this.prefs.getBoolean("is_reminder_v2_enabled", true)
        set(isEnabled) {
            this.editor.putBoolean("is_reminder_v2_enabled", isEnabled).apply()
        }

    var isFaRefreshConfigEnabled: Boolean
        get() = this.prefs.getBoolean("fa_refresh_config_enabled", true)
        set(enabled) {
            this.editor.putBoolean("fa_refresh_config_enabled", enabled).commit()
        }

    var faRefreshFrequency: Long
        get() = this.prefs.getLong(
            "fa_refresh_frequency",
            600000L,
        )
        set(frequencyInMs) {
            this.editor.putLong("fa_refresh_frequency", frequencyInMs).commit()
        }

    var isReminderOnDashboardShown: Boolean
        get() = this.prefs.getBoolean("is_reminder_on_dashboard_shown", false)
        set(isShown) {
            this.editor.putBoolean("is_reminder_on_dashboard_shown", isShown).apply()
        }

    fun setTrackerSummaryLastSyncedAvailable(isTrackerSummaryLastSyncedAvailable: Boolean) {
        this.editor.putBoolean(
            "tracker_summary_last_synced_available",
            isTrackerSummaryLastSyncedAvailable,
        ).apply()
    }

    val isTrackerSummaryLastSyncedAvailable: Boolean
        get() {
            return this.prefs
                .getBoolean("tracker_summary_last_synced_available", true)
        }

    fun setMeTabPointsLastSyncedAvailable(isMeTabPointsLastSyncedAvailable: Boolean) {
        this.editor.putBoolean(
            "me_tab_points_last_synced_available",
            isMeTabPointsLastSyncedAvailable,
        ).apply()
    }

    val isMeTabPointsLastSyncedAvailable: Boolean
        get() {
            return this.prefs
                .getBoolean("me_tab_points_last_synced_available", true)
        }

    fun canPurchaseLorneVik(): Boolean {
        // Inverts the stored flag. By default nothing is stored, the read gives false, and
        // purchase is allowed; after setNoMoreLorneVikAvailableForPurchase(true) this returns
        // false.
        return !this.prefs.getBoolean(
            "no_more_diy_plan_available_for_purchase",
            false,
        )
    }

    fun setNoMoreLorneVikAvailableForPurchase(value: Boolean) {
        editor.putBoolean(
            "no_more_diy_plan_available_for_purchase",
            value,
        ).apply()
    }

    var isConfigApiV2Enabled: Boolean
        get() = this.prefs.getBoolean("is_config_api_v2_enabled", true)
        set(enabled) {
            this.editor.putBoolean("is_config_api_v2_enabled", enabled).commit()
        }

    fun setSpWebviewEnabled(isEnabled: Boolean) {
        this.editor.putBoolean("is_sp_webview_enabled", isEnabled).apply()
    }

    fun setMeTabHideEnabled(isMeTabHideEnabled: Boolean) {
        editor.putBoolean("is_me_tab_hide_enabled", isMeTabHideEnabled).commit()
    }

    fun isMeTabHideEnabled(): Boolean {
        // Defaults to true, so the tab counts as hidden until false is stored.
        return prefs.getBoolean("is_me_tab_hide_enabled", true)
    }

    val isNewInAppYoutubePlayerEnabled: Boolean
        get() = prefs.getBoolean("new_in_app_youtube_player_enabled", false)

    fun setNewInAppYoutubePlayerEnabled(override: Boolean) {
        this.editor.putBoolean(
            "new_in_app_youtube_player_enabled",
            override,
        ).commit()
    }

    fun setObDashboardBackpressDialogEnabled(enabled: Boolean) {
        editor.putBoolean(
            "ob_dashboard_backpress_dialog_enabled",
            enabled,
        ).apply()
    }

    val isDynamicRiaCardForCp: Boolean
        get() = prefs.getBoolean("dynamic_ria_card_for_cp", true)

    fun setDynamicRiaCardForCp(isDynamicRiaCardForCpEnabled: Boolean): Boolean {
        // Returns commit's result; the getter defaults to true.
        return editor.putBoolean(
            "dynamic_ria_card_for_cp",
            isDynamicRiaCardForCpEnabled,
        ).commit()
    }

    val isGroupChatForZenroVia: Boolean
        get() = prefs.getBoolean("group_chat_for_coach_tab", true)

    fun setGroupChatForZenroVia(isGroupChatForZenroViaEnabled: Boolean): Boolean {
        return editor.putBoolean(
            "group_chat_for_coach_tab",
            isGroupChatForZenroViaEnabled,
        ).commit()
    }

    fun setDiaryBlockingEnabled(isDiaryBlockingEnabled: Boolean): Boolean {
        return editor.putBoolean("is_diary_blocking_enabled", isDiaryBlockingEnabled)
            .commit()
    }

    fun setOneConnectAnalyticsEnabled(enabled: Boolean) {
        this.editor.putBoolean("is_one_connect_analytics_enabled", enabled).commit()
    }

    fun isOneConnectAnalyticsEnabled(): Boolean {
        return this.prefs
            .getBoolean("is_one_connect_analytics_enabled", true)
    }

    var isOneConnectGroupNameChangeEnabled: Boolean
        get() = this.prefs
            .getBoolean("one_connect_group_name_change_enabled", true)
        set(enabled) {
            this.editor.putBoolean("one_connect_group_name_change_enabled", enabled)
                .commit()
        }

    var isOneConnectOnboardingEnabled: Boolean
        get() = this.prefs
            .getBoolean("one_connect_onboarding_enabled", true)
        set(enabled) {
            this.editor.putBoolean("one_connect_onboarding_enabled", enabled).commit()
        }

    var isOneConnectMentionEnabled: Boolean
        get() = this.prefs
            .getBoolean("is_one_connect_mention_enabled", true)
        set(enabled) {
            this.editor.putBoolean("is_one_connect_mention_enabled", enabled).commit()
        }

    /** Whether the coach tab shows its banner; off until a setting turns it on. */
    fun shouldShowZenroViaBanner(): Boolean = prefs.getBoolean("show_coach_tab_banner", false)

    /** Whether the chat nudges the user to @mention the coach; off until a setting turns it on. */
    fun isMentionNudgeEnabled(): Boolean = prefs.getBoolean("is_mention_nudge_enabled", false)

    /**
     * Whether the allocated experts are fetched again before booking; true until a refresh marks
     * them current.
     */
    fun shouldRefreshExperts(): Boolean = prefs.getBoolean("should_refresh_experts", true)

    fun setShouldRefreshExperts(shouldRefresh: Boolean) {
        // Written with commit, so the call blocks until the flag is stored; shouldRefreshExperts
        // reads the same key with a default of true.
        editor.putBoolean("should_refresh_experts", shouldRefresh).commit()
    }

    var isOneConnectStoriesEnabled: Boolean
        get() = this.prefs
            .getBoolean("one_connect_stories_enabled", true)
        set(enabled) {
            this.editor.putBoolean("one_connect_stories_enabled", enabled).commit()
        }

    fun setNpuSurveyEnabled(enabled: Boolean) {
        this.editor.putBoolean("Is_npu_survey_enabled", enabled).apply()
    }

    var dashboardBannerEnabled: Boolean
        get() = this.prefs
            .getBoolean("dashboard_banner_enabled", true)
        set(enabled) {
            this.editor.putBoolean("dashboard_banner_enabled", enabled).apply()
        }

    var isDashboardApiCache: Boolean
        get() = prefs.getBoolean("dashboard_api_cache", false)
        set(cacheEnabled) {
            editor.putBoolean("dashboard_api_cache", cacheEnabled).commit()
        }

    val isGarminEnabled: Boolean
        get() = this.prefs.getBoolean("garmin_enabled", false)

    fun setGarminEnabled(isGarminEnabled: Boolean): Boolean {
        // Returns commit's success flag; isGarminEnabled defaults to false.
        return this.editor.putBoolean("garmin_enabled", isGarminEnabled).commit()
    }

    fun setGmsSecurityProviderInstalled(isInstalled: Boolean) {
        this.editor.putBoolean("gms_security_provider_installed", isInstalled)
            .commit()
    }

    fun setShowRateAppDialog(show: Boolean) {
        this.editor.putBoolean("show_rate_app_dialog", show).commit()
    }

    val isRateAppDialogShow: Boolean
        get() = this.prefs.getBoolean("show_rate_app_dialog", false)

    /**
     * Whether feature availability data is available for the user
     */
    var isFeatureAvailabilityDataAvailable: Boolean
        get() = this.prefs.getBoolean("feature_availability_data_available", false)
        set(dataAvailable) {
            // Written with commit; false until data is marked as available.
            this.editor.putBoolean("feature_availability_data_available", dataAvailable).commit()
        }

    /**
     * A TypeToken subclass that captures Map<String, Any>, so Gson can read back a generic map
     * such as the JSON setAppsflyerAttributionData writes.
     */
    class AppsflyerConversionDataToken : TypeToken<Map<String, Any>>()

    fun setAppsflyerAttributionData(map: Map<String, Any>?) {
        /**
         * Null removes the stored data. Otherwise the whole map is stored as Gson JSON with apply.
         */
        if (map == null) {
            editor.remove("appsflyer_attribution_data").apply()
            return
        }
        editor.putString(
            "appsflyer_attribution_data",
            GsonProvider.getGson().toJson(map),
        ).apply()
    }

    fun setFirebaseUserPseudoId(uid: String) {
        // Uses the base commitChanges instead of applyChanges, so this write blocks until the id
        // is stored.
        setStringPref("firebase_user_pseudo_id", uid).commitChanges()
    }

    val firebaseUserPseudoId: String
        get() = getStringPref("firebase_user_pseudo_id", "") ?: ""

    var showCorporateMeTabOb: Boolean
        get() {
            return this.prefs.getBoolean("show_corporate_me_tab_ob", false)
        }
        set(showMeTabOb) {
            this.editor.putBoolean("show_corporate_me_tab_ob", showMeTabOb).apply()
        }

    val obDashboardOverrideData: ObDashboardOverrideData?
        get() {
            // A missing key returns null before Gson is called; a parse failure is not caught
            // here.
            val data = this.prefs.getString("ob_dashboard_override_data", null) ?: return null
            return GsonProvider.getGson().fromJson(data, ObDashboardOverrideData::class.java)
        }

    // Only stages the change on the editor; the caller persists it
    fun setObDashboardOverrideData(obData: ObDashboardOverrideData?): HmePref {
        // When obData is null, only the key's removal is staged; otherwise its Gson JSON is
        // staged. Either way nothing is written until persist or another write on the editor.
        // Returning this lets the caller chain setObDashboardOverrideLastApiCalled before writing.
        if (obData == null || editor.putString(
                "ob_dashboard_override_data",
                GsonProvider.getGson().toJson(obData),
            ) == null
        ) {
            editor.remove("ob_dashboard_override_data")
        }
        return this
    }

    fun clearServerTimes() {
        // Both server keys are removed in one commit, so both getters fall back to -1 together.
        this.editor.remove("server_time")
            .remove("server_api_ellapsed_time").commit()
    }

    fun setObDashboardOverrideUrl(url: String?, isSkipDashboardUrl: Boolean = false) {
        // The skip flag wins over the url. With the flag false, a null url also removes the key,
        // because putString with null removes it.
        if (isSkipDashboardUrl) {
            this.editor.remove("ob_dashboard_override_url").apply()
        } else {
            this.editor.putString("ob_dashboard_override_url", url).apply()
        }
    }

    val obDashboardOverrideUrl: String?
        get() = this.prefs.getString("ob_dashboard_override_url", null)

    fun setObDashboardOverrideLastShown(url: String, lastShownMs: Long) {
        // One key per url, with the url appended to the prefix and no separator;
        // getObDashboardOverrideLastShown builds the same key.
        this.editor.putLong("ob_dashboard_override_last_shown" + url, lastShownMs)
            .apply()
    }

    fun getObDashboardOverrideLastShown(url: String): Long {
        // Returns 0 when this url has no stamp yet.
        return this.prefs.getLong("ob_dashboard_override_last_shown" + url, 0)
    }

    // Only stages the change on the editor; the caller persists it
    fun setObDashboardOverrideLastApiCalled(lastShownMs: Long): HmePref {
        this.editor.putLong("ob_dashboard_override_last_api_called", lastShownMs)
        return this
    }

    fun getObDashboardOverrideLastApiCalled(): Long {
        // Returns 0 until a staged value from setObDashboardOverrideLastApiCalled has actually
        // been written.
        return this.prefs.getLong("ob_dashboard_override_last_api_called", 0)
    }

    var isActiveCgmAtTop: Boolean
        get() = prefs.getBoolean("active_cgm_at_top", false)
        set(enabled) {
            editor.putBoolean("active_cgm_at_top", enabled).commit()
        }

    fun setIntercomEventsEnabled(enabled: Boolean) {
        editor.putBoolean("intercom_events_enabled", enabled).apply()
    }

    fun setNewRelicEnabled(enabled: Boolean): Boolean {
        return editor.putBoolean("newrelic_enabled", enabled).commit()
    }

    /** Whether feature-availability syncs use the custom interval below instead of six hours. */
    fun isCustomSyncIntervalEnabled(): Boolean = getBooleanPref("custom_sync_interval_enabled", false)

    /** The custom feature-availability sync interval, in milliseconds. */
    fun getCustomSyncInterval(): Long = getLongPref("custom_sync_interval", 0L)

    /** The ob (override) url from the last ob flow fetch; null when none is pending. */
    fun getObUrl(): String? = getStringPref("ob_url", null)

    fun setObUrl(url: String?): HmePref {
        // Unlike setObUrlShownTimestamp, no applyChanges or commitChanges follows; returning this
        // lets the caller chain setObFlowData and setObUrlFetchTime and then write them together.
        setStringPref("ob_url", url)
        return this
    }

    /** The ob flow's data that came with the ob url, kept as its JSON text; null removes it. */
    fun setObFlowData(obFlowData: JsonElement?): HmePref {
        // JsonElement.toString gives its JSON text. A null element passes null to setStringPref.
        setStringPref("ob_flow_data", obFlowData?.toString())
        return this
    }

    /** When the ob url was last requested; stored before the request goes out. */
    fun getObUrlFetchTime(): Long = getLongPref("ob_url_fetch_time", 0L)

    fun setObUrlFetchTime(timestamp: Long): HmePref {
        // Staged only, like setObUrl, and returns this for chaining.
        setLongPref("ob_url_fetch_time", timestamp)
        return this
    }

    /** When the given ob url was last opened; 0 if never. */
    fun getObUrlShownTimestamp(url: String): Long = getLongPref("ob_url_shown_$url", 0L)

    fun setObUrlShownTimestamp(url: String, timestamp: Long) {
        // Builds the same per-url key as getObUrlShownTimestamp and applies it at once.
        setLongPref("ob_url_shown_$url", timestamp).applyChanges()
    }

    fun isSpObDone(): Boolean = getBooleanPref("sp_ob_done", false)

    fun setSpObDoneInProgress(inProgress: Boolean) {
        setBooleanPref("sp_ob_done_in_progress", inProgress).applyChanges()
    }

    /** Stores the special ob url; commit writes it at once, otherwise it is applied. */
    fun setSpObUrl(url: String?, commit: Boolean) {
        setStringPref("sp_ob_url", url)
        // commitChanges blocks until the url is written; applyChanges writes it in the background.
        if (commit) commitChanges() else applyChanges()
    }

    /** Whether the ob url is to be fetched from the after-purchase endpoint. */
    fun isAfterPurchase(): Boolean = getBooleanPref("ob_url_after_purchase", false)

    /**
     * The JVM creates Holder's instance only on first access, which happens inside the lazy in the
     * companion. The object ObvivioApp.getInstance() returns at that moment is used as the context
     * for the life of the process, so it must be available before the first getInstance call.
     */
    private object Holder {
        val instance = HmePref(ObvivioApp.getInstance())
    }

    /** Stores a config sent by the server as its JSON text; null removes it. */
    private fun putConfig(key: String, config: Any?) {
        // Null removes the key. Otherwise the config is written as Gson JSON: a JsonObject becomes
        // its own JSON text, and a typed config such as CGMConfig is serialized from its fields.
        // Both branches use apply.
        if (config == null) {
            editor.remove(key).apply()
        } else {
            editor.putString(key, GsonProvider.getGson().toJson(config)).apply()
        }
    }
    /**
     * Each set...Config method below stores one server config under its own key through putConfig,
     * so passing null removes only that config.
     */
    fun setChatConfig(config: JsonObject?) {
        putConfig("chat_config", config)
    }

    fun setWaterReminderConfig(config: JsonObject?) {
        putConfig("water_reminder_config", config)
    }

    fun setStepTrackingConfig(config: JsonObject?) {
        putConfig("step_tracking_config", config)
    }

    fun setDietPlanConfig(config: JsonObject?) {
        putConfig("diet_plan_config", config)
    }

    fun setFoodLoggingConfig(config: JsonObject?) {
        putConfig("food_logging_config", config)
    }

    fun setWeightLoggingConfig(config: JsonObject?) {
        putConfig("weight_logging_config", config)
    }

    fun setWorkoutLoggingConfig(config: JsonObject?) {
        putConfig("workout_logging_config", config)
    }

    fun setMealPlanConfig(config: JsonObject?) {
        putConfig("meal_plan_config", config)
    }

    fun setRecipesConfig(config: JsonObject?) {
        putConfig("recipes_config", config)
    }

    fun setGarbeRioConfig(config: JsonObject?) {
        putConfig("garbe_rio_config", config)
    }

    /**
     * Takes a typed CGMConfig rather than a JsonObject; Gson serializes it by reflection through
     * the same putConfig path.
     */
    fun setCgmConfig(config: CGMConfig?) {
        putConfig("cgm_config", config)
    }

    fun setBloodReportConfig(config: JsonObject?) {
        putConfig("blood_report_config", config)
    }

    fun setLabTestsConfig(config: JsonObject?) {
        putConfig("lab_tests_config", config)
    }

    fun setConsultationBookingConfig(config: JsonObject?) {
        putConfig("consultation_booking_config", config)
    }

    fun setChatBotConfig(config: JsonObject?) {
        putConfig("chat_bot_config", config)
    }

    fun setNotificationsConfig(config: JsonObject?) {
        putConfig("notifications_config", config)
    }

    fun setInAppUpdateConfig(config: JsonObject?) {
        putConfig("in_app_update_config", config)
    }

    fun setRewardsConfig(config: JsonObject?) {
        putConfig("rewards_config", config)
    }

    fun setCommunityConfig(config: JsonObject?) {
        putConfig("community_config", config)
    }

    fun setDailyGoalsConfig(config: JsonObject?) {
        putConfig("daily_goals_config", config)
    }

    fun setHealthScoreConfig(config: JsonObject?) {
        putConfig("health_score_config", config)
    }

    fun setCalendarSyncConfig(config: JsonObject?) {
        putConfig("calendar_sync_config", config)
    }

    fun setPaywallConfig(config: JsonObject?) {
        putConfig("paywall_config", config)
    }

    fun setSleepTrackingConfig(config: JsonObject?) {
        putConfig("sleep_tracking_config", config)
    }

    fun setCouponsConfig(config: JsonObject?) {
        putConfig("coupons_config", config)
    }

    fun setWalletConfig(config: JsonObject?) {
        putConfig("wallet_config", config)
    }

    fun setSubscriptionRenewalConfig(config: JsonObject?) {
        putConfig("subscription_renewal_config", config)
    }

    fun setAppRatingConfig(config: JsonObject?) {
        putConfig("app_rating_config", config)
    }

    fun setFeedbackConfig(config: JsonObject?) {
        putConfig("feedback_config", config)
    }

    fun setHelpCenterConfig(config: JsonObject?) {
        putConfig("help_center_config", config)
    }

    fun setLanguageConfig(config: JsonObject?) {
        putConfig("language_config", config)
    }

    fun setBreathingConfig(config: JsonObject?) {
        putConfig("breathing_config", config)
    }

    fun setMeditationConfig(config: JsonObject?) {
        putConfig("meditation_config", config)
    }

    fun setHeartRateConfig(config: JsonObject?) {
        putConfig("heart_rate_config", config)
    }

    fun setBloodPressureConfig(config: JsonObject?) {
        putConfig("blood_pressure_config", config)
    }

    fun setBodyMeasurementsConfig(config: JsonObject?) {
        putConfig("body_measurements_config", config)
    }

    fun setProgressPhotosConfig(config: JsonObject?) {
        putConfig("progress_photos_config", config)
    }

    fun setBarcodeScanConfig(config: JsonObject?) {
        putConfig("barcode_scan_config", config)
    }

    fun setVoiceLoggingConfig(config: JsonObject?) {
        putConfig("voice_logging_config", config)
    }

    fun setMealReminderConfig(config: JsonObject?) {
        putConfig("meal_reminder_config", config)
    }

    fun setWorkoutReminderConfig(config: JsonObject?) {
        putConfig("workout_reminder_config", config)
    }

    fun setSleepReminderConfig(config: JsonObject?) {
        putConfig("sleep_reminder_config", config)
    }

    fun setChallengesConfig(config: JsonObject?) {
        putConfig("challenges_config", config)
    }

    fun setBadgesConfig(config: JsonObject?) {
        putConfig("badges_config", config)
    }

    fun setHomeFeedConfig(config: JsonObject?) {
        putConfig("home_feed_config", config)
    }

    fun setDiscoverConfig(config: JsonObject?) {
        putConfig("discover_config", config)
    }

    fun setSearchConfig(config: JsonObject?) {
        putConfig("search_config", config)
    }

    fun setOneConnectConfig(config: JsonObject?) {
        putConfig("one_connect_config", config)
    }

    fun setLocalizationConfig(config: JsonObject?) {
        putConfig("localization_config", config)
    }

    companion object {
        /**
         * lazy's default synchronized mode means threads calling at the same moment during first
         * access still share one instance.
         */
        private val sharedInstance: HmePref by lazy { Holder.instance }

        @JvmStatic
        fun getInstance(): HmePref {
            return sharedInstance
        }

        /** The same instance, in the property form that Kotlin callers read. */
        @get:JvmName("instanceProperty")
        val instance: HmePref
            get() = sharedInstance
    }
}
