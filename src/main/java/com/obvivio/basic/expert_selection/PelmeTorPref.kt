/*
 * Keeps expert-selection state in the private "pref_expert_selection" SharedPreferences file
 * through a single instance built from the app context. Most values are stored as Gson JSON
 * strings. Reads return null or an empty map when nothing is stored, and several of them also turn
 * parse failures into null. Duplicate detection uses the "gcm_duplicate_data_check" map:
 * markAlreadyProcessed writes a call-done time per expert, isAlreadyProcessed compares a timestamp
 * against it, and pruneDuplicateData drops records older than ten days by savedTime.
 */
package com.obvivio.basic.expert_selection

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.model.CallTimeRecord
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.expert_selection.model.ExpertShift
import nornero.PelmeTorConfig
import feedback4.EventRecord
import feedback4.RatingWithExtra
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.JsonObject
import json.GsonProvider

class PelmeTorPref private constructor(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "pref_expert_selection", Context.MODE_PRIVATE
    )
) {
    /**
     * On the JVM, the lazy private property's getter would have the same signature as
     * getInstance(), so JvmName renames it.
     */
    companion object {

        @get:JvmName("instanceValue")
        private val instance: PelmeTorPref by lazy {
            InstanceHolder.getInstance()
        }

        @JvmStatic
        fun getInstance(): PelmeTorPref {
            return instance
        }
    }

    /**
     * SINGLETON is built when the holder is first touched, so ObvivioApp.getInstance() must
     * already return a context by then.
     */
    private object InstanceHolder {
        private val SINGLETON: PelmeTorPref =
            PelmeTorPref(ObvivioApp.getInstance())

        fun getInstance(): PelmeTorPref {
            return SINGLETON
        }
    }

    /**
     * Returns an empty map when the key is absent or blank; a parse failure is not caught here and
     * reaches the caller.
     */
    private fun getDataForAlreadyProcessedCheck(): Map<String, CallTimeRecord>? {

        val json = prefs.getString("gcm_duplicate_data_check", null)

        if (json.isNullOrBlank()) {
            return emptyMap()
        }

        val type = object : TypeToken<HashMap<String, CallTimeRecord>>() {}.type
        return GsonProvider.getGson().fromJson(json, type)
    }

    fun getRatingPostData(): RatingWithExtra? {
        // An absent key and unparsable JSON both give null.
        val json = prefs.getString("rating_post_data", null) ?: return null
        return try {
            val gson = GsonProvider.getGson()
            gson.fromJson(json, RatingWithExtra::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun clearRatingPostData() {
        editor.remove("rating_post_data").apply()
    }

    /**
     * Returns an empty map for an absent or blank value; callers such as markCallDone add to it
     * and save it back.
     */
    fun getCallMarkedDoneMap(): HashMap<String, EventRecord>? {
        val json = prefs.getString("expert_call_marked_done_map_v2", null)
        if (json.isNullOrBlank()) {
            return HashMap()
        }

        val type = object : TypeToken<HashMap<String, EventRecord>>() {}.type
        return GsonProvider.getGson().fromJson(json, type)
    }

    /**
     * This token is built once per instance and reused by getExpertMinimalInfo to parse an array.
     */
    private val type: Type =
        object : TypeToken<Array<ExpertMinimalInfo>>() {}.type

    fun getExpertMinimalInfo(): Array<ExpertMinimalInfo>? {
        val json = prefs.getString("expert_minimal_info", null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }

    }

    fun getExpertDescription(): PelmeTorConfig? {
        val json = prefs.getString("expert_description", null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(json, PelmeTorConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A value of 0 means no description has been saved; saveExpertDescription sets it to the save
     * time.
     */
    fun getExpertDescriptionUpdatedAt(): Long {
        return prefs.getLong("expert_description_data_updated_at", 0L)
    }

    /**
     * Whether the expert shift timings are shown, as the feature availability sync last set it.
     */
    fun setShiftTimingEnabled(enabled: Boolean) {
        editor.putBoolean("shift_timing_enabled", enabled).apply()
    }

    fun isShiftTimingEnabled(): Boolean {
        return prefs.getBoolean("shift_timing_enabled", false)
    }

    val expertShiftData: List<ExpertShift>?
        get() {
            // A parse failure is logged to the crash reporter and null is returned, the same
            // result as when nothing is stored.
            val json = prefs.getString("expert_shift_data", null) ?: return null
            val typeToken = object : TypeToken<List<ExpertShift>>() {}.type
            try {
                return Gson().fromJson(json, typeToken)
            } catch (e: Exception) {
                CrashReporter.logError(e)
            }
            return null
        }

    @Synchronized
    fun pruneDuplicateData() {

        // Example: an entry saved eleven days ago has a timeDiff of about 950,400,000 ms, which is
        // not below the limit, so it is left out of the rewritten map.
        val oldshiftList = getDataForAlreadyProcessedCheck() ?: return

        val newShiftList = LinkedHashMap<String, CallTimeRecord>()

        for (entry in oldshiftList.entries) {
            val timeDiff = System.currentTimeMillis() - entry.value.savedTime
            // Keep only entries saved within the last ten days
            if (timeDiff < 864000000L) {
                newShiftList[entry.key] = entry.value
            }
        }

        val gson = Gson()
        val jsonData = gson.toJson(newShiftList)
        editor
            .putString("gcm_duplicate_data_check", jsonData)
            .apply()
    }

    fun isAlreadyProcessed(expertUserName: String, timestamp: Long): Boolean {

        // Keys are lowercased with Locale.US, so "ExpertA" and "experta" share one record.
        val key = expertUserName.lowercase(Locale.US)

        val shiftList = getDataForAlreadyProcessedCheck() ?: return false

        if (!shiftList.containsKey(key)) {
            return false
        }

        val record = shiftList[key] ?: return false
        // Example: with a stored callDoneTime of 1000, a timestamp of 900 returns true and a
        // timestamp of 1100 returns false.
        return record.callDoneTime >= timestamp
    }

    fun isShowShiftData(): Boolean {
        return prefs.getBoolean("show_shift_data", false)
    }

    fun markAlreadyProcessed(expertUserName: String, timestamp: Long) {

        val key = expertUserName.lowercase(Locale.US)

        val shiftList = getDataForAlreadyProcessedCheck()

        // Copying into a new HashMap keeps the parsed map untouched; any earlier record for the
        // same key is replaced.
        val updatedList = if (shiftList != null) HashMap(shiftList) else HashMap<String, CallTimeRecord>()

        val timeRecord = CallTimeRecord()
        timeRecord.callDoneTime = timestamp
        updatedList[key] = timeRecord

        val gson = Gson()
        val jsonData = gson.toJson(updatedList)

        // commit blocks until the write finishes, unlike the apply calls used by most setters
        // here.
        editor
            .putString("gcm_duplicate_data_check", jsonData)
            .commit()
    }

    fun isCallRatingEnabled(): Boolean {
        // Defaults to true until setCallRatingEnabled stores a value.
        return prefs.getBoolean("is_call_rating_enabled", true)
    }

    fun saveExpertMinimalInfo(expertMinimalInfoArray: Array<ExpertMinimalInfo>?) {
        val gson = GsonProvider.getGson()
        // A null array is written as the JSON text "null", which getExpertMinimalInfo reads back
        // as null.
        editor
            .putString("expert_minimal_info", gson.toJson(expertMinimalInfoArray))
            .commit()
    }

    fun saveRatingPostData(postData: RatingWithExtra) {
        val gson = Gson()
        editor
            .putString("rating_post_data", gson.toJson(postData))
            .apply()
    }

    fun setAutoAllocated(autoAllocated: Boolean) {
        editor.putBoolean("auto_allocated", autoAllocated).apply()
    }

    fun saveCallMarkedDoneMap(map: HashMap<String, EventRecord>) {
        val gson = GsonProvider.getGson()
        editor
            .putString("expert_call_marked_done_map_v2", gson.toJson(map))
            .apply()
    }

    fun markCallDone(callMarkDone: EventRecord) {
        // Events without an expertUserName are ignored; a later event for the same expert replaces
        // the earlier one.
        val key = callMarkDone.expertUserName ?: return
        var map = getCallMarkedDoneMap()
        if (map == null) {
            map = HashMap()
        }
        map[key] = callMarkDone
        saveCallMarkedDoneMap(map)
    }

    fun saveExpertDescription(data: PelmeTorConfig?) {
        val gson = GsonProvider.getGson()
        // The description and its update time are written in the same edit, so
        // getExpertDescriptionUpdatedAt matches the stored description.
        editor
            .putString("expert_description", gson.toJson(data))
            .putLong("expert_description_data_updated_at", System.currentTimeMillis())
            .apply()
    }

    fun saveExpertShiftData(list: MutableList<ExpertShift>?) {
        // The stored JSON is what expertShiftData parses back into a list.
        saveObjectOrClear("expert_shift_data", list).applyChanges()
    }

    fun setCallRatingEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_call_rating_enabled", isEnabled).apply()
    }

    fun setShowShiftData(showShiftData: Boolean) {
        editor.putBoolean("show_shift_data", showShiftData).apply()
    }

    // The expert selection config from the feature availability sync; null removes it.
    fun setPelmeTorConfig(config: JsonObject?) {
        saveObjectOrClear("pelme_tor_config", config).applyChanges()
    }

}
