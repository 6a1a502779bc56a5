/*
 * Persists assistant state in the private "pref_assistant" shared preferences file through one
 * lazily created instance. Values are stored as primitives, string sets or Gson JSON strings and
 * read back with defaults. Most JSON readers return null, an empty array or a default when the key
 * is absent or unreadable. Writers that return Boolean or are marked for worker threads use
 * commit, which writes synchronously and reports success, while the others use apply and write in
 * the background. Message limits are not stored here but read from the app config preference.
 */
package com.obvivio.basic.assistant

import android.content.SharedPreferences
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.actionable_views.model.ElsaLorInitData
import com.obvivio.basic.assistant.model.AssistantSetting
import com.obvivio.basic.assistant.model.LanguageOption
import com.obvivio.basic.assistant.model.MessageLimitData
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.RiaPrompt
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import com.obvivio.basic.assistant.views.model.FoodSuggestionData
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.rest.models.ConfigSettingsData

import app.assistant.api.AssistantInitializeResponse
import app.assistant.api.RiaVoiceConfig

import json.GsonProvider

class AssistantPreference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {
    companion object {
        /**
         * The Kotlin property and the JvmStatic getter both resolve to the same Holder instance,
         * which is built on first access from the application instance.
         */
        @get:JvmName("instanceValue")
        val instance: AssistantPreference by lazy { Holder.instance }

        @JvmStatic
        fun getInstance(): AssistantPreference = instance
    }

    private object Holder {
        /**
         * Mode 0 is Context.MODE_PRIVATE.
         */
        val instance = AssistantPreference(
            ObvivioApp.getInstance().getSharedPreferences("pref_assistant", 0)
        )
    }

    private val persistence: AppConfigPreference by lazy { AppConfigPreference.getInstance() }

    fun setUserAskedCoachQuestion(isUserAskedCoachQuestion: Boolean) {
        editor.putBoolean("is_user_asked_coach_question", isUserAskedCoachQuestion).apply()
    }

    val isUserAskedCoachQuestion: Boolean
        get() = prefs.getBoolean("is_user_asked_coach_question", false)

    private fun saveUserMsgCountSinceFeedback(count: Int) {
        editor.putInt("count_user_msg_since_last_feedback", count).commit()

    }

    val userMsgCountSinceFeedback: Int
        get() = prefs.getInt("count_user_msg_since_last_feedback", 0)

    /**
     * Adds the given amount to the stored total; for example, a stored 3 with count 2 saves 5.
     */
    fun incrementUserMsgCountSinceFeedback(count: Int) {
        saveUserMsgCountSinceFeedback(userMsgCountSinceFeedback + count)
    }

    fun resetUserMsgCountSinceFeedback() {
        saveUserMsgCountSinceFeedback(0)
    }

    private fun saveMessageCountSinceBlocking(messageCount: Int): Boolean {
        return editor.putInt("message_count_since_last_blocking", messageCount).commit()
    }

    /**
     * Returns the commit result, so false means the incremented count may not have been written.
     */
    fun incrementMessageCount(): Boolean {
        val countMsg = getMessageCountSinceBlocking() + 1
        return saveMessageCountSinceBlocking(countMsg)
    }

    fun resetMessageCount(): Boolean {
        return saveMessageCountSinceBlocking(0)
    }

    fun getMessageCountSinceBlocking(): Int {
        return prefs.getInt("message_count_since_last_blocking", 0)
    }

    /**
     * 0 means no trigger time has been saved.
     */
    fun getKeyMessageBlockingFirstTriggerTime(): Long {
        return prefs.getLong("key_message_blocking_first_trigger_time", 0)
    }

    fun setKeyMessageBlockingFirstTriggerTime(timeInSecond: Long): Boolean {
        return editor.putLong(
            "key_message_blocking_first_trigger_time",
            timeInSecond
        ).commit()
    }

    fun setUserInteractedAfterBlocking(isUserInteractedAfterBlocking: Boolean): Boolean {
        return editor
            .putBoolean(
                "is_user_interacted_after_blocking",
                isUserInteractedAfterBlocking
            ).commit()
    }

    /**
     * Defaults to true, so until something stores false the user counts as having interacted.
     */
    fun isUserInteractedAfterBlocking() =
        prefs.getBoolean("is_user_interacted_after_blocking", true)

    fun saveInitAssistData(initData: AssistantInitializeResponse): Boolean {
        return editor
            .putString("init_assist_data", GsonProvider.getGson().toJson(initData))
            .commit()
    }

    /**
     * An absent or empty string and any parse failure both yield null, so callers cannot tell
     * missing data from corrupt data.
     */
    fun getInitAssistData(): AssistantInitializeResponse? {
        return try {
            val response = prefs.getString("init_assist_data", null)
            if (TextUtils.isEmpty(response)) {
                null
            } else GsonProvider.getGson().fromJson(
                response,
                AssistantInitializeResponse::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Entries are the describe() strings of tracked suggestions; an empty set is returned when
     * nothing is stored.
     */
    val trackedFoods: MutableSet<String>
        get() = prefs.getStringSet("tracked_foods", HashSet())
            ?: HashSet()

    fun trackFoodSuggestion(suggestion: FoodSuggestionData.FoodSuggestion) {
        // Copy so the change is detected and written by the editor
        val foodsTracked = HashSet(trackedFoods)
        // A suggestion whose describe() text is already present leaves the set unchanged.
        foodsTracked.add(suggestion.describe())
        editor.putStringSet("tracked_foods", foodsTracked)
        editor.commit()
    }

    val reverseSyncToken: String?
        get() = prefs.getString("reverse_sync_token", null)

    val syncToken: String?
        get() = prefs.getString("sync_token", null)

    /**
     * Passing null clears the stored token, because putString with null removes the key.
     */
    fun setReverseSyncToken(syncToken: String?) {
        editor.putString("reverse_sync_token", syncToken).apply()
    }

    fun setSyncToken(syncToken: String?) {
        editor.putString("sync_token", syncToken).apply()
    }

    fun isRiaTipClosed(): Boolean {
        return prefs.getBoolean("ria_tip_closed", false)
    }

    @WorkerThread
    @JvmOverloads
    fun setRiaTipClosed(closed: Boolean = true): Boolean {
        return editor.putBoolean("ria_tip_closed", closed).commit()
    }

    fun isRiaVoiceTipClosed(): Boolean {
        return prefs.getBoolean("ria_voice_tip_closed", false)
    }

    @WorkerThread
    @JvmOverloads
    fun setRiaVoiceTipClosed(closed: Boolean = true): Boolean {
        return editor.putBoolean("ria_voice_tip_closed", closed).commit()
    }

    fun saveFeedbackValue(key: String, value: Int?) {
        // The caller's key is appended directly to the prefix, so key "a" maps to feedback_valuea.
        val prefKey = "feedback_value$key"
        if (value == null) {
            // Removal is committed here, so the entry is cleared right away.
            editor.remove(prefKey).commit()
        } else {
            editor.putInt(prefKey, value).commit()
        }
    }

    /**
     * Returns 0 both for a removed value and for one never saved.
     */
    fun getFeedbackValue(key: String): Int {
        return prefs.getInt("feedback_value$key", 0)
    }

    fun saveFeedbackShown(key: String, shouldShowFeedback: Boolean): Boolean {
        return editor.putBoolean("feedback$key", shouldShowFeedback).commit()
    }

    val lastFeedbackShownTime: Long
        get() = prefs.getLong("last_feedback_shown_time", 0)

    fun setLastFeedbackShownTime(timestampMS: Long): Boolean {
        return editor.putLong("last_feedback_shown_time", timestampMS).commit()
    }

    /**
     * Defaults to true, so an unknown key reads as already shown; saveFeedbackShown writes under
     * the same feedback prefix.
     */
    fun isFeedbackShown(key: String): Boolean {
        return prefs.getBoolean("feedback$key", true)
    }

    fun saveFollowUpShown(key: String, shouldShowFollowUps: Boolean): Boolean {
        return editor.putBoolean("follow_up$key", shouldShowFollowUps).commit()
    }

    /**
     * As with isFeedbackShown, an unsaved key reads as true.
     */
    fun isFollowUpShown(key: String) = prefs.getBoolean(
        "follow_up$key",
        true
    )

    /**
     * The message key is used as the preference key itself, with no prefix, so it shares the
     * file's key space with every other entry here.
     */
    fun saveElsaLorInitData(messageKey: String, elsaLorInitData: ElsaLorInitData?): Boolean {
        return editor
            .putString(
                messageKey,
                GsonProvider.getGson().toJson(elsaLorInitData)
            )
            .commit()
    }

    fun getElsaLorInitData(messageKey: String): ElsaLorInitData? {
        // A missing key returns null before Gson runs, and a parse failure also returns null.
        val value = prefs.getString(messageKey, null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(value, ElsaLorInitData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @WorkerThread
    fun saveRiaPrompts(riaPrompts: Array<RiaPrompt>) {
        val gson = gson
        val promptsStr = gson.toJson(riaPrompts)
        editor.putString("ria_prompts", promptsStr).commit()
    }

    @get:WorkerThread
    val riaPrompts: Array<RiaPrompt>
        get() {
            val promptsStr = getStringPref("ria_prompts", null)
            if (promptsStr.isNullOrBlank()) {
                return emptyArray()
            }
            // The anonymous TypeToken subclass captures the array type so Gson can build an
            // Array<RiaPrompt> at runtime.
            val type = object : TypeToken<Array<RiaPrompt>>() {

            }.type
            // Unlike most readers here, a parse failure is not caught and reaches the caller.
            return gson.fromJson<Array<RiaPrompt>>(promptsStr, type)
        }

    // Returns the next message on each call, null once the list is exhausted
    fun getNextAutoCompleteMessage(): String? {
        // Example with three messages: the first three calls return items 0, 1 and 2, and every
        // later call returns null while the stored index keeps rising by one.
        val index = prefs.getInt("ria_auto_complete_msg_index", 0)
        val list =
            ObvivioApp.getInstance().resources
                .getStringArray(R.array.riaAutoCompleteMessages)
        // The index is advanced before the lookup, so it also grows past the end of the array.
        editor.putInt(
            "ria_auto_complete_msg_index",
            index + 1
        ).apply()
        val msgIndex = index
        return try {
            list[msgIndex]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    @WorkerThread
    fun saveRiaPersonalityInfo(personalityInfo: RiaPersonalityInfo?) {
        try {
            // A null info removes the stored value instead of writing a JSON null.
            if (personalityInfo == null) {
                editor.remove("ria_personality_info").commit()
                return
            }

            val gson = gson
            val personalityStr = gson.toJson(personalityInfo)
            editor.putString("ria_personality_info", personalityStr).commit()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    @get:WorkerThread
    val riaPersonalityInfo: RiaPersonalityInfo?
        get() {
            // Blank data and any parse error both give null; errors are also reported.
            try {
                val infoStr = getStringPref("ria_personality_info", null)
                if (infoStr.isNullOrBlank()) {
                    return null
                }
                val gson = gson
                return gson.fromJson(infoStr, RiaPersonalityInfo::class.java)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
            return null
        }

    @WorkerThread
    @JvmOverloads
    fun setRiaPersonalityFirstTimeShown(shown: Boolean = true): Boolean {
        return editor.putBoolean("ria_personality_first_time_shown", shown)
            .commit()
    }

    fun isRiaPersonalityFirstTimeShown(): Boolean {
        return prefs.getBoolean("ria_personality_first_time_shown", false)
    }

    @WorkerThread
    @JvmOverloads
    fun setRiaV2WhatsNewShown(shown: Boolean = true): Boolean {
        return editor.putBoolean("ria_v2_whats_new_shown", shown).commit()
    }

    fun isRiaV2WhatsNewShown(): Boolean {
        return prefs.getBoolean("ria_v2_whats_new_shown", false)
    }

    fun getUserMessageLimit(): Int {
        // Any link of the config chain may be null, and any missing link falls back to a
        // 250-character limit.
        val messageLimitInt = persistence.getAppConfigData2()?.assistantConfig
            ?.messageLimitData?.maxCharLimit
        return messageLimitInt ?: 250
    }

    fun getMessageLimitData(): MessageLimitData? {
        return persistence.getAppConfigData2()?.assistantConfig?.messageLimitData
    }

    fun getLanguageOption(): LanguageOption {
        // An absent key returns English. A stored value is parsed without a catch, so malformed
        // JSON throws to the caller.
        val languageOption: String? =
            prefs.getString("lang_option", null)
                ?: return AssistantConstants.defaultLanguage
        return GsonProvider.getGson().fromJson(
            languageOption,
            LanguageOption::class.java
        )
    }

    fun saveBlockingScreenShownLocalId(localId: String) {
        editor.putString("blocking_screen_shown_local_id", localId).apply()
    }

    fun getBlockingScreenShownLocalId(): String? {
        return prefs.getString("blocking_screen_shown_local_id", null)
    }

    /**
     * Ids are kept as decimal strings, so 42L is looked up as "42".
     */
    fun isMultiSelectScreenShown(messageServerId: Long): Boolean {
        val ids =
            prefs.getStringSet("multi_select_screen_shown_for_ids", emptySet())
        return ids?.contains(messageServerId.toString()) == true
    }

    fun addMultiSelectScreenShownId(messageServerId: Long) {
        // toMutableSet copies the stored set, so the set owned by the preferences is not modified
        // in place.
        val ids = (prefs.getStringSet("multi_select_screen_shown_for_ids", LinkedHashSet())
            ?: LinkedHashSet()).toMutableSet()
        ids.add(messageServerId.toString())
        editor.putStringSet("multi_select_screen_shown_for_ids", ids).apply()
    }

    fun saveLastSeenMessage(msg: MessageUIModel?): Boolean {
        return editor
            .putString("last_seen_msg", GsonProvider.getGson().toJson(msg))
            .commit()
    }

    fun isAssistantEligible(): Boolean {
        return prefs.getBoolean("is_assistant_eligible", false)
    }

    fun setAssistantEligible(isAssistantEligible: Boolean): Boolean {
        return editor
            .putBoolean("is_assistant_eligible", isAssistantEligible).commit()
    }

    /**
     * The refresh timestamp and the setting are written in one commit, so the timestamp records
     * when this setting was saved.
     */
    fun saveAssistantSettings(configSettingsData: ConfigSettingsData) {
        val nowCal = DateUtils2.getCalendar()
        editor
            .putLong(
                "assistant_setting_refresh_timestamp",
                nowCal.timeInMillis
            )
            .putString(
                "assistant_setting",
                GsonProvider.getGson().toJson(configSettingsData.assistantSetting)
            )
            .commit()
    }

    /**
     * 0 means no setting has been saved yet.
     */
    fun getAssistantSettingRefreshTimestamp(): Long {
        return prefs.getLong("assistant_setting_refresh_timestamp", 0)
    }

    fun getAssistantSetting(): AssistantSetting? {
        val json = prefs.getString("assistant_setting", null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(json, AssistantSetting::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveBlockingContext(jsonObject: JsonObject?) {
        editor.putString("blocking_context", GsonProvider.getGson().toJson(jsonObject))
            .apply()
    }

    /**
     * A read-once value: the stored context is removed once it has been read.
     */
    fun getBlockingContext(): JsonObject? {
        // With no stored value, Gson returns null for a null string and the remove still runs.
        // Malformed JSON throws before the remove, so that value stays stored.
        val json = prefs.getString("blocking_context", null)
        val context = GsonProvider.getGson().fromJson(json, JsonObject::class.java)
        editor.remove("blocking_context").apply()
        return context
    }

    fun isRiaVoiceAutoSubmit(): Boolean {
        return prefs.getBoolean("ria_voice_auto_submit", true)
    }

    fun setRiaVoiceAutoSubmit(canAutoSubmit: Boolean) {
        return editor.putBoolean("ria_voice_auto_submit", canAutoSubmit).apply()
    }

    /** The kill switch's assistant config; null removes it. */
    fun setAssistantConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("assistant_config").apply()
        } else {
            editor.putString("assistant_config", config.toString()).apply()
        }
    }

    /** The kill switch's assistant config as stored by setAssistantConfig; null when none or unreadable. */
    fun getAssistantConfig(): JsonObject? {
        val json = prefs.getString("assistant_config", null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(json, JsonObject::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun saveRiaVoiceConfig(config: RiaVoiceConfig?) {
        // A null config is stored through setStringPref as null and committed immediately.
        if (config == null) {
            setStringPref("ria_voice_config", null).commitChanges()
            return
        }
        try {
            val gson = gson
            val configStr = gson.toJson(config)
            setStringPref("ria_voice_config", configStr).commitChanges()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getRiaVoiceConfig(): RiaVoiceConfig? {
        // A missing key returns null before Gson runs; any Throwable from parsing is reported and
        // turned into null.
        val infoStr = getStringPref("ria_voice_config", null) ?: return null
        return try {
            val gson = gson
            gson.fromJson(infoStr, RiaVoiceConfig::class.java)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    fun isMuted(): Boolean {
        return prefs.getBoolean("is_mute", false)
    }

    fun setMuted(isMuted: Boolean): Boolean {
        return editor.putBoolean("is_mute", isMuted).commit()
    }

    /**
     * The message id is appended with no separator; for example, id "12" gives
     * reminder_recurrence_data12.
     */
    private fun getRecurrenceKey(messageId: String): String {
        return "reminder_recurrence_data$messageId"
    }

    fun saveRecurrenceDetails(messageId: String, recurrenceObj: RecurrenceDetails) {
        // Uses a new plain Gson instance rather than GsonProvider, and apply, so the write
        // completes in the background.
        editor.putString(getRecurrenceKey(messageId), Gson().toJson(recurrenceObj)).apply()
    }

    fun getRecurrenceDetails(messageId: String): RecurrenceDetails? {
        // A missing key passes null to Gson, which returns null. Malformed JSON is not caught.
        return Gson().fromJson(
            prefs.getString(getRecurrenceKey(messageId), null),
            RecurrenceDetails::class.java
        )
    }
}
