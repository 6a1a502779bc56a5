/*
 * Stores the chat bot's persisted state in the "zaldadex_data" preferences: current node and
 * version, the conversation as JSON, prompt counters, flags, timestamps, a URL config and a cached
 * coach list. Every getter reads the preferences directly except the popup data, which is also
 * held in memory and kept in step by savePopUpData, clearPopUpData and the onClear and onRemove
 * overrides. Most writes use commit and so finish before returning; saveUrlConfig uses apply
 * instead. Access goes through the lazily created shared instance, which needs ObvivioApp to exist
 * first.
 */
package com.obvivio.basic.rosh_bot.data

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpData
import com.obvivio.basic.rosh_bot.data.api.ZaldadexUrlConfig as ZaldaDexDataResponse
import json.GsonProvider
import java.lang.reflect.Type

/**
 * A single instance over the "zaldadex_data" preferences, with the popup data also cached in
 * memory.
 */
class ZaldaDexExtraPref private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    /**
     * Memory copy of the popup data; null means getPopUpData falls back to parsing the stored
     * JSON.
     */
    private var popUpData: ZaldaDexPopUpData? = null

    fun saveCurrentNodeId(nextState: String) {
        editor.putString(KEY_CURRENT_NODE_ID_, nextState).commit()
    }

    fun saveCurrentVersion(version: String) {
        editor.putString(KEY_CURRENT_VERSION_, version).commit()
    }

    /**
     * A missing key gives the default "", and the elvis keeps the return type non-null.
     */
    fun getCurrentNodeId(): String {
        return prefs.getString(KEY_CURRENT_NODE_ID_, "") ?: ""
    }

    fun getCurrentVersion(): String {
        return prefs.getString(KEY_CURRENT_VERSION_, "") ?: ""
    }

    fun saveConversation(conversationList: List<Actions>) {
        editor.putString(KEY_ZALDADEX_CONVERSATION, GsonProvider.getInstance().toJson(conversationList)).commit()
    }

    /**
     * Returns null when the JSON is malformed or when nothing is stored, since Gson turns an empty
     * string into null.
     */
    fun getZaldaDexConversation(): ArrayList<Actions>? {
        val string = prefs.getString(KEY_ZALDADEX_CONVERSATION, "")
        return try {
            GsonProvider.getInstance().fromJson(string, object : TypeToken<List<Actions?>?>() {}.type)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Starts at 1 when never stored, so the first increment writes 2.
     */
    fun getOnboardingPromptCount(): Int {
        return prefs.getInt(KEY_PROMPT_COUNT_ONBOARDING, 1)
    }

    fun incrementOnboardingPromptCount() {
        editor.putInt(KEY_PROMPT_COUNT_ONBOARDING, getOnboardingPromptCount() + 1).commit()
    }

    fun getElsaLorPromptCount(): Int {
        return prefs.getInt(KEY_PROMPT_COUNT_FOOD_TRACK, 1)
    }

    /**
     * Read-then-write with no locking, so two calls made at once can both write the same value.
     */
    fun incrementElsaLorPromptCount() {
        editor.putInt(KEY_PROMPT_COUNT_FOOD_TRACK, getElsaLorPromptCount() + 1).commit()
    }

    fun savePopUpData(zaldadexPopUpData: ZaldaDexPopUpData) {
        this.popUpData = zaldadexPopUpData
        // Save the data to SharedPreferences
        editor.putString(KEY_ZALDADEX_POPUP_DATA, GsonProvider.getInstance().toJson(zaldadexPopUpData)).commit()
    }

    fun clearPopUpData() {
        this.popUpData = null
        // Clear the data from SharedPreferences
        editor.remove(KEY_ZALDADEX_POPUP_DATA).commit()
    }

    fun getUrlConfig(): ZaldaDexDataResponse? {
        // Returns null when nothing is stored; uses a fresh Gson rather than GsonProvider, and a
        // parse error is thrown to the caller rather than caught.
        val json = prefs.getString(KEY_ZALDADEX_URL_CONFIG, null) ?: return null
        return Gson().fromJson(json, ZaldaDexDataResponse::class.java)
    }

    /**
     * Written with apply, so the write finishes in the background after return. Saving null stores
     * the text "null", which getUrlConfig reads back as null, while the fetch time is still
     * updated.
     */
    fun saveUrlConfig(config: ZaldaDexDataResponse?) {
        editor.putString(KEY_ZALDADEX_URL_CONFIG, Gson().toJson(config))
            .putLong(KEY_ZALDADEX_URL_FETCH_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    /**
     * 0 means a config was never saved.
     */
    fun getUrlFetchTimestamp(): Long {
        return prefs.getLong(KEY_ZALDADEX_URL_FETCH_TIMESTAMP, 0L)
    }

    fun markClickedOnButton() {
        // Writes only on the first click; later calls find the flag set and skip the write.
        if (!isUserClickedOnButton()) {
            editor.putBoolean(KEY_IS_USER_CLICKED_ON_BUTTON, true).commit()
        }
    }

    fun isUserClickedOnButton(): Boolean {
        return prefs.getBoolean(KEY_IS_USER_CLICKED_ON_BUTTON, false)
    }

    /**
     * The parsed value is not put back into popUpData, so each call re-parses until savePopUpData
     * runs; with nothing stored the empty string parses to null.
     */
    fun getPopUpData(): ZaldaDexPopUpData? {
        // If in memory, return it
        return popUpData ?: run {
            // Otherwise, fetch from SharedPreferences and deserialize
            GsonProvider.getInstance().fromJson(
                prefs.getString(KEY_ZALDADEX_POPUP_DATA, ""),
                ZaldaDexPopUpData::class.java
            )
        }
    }

    /**
     * Drops the memory copy so getPopUpData cannot return data after the preferences are wiped.
     */
    override fun onClear() {
        super.onClear()
        this.popUpData = null // Clear popup data in memory as well
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        // Only removing the popup key affects the cache; other keys leave it as is.
        if (key == KEY_ZALDADEX_POPUP_DATA) {
            this.popUpData = null
        }
    }

    fun setBackPress(isBackPressed: Boolean) {
        editor.putBoolean(KEY_ZALDADEX_BACK_PRESS, isBackPressed).commit()
    }

    fun isBackPressed(): Boolean {
        return prefs.getBoolean(KEY_ZALDADEX_BACK_PRESS, false)
    }

    fun setColdSalesLead(isColdSalesLead: Boolean) {
        editor.putBoolean(KEY_IS_USER_COLD_SALES_LEAD, isColdSalesLead).commit()
    }

    fun isUserColdSalesLead(): Boolean {
        return prefs.getBoolean(KEY_IS_USER_COLD_SALES_LEAD, false)
    }

    fun saveShownTimestamp() {
        editor.putLong(KEY_ZALDADEX_SHOWN_TIMESTAMP, System.currentTimeMillis()).commit()
    }

    fun isShownRecently(): Boolean {
        val timestamp = prefs.getLong(KEY_ZALDADEX_SHOWN_TIMESTAMP, 0)
        // Window is 300,000 ms. With no saved time, the stored 0 makes the difference about the
        // whole epoch time, so the result is false.
        return System.currentTimeMillis() - timestamp < (5 * 60 * 1000) // 5 minutes
    }

    companion object {
        private const val KEY_ZALDADEX_CONVERSATION = "zaldadex_conversation"
        private const val KEY_IS_USER_CLICKED_ON_BUTTON = "is_user_clicked_on_button"
        private const val KEY_PROMPT_COUNT_ONBOARDING = "zaldadex_prompt_count_onboarding"
        private const val KEY_PROMPT_COUNT_FOOD_TRACK = "zaldadex_prompt_count_food_track"
        private const val KEY_ZALDADEX_POPUP_DATA = "zaldadex_popup_data"
        private const val KEY_CURRENT_NODE_ID_= "zaldadex_current_node_id"
        private const val KEY_CURRENT_VERSION_= "zaldadex_current_version"
        private const val KEY_ZALDADEX_SHOWN_TIMESTAMP = "zaldadex_shown_timestamp"
        private const val KEY_ZALDADEX_URL_CONFIG = "zaldadex_url_config"
        private const val KEY_ZALDADEX_URL_FETCH_TIMESTAMP = "zaldadex_url_fetch_timestamp"

        private const val KEY_ZALDADEX_BACK_PRESS = "zaldadex_back_press"
        private const val KEY_IS_USER_COLD_SALES_LEAD = "is_user_cold_sales"
        private const val KEY_COACH_LIST_CACHE = "coach_list_cache"
        private const val KEY_ZALDADEX_TIMESTAMP = "zaldadex_timestamp"

        /**
         * Created lazily on first access, so ObvivioApp must already exist by then.
         */
        private val lazyInstance: ZaldaDexExtraPref by lazy {
            val sharedPref = ObvivioApp.getInstance().getSharedPreferences("zaldadex_data", Context.MODE_PRIVATE)
            ZaldaDexExtraPref(sharedPref)
        }

        /**
         * Renames the property getter to instance() so its JVM signature does not clash with
         * getInstance() below.
         */
        @get:JvmName("instance")
        val instance: ZaldaDexExtraPref
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): ZaldaDexExtraPref = lazyInstance
    }

    /**
     * Stored as the time checked by isTimestampStale, so it must be epoch milliseconds for that
     * check to work.
     */
    fun saveTimestamp(duration: Long) {
        editor.putLong(KEY_ZALDADEX_TIMESTAMP, duration).commit()
    }

    fun isTimestampStale(): Boolean {
        val timestamp = prefs.getLong(KEY_ZALDADEX_TIMESTAMP, 0)
        // 1 day in milliseconds = 24 * 60 * 60 * 1000 = 86,400,000
        return if (timestamp == 0L) {
            true
        } else {
            System.currentTimeMillis() - timestamp > 24 * 60 * 60 * 1000
        }
    }

    fun saveCoachList(expertList: List<RecommendedExpert>?): Boolean {
        // Returns commit's success flag. A null list is saved as "null", which reads back as null.
        return editor.putString(KEY_COACH_LIST_CACHE, GsonProvider.getInstance().toJson(expertList)).commit()
    }

    fun getCoachListCachedData(): List<RecommendedExpert>? {
        val coach_list = prefs.getString(KEY_COACH_LIST_CACHE, null)

        // Covers both an absent key, read as null, and an empty stored string.
        if (TextUtils.isEmpty(coach_list)) {
            return null
        }

        try {
            val expertListType: Type = object : TypeToken<List<RecommendedExpert?>?>() {}.type
            return GsonProvider.getInstance().fromJson<List<RecommendedExpert>?>(coach_list, expertListType)
        } catch (e: Exception) {
            return null
        }
    }

    fun clearCoachListCache() {
         editor.remove(KEY_COACH_LIST_CACHE).commit()
    }
}
