/*
 * Persists DIY diet plan feature flags, cached API responses and sync timestamps in the private
 * pref_diy_feature SharedPreferences file, exposed as one lazily created singleton. Plain flags
 * and counters are read straight from prefs with fixed defaults. Responses are stored as Gson JSON
 * under keys built from a prefix plus a meal type, meal id or date, and read back the same way.
 * Setters that return the instance only stage their write and need a later apply such as
 * applyChanges, while the others apply or commit themselves. The canSync methods pair each cached
 * response with its fetch timestamp to decide when to fetch again.
 */
package com.obvivio.basic.diy.data.persistence

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import app.diet.plan.LikedFood
import app.diet.plan.LikedFoodsResponse
import app.diet.plan.MealDetailResponse
import json.GsonProvider
import com.google.gson.JsonObject
import org.json.JSONException

/**
 * The constructor is private and defaults the context to the app instance, so callers reach the
 * store only through instance.
 */
class DiyFeaturePreference private constructor(
    context: Context = ObvivioApp.getInstance()
) : BaseSharedPreference(
    context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
) {

    companion object {
        private const val PREFER_NAME = "pref_diy_feature"

        // Keys
        private const val KEY_DIY_MEALS = "diy_diet_plan_"
        private const val KEY_DIY_ENABLED = "diy_enabled"
        private const val KEY_PELME_TEC = "pelme_tec"
        private const val KEY_DIY_AUTO_PLAN_ENABLED = "diy_auto_dietplan_enabled"
        private const val KEY_DIY_AUTO_PLAN_DATA_AVAILABLE = "is_diy_diet_plan_data_available"
        private const val KEY_KILL_SWITCH_ENABLED = "diy_kill_switch_enabled"
        private const val KEY_DIY_COACH_DIET_PLAN = "diy_coach_diet_plan"
        private const val KEY_IS_DIY_ACCEPTED_OB_SHOWN = "is_diy_accepted_ob_shown"
        private const val KEY_DIET_PLAN_CHANGE_IT_CLICK_COUNT = "diy_dp_change_it_click_count"
        private const val KEY_NEW_DIET_PLAN_LAST_SYNC = "diy_new_diet_plan_last_sync_ts"
        private const val KEY_WEB_PAYMENT_SUCCESS = "diy_web_payment_success"
        private const val KEY_WEB_PAYMENT_SHOWN_TIMESTAMP = "diy_web_payment_shown_timestamp"
        private const val KEY_COLLECTION_FEATURE_FETCH_TIMESTAMP = "collection_features_fetch_timestamp"
        private const val KEY_DIY_LIKED_FOODS= "diy_liked_foods"
        private const val KEY_DIY_LIKED_FOODS_HEADER= "diy_liked_foods_header"
        private const val KEY_DIY_LIKED_FOODS_FETCHED_TIMESTAMP = "diy_liked_foods_fetched_timestamp"
        private const val KEY_DIY_MEAL_DETAILS_FETCHED_TIMESTAMP = "diy_meal_details_fetched_timestamp"
        private const val KEY_DIY_MEAL_DETAILS = "diy_meal_details"
        private const val KEY_SHOW_UPDATE_OB = "show_update_ob"
        private const val KEY_LIKED_FOODS_ENABLED = "liked_foods_enabled"
        private const val KEY_MEAL_OPTIONS_SCREEN_ENABLED = "meal_options_screen_enabled"
        private const val KEY_WORKOUTS_EDIT_PREFERENCE_CARD_IN_EXPANDED_SCREEN = "workouts_edit_preference_card_enabled"
        private const val KEY_MEAL_HEADER = "meal_header"
        private const val KEY_DIY_VISIBLE = "diy_visible"
        private const val KEY_FEATURE_OVERRIDE = "diy_feature_override"
        private const val KEY_FEATURE_OVERRIDE_TIMESTAMP = "diy_feature_override_timestamp"
        private const val KEY_SHOW_WIDGET = "diy_show_widget"
        private const val KEY_SHOW_ON_SCREEN_CARD = "diy_show_on_screen_card"

        /**
         * Built on first access. Kotlin's default lazy is synchronized, so concurrent first
         * callers get the same object.
         */
        @JvmStatic
        val instance: DiyFeaturePreference by lazy {
            DiyFeaturePreference()
        }
    }

    val isDiyEnabled: Boolean
        get() = prefs.getBoolean(KEY_DIY_ENABLED, false)

    /**
     * Defaults to true, so a missing key reads as enabled, including after clearAutoDietPlan
     * removes it.
     */
    val isAutoDietPlanEnabled: Boolean
        get() = prefs.getBoolean(KEY_DIY_AUTO_PLAN_ENABLED, true)

    val isDietPlanDataAvailable: Boolean
        get() = prefs.getBoolean(KEY_DIY_AUTO_PLAN_DATA_AVAILABLE, false)

    val isKillSwitchEnabled: Boolean
        get() = prefs.getBoolean(KEY_KILL_SWITCH_ENABLED, false)

    /**
     * Stages the flag without apply or commit. It persists only when a later apply, such as
     * applyChanges, runs on the editor.
     */
    fun setCoachDietPlanEnabled(enabled: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_DIY_COACH_DIET_PLAN, enabled)
        return this
    }

    fun setDiyAcceptedObShown(shown: Boolean) {
        editor.putBoolean(KEY_IS_DIY_ACCEPTED_OB_SHOWN, shown).apply()
    }

    /**
     * The enabled flag itself is only staged here, while the availability write inside
     * setDietPlanDataAvailable calls apply().
     */
    fun setAutoDietPlanEnabled(enabled: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_DIY_AUTO_PLAN_ENABLED, enabled)
        // Data availability follows the enabled flag.
        setDietPlanDataAvailable(enabled)
        return this
    }

    fun setDietPlanDataAvailable(isDataAvailable: Boolean) {
        editor.putBoolean(KEY_DIY_AUTO_PLAN_DATA_AVAILABLE, isDataAvailable).apply()
    }

    fun setDiyEnabled(enabled: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_DIY_ENABLED, enabled)
        return this
    }

    fun setKillSwitchEnabled(enabled: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_KILL_SWITCH_ENABLED, enabled)
        return this
    }

    /** Whether the DIY dashboard widget shows for the purchased plan; staged until applyChanges. */
    fun setShowWidget(show: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_SHOW_WIDGET, show)
        return this
    }

    /** Whether the DIY on-screen card shows for the purchased plan; staged until applyChanges. */
    fun setShowOnScreenCard(show: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_SHOW_ON_SCREEN_CARD, show)
        return this
    }

    /**
     * Turns on both the liked-foods and the meal-options screens, each applied by its own call.
     */
    fun enableLikedFoodsAndMealOptions() {
        setLikedFoodsEnabled(true)
        setMealOptionsScreenEnabled(true)
    }

    /**
     * Defaults to true, as do the meal-options and workouts edit-preference flags below, so only
     * an explicit false hides them.
     */
    fun isLikedFoodsEnabled(): Boolean = prefs.getBoolean(KEY_LIKED_FOODS_ENABLED, true)

    fun setLikedFoodsEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_LIKED_FOODS_ENABLED, enabled).apply()
    }

    fun isMealOptionsScreenEnabled(): Boolean = prefs.getBoolean(KEY_MEAL_OPTIONS_SCREEN_ENABLED, true)

    fun setMealOptionsScreenEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_MEAL_OPTIONS_SCREEN_ENABLED, enabled).apply()
    }

    fun isWorkoutsEditPreferenceCardEnabled(): Boolean = prefs.getBoolean(KEY_WORKOUTS_EDIT_PREFERENCE_CARD_IN_EXPANDED_SCREEN, true)

    fun setWorkoutsEditPreferenceCardEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_WORKOUTS_EDIT_PREFERENCE_CARD_IN_EXPANDED_SCREEN, enabled).apply()
    }


    fun isDiyAcceptedObShown(): Boolean {
        return prefs.getBoolean(KEY_IS_DIY_ACCEPTED_OB_SHOWN, false)
    }

    fun isShowUpdateOb(): Boolean {
        return prefs.getBoolean(KEY_SHOW_UPDATE_OB, false)
    }

    fun isDiyWebPaymentSuccess(): Boolean {
        return prefs.getBoolean(KEY_WEB_PAYMENT_SUCCESS, false)
    }

    /**
     * Null removes the key, after which isDiyWebPaymentSuccess falls back to false.
     */
    fun setDiyWebPaymentSuccess(success: Boolean?) {
        if (success != null) {
            editor.putBoolean(KEY_WEB_PAYMENT_SUCCESS, success).apply()
        } else {
            editor.remove(KEY_WEB_PAYMENT_SUCCESS).apply()
        }
    }

    /**
     * Returns 0 until setWebPaymentShownTimestamp has stored the current wall-clock time.
     */
    fun getWebPaymentShownTimestamp(): Long {
        return prefs.getLong(KEY_WEB_PAYMENT_SHOWN_TIMESTAMP, 0)
    }

    fun setWebPaymentShownTimestamp() {
        editor.putLong(KEY_WEB_PAYMENT_SHOWN_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    /**
     * Unlike the web payment timestamp, this one returns -1 when it has never been set.
     */
    fun getCollectionFeaturesFetchTimestamp(): Long {
        return prefs.getLong(KEY_COLLECTION_FEATURE_FETCH_TIMESTAMP, -1)
    }

    fun setCollectionFeaturesFetchTimestamp() {
        editor.putLong(KEY_COLLECTION_FEATURE_FETCH_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    fun setShowUpdateOb(showUpdateOb: Boolean) {
        editor.putBoolean(KEY_SHOW_UPDATE_OB, showUpdateOb).apply()
    }

    /**
     * Null removes the stored header. Otherwise the header is saved as JSON with a fresh Gson, the
     * same serializer getLikedFoodsHeader reads it with.
     */
    fun setLikedFoodsHeader(headerInfo: HeaderInfo?) {
        if (headerInfo == null) {
            editor.remove(KEY_DIY_LIKED_FOODS_HEADER).apply()
        } else {
            editor.putString(KEY_DIY_LIKED_FOODS_HEADER, Gson().toJson(headerInfo)).apply()
        }
    }

    /**
     * Per SharedPreferences, putString with a null value removes the key, so getMealHeader then
     * returns null.
     */
    fun setMealHeader(mealHeader: String?) {
        editor.putString(KEY_MEAL_HEADER, mealHeader).apply()
    }

    fun getLikedFoodsHeader(): HeaderInfo? {
        val json = prefs.getString(KEY_DIY_LIKED_FOODS_HEADER, null) ?: return null
        return try {
            Gson().fromJson(json, HeaderInfo::class.java)
        } catch (e: JSONException) {
            null
        }
    }

    fun getMealHeader(): String? {
        return prefs.getString(KEY_MEAL_HEADER, null)
    }

    /**
     * Saves the response and its fetch time under keys suffixed with the meal type. For
     * mealTypeInt 2 these are diy_liked_foods2 and diy_liked_foods_fetched_timestamp2, and a null
     * type yields the suffix null. A null response removes both keys, so canSyncLikedFoods then
     * returns true.
     */
    fun setLikedFoods(mealTypeInt: Int?, mealsResponse: LikedFoodsResponse?) {
        if (mealsResponse != null) {
            editor.putString(KEY_DIY_LIKED_FOODS + mealTypeInt, GsonProvider.gson.toJson(mealsResponse))
                .putLong(KEY_DIY_LIKED_FOODS_FETCHED_TIMESTAMP + mealTypeInt, System.currentTimeMillis())
                .apply()
        } else {
            editor.remove(KEY_DIY_LIKED_FOODS + mealTypeInt)
                .remove(KEY_DIY_LIKED_FOODS_FETCHED_TIMESTAMP + mealTypeInt)
                .apply()
        }
    }

    /**
     * Returns null when nothing is stored for the meal type or the JSON deserializes to null.
     * Otherwise it returns the response's likedFoods list.
     */
    fun getLikedFoods(mealTypeInt: Int?): List<LikedFood>? {
        val json = prefs.getString(KEY_DIY_LIKED_FOODS + mealTypeInt, null) ?: return null
        val response = GsonProvider.gson.fromJson(json, LikedFoodsResponse::class.java) ?: return null
        return response.likedFoods
    }

    /**
     * Follows the same pattern as setLikedFoods but is keyed by meal id, so id 5 stores
     * diy_meal_details5 and diy_meal_details_fetched_timestamp5.
     */
    fun setMealDetails(mealId: Long, response: MealDetailResponse?) {
        if (response != null) {
            editor.putString(getMealDetailsKey(mealId), GsonProvider.gson.toJson(response))
                .putLong(getMealDetailsFetchedTimestampKey(mealId), System.currentTimeMillis())
                .apply()
        } else {
            editor.remove(getMealDetailsKey(mealId))
                .remove(getMealDetailsFetchedTimestampKey(mealId)).apply()
        }
    }

    private fun getMealDetailsFetchedTimestampKey(mealId: Long) = "$KEY_DIY_MEAL_DETAILS_FETCHED_TIMESTAMP$mealId"
    private fun getMealDetailsKey(mealId: Long) = "$KEY_DIY_MEAL_DETAILS$mealId"

    /**
     * An empty stored string is treated like a missing one and yields null.
     */
    fun getMealDetails(mealId: Long): MealDetailResponse? {
        val json = prefs.getString(getMealDetailsKey(mealId), null)
        if (json.isNullOrEmpty()) return null
        return GsonProvider.gson.fromJson(json, MealDetailResponse::class.java)
    }

    /**
     * Stages the current time under the last-sync prefix plus the given date string. It needs a
     * later apply to persist.
     */
    fun setNewDietPlanLastSyncTimestamp(selectedDate: String): DiyFeaturePreference {
        editor.putLong(KEY_NEW_DIET_PLAN_LAST_SYNC + selectedDate, System.currentTimeMillis())
        return this
    }

    /**
     * Serializes the whole meal-type map for one date under diy_diet_plan_ plus the date. Like the
     * other chained setters, the write is only staged.
     */
    fun setDietPlan(
        date: String,
        norreLiaMeals: HashMap<Int, NorreLiaMeals.Meal>
    ): DiyFeaturePreference {
        editor.putString(KEY_DIY_MEALS + date, GsonProvider.gson.toJson(norreLiaMeals))
        return this
    }

    /**
     * Removes the key synchronously with commit, so isAutoDietPlanEnabled reverts to its default
     * of true. The data-available flag is left unchanged.
     */
    fun clearAutoDietPlan() {
        editor.remove(KEY_DIY_AUTO_PLAN_ENABLED).commit()
    }

    /**
     * Walks all stored keys and stages removal of every per-date plan and every per-date sync
     * timestamp, then applies them in one batch.
     */
    fun clearDietPlansAndSyncTimestamps() {
        prefs.all.keys.forEach {
            if (it.startsWith(KEY_DIY_MEALS) || it.startsWith(KEY_NEW_DIET_PLAN_LAST_SYNC)) {
                editor.remove(it)
            }
        }
        editor.apply()
    }

    /**
     * Returns true when no details are cached. Otherwise SyncTimeUtils.checkCanSyncForToday
     * decides, using the stored fetch time, which reads as 0 if none was saved.
     */
    fun canSyncMealDetails(mealId: Long): Boolean {
        val mealDetailsJson = getMealDetails(mealId)
        val mealDetailsFetchTs: Long = prefs.getLong(getMealDetailsFetchedTimestampKey(mealId), 0)
        return mealDetailsJson == null || SyncTimeUtils.checkCanSyncForToday(mealDetailsFetchTs)
    }

    /**
     * Works like canSyncMealDetails, except that an empty cached list also forces a sync.
     */
    fun canSyncLikedFoods(mealTypeInt: Int?): Boolean {
        val likedFoods = getLikedFoods(mealTypeInt)
        return likedFoods == null || likedFoods.isEmpty() || SyncTimeUtils.checkCanSyncForToday(
            prefs.getLong(KEY_DIY_LIKED_FOODS_FETCHED_TIMESTAMP + mealTypeInt, 0))
    }

    /**
     * Uses commit, so the plan is gone from disk before this method returns.
     */
    fun removeDietPlan(date: String) {
        editor.remove(KEY_DIY_MEALS + date).commit()
    }

    /**
     * Reads the count and writes it back plus one, so a stored 2 becomes 3 and a missing count
     * starts from 0 to give 1.
     */
    fun incrementDietPlanChangeClickCount() {
        editor.putInt(KEY_DIET_PLAN_CHANGE_IT_CLICK_COUNT, getDietPlanChangeClickCount() + 1).apply()
    }

    /**
     * Returns -1 when no sync has been recorded for that date.
     */
    fun getNewDietPlanLastSyncTimestamp(selectedDate: String): Long {
        return prefs.getLong(KEY_NEW_DIET_PLAN_LAST_SYNC + selectedDate, -1)
    }

    /**
     * Reads the date's map back through a TypeToken so that Gson rebuilds Int keys and Meal values
     * rather than generic maps.
     */
    fun getNewDietPlan(
        date: String
    ): HashMap<Int, NorreLiaMeals.Meal>? {
        val json = prefs.getString(KEY_DIY_MEALS + date, null)
        if (json.isNullOrBlank()) {
            return null
        }
        val type = object : TypeToken<HashMap<Int?, NorreLiaMeals.Meal?>?>() {}.type
        val map = GsonProvider.gson.fromJson<HashMap<Int, NorreLiaMeals.Meal>>(json, type)
        // A non-empty map with fewer than five meal types is reported, so three keys log resp
        // size=3, but the partial map is still returned. An empty map is returned without a
        // report.
        if (!map.isNullOrEmpty() && (map.keys.size < 5)) {
            CrashReporter.logException(
                Exception("dietplan mealtype missing $date : resp size=${map.keys.size}")
            )
        }
        return map
    }

    fun getDietPlanChangeClickCount(): Int {
        return prefs.getInt(KEY_DIET_PLAN_CHANGE_IT_CLICK_COUNT, 0)
    }

    // The forms LorneVikInteractor and the feature availability sync use.

    fun isFeatureActive(): Boolean = isDiyEnabled

    /**
     * Reports the accepted-onboarding flag, just as isFeatureActive reports isDiyEnabled.
     */
    fun isFeatureShown(): Boolean = isDiyAcceptedObShown()

    /**
     * Staged like the other chained setters, so isDiyVisible reads false until the write is
     * persisted.
     */
    fun setDiyVisible(visible: Boolean): DiyFeaturePreference {
        editor.putBoolean(KEY_DIY_VISIBLE, visible)
        return this
    }

    fun isDiyVisible(): Boolean = prefs.getBoolean(KEY_DIY_VISIBLE, false)

    // The PelmeTec config from the feature availability sync; null removes it.
    fun setPelmeTec(config: JsonObject?) {
        saveObjectOrClear(KEY_PELME_TEC, config).applyChanges()
    }

    /**
     * Stores the override with the time it was set; null removes both.
     */
    fun setFeatureOverride(override: Boolean?) {
        if (override == null) {
            editor.remove(KEY_FEATURE_OVERRIDE).remove(KEY_FEATURE_OVERRIDE_TIMESTAMP).apply()
        } else {
            editor.putBoolean(KEY_FEATURE_OVERRIDE, override)
                .putLong(KEY_FEATURE_OVERRIDE_TIMESTAMP, System.currentTimeMillis())
                .apply()
        }
    }

    /**
     * Returns 0 when no override is stored, because setFeatureOverride(null) removes the timestamp
     * too.
     */
    fun getFeatureTimestamp(): Long = prefs.getLong(KEY_FEATURE_OVERRIDE_TIMESTAMP, 0L)

    /**
     * Clears only the feature override and its timestamp, and every other key stays.
     */
    fun reset() {
        setFeatureOverride(null)
    }
}
