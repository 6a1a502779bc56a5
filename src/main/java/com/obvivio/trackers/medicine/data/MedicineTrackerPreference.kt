/*
 * Stores medicine tracker state in the private "medicine_tracker" SharedPreferences file through
 * BaseSharedPreference, covering API sync tokens, per-dose done flags, reminder and alarm ids,
 * migration flags and one pending alarm bucket. Token getters fall back to "0" when a key is
 * missing. Lists or sets of ids are kept as Gson JSON strings and read back as empty on a missing
 * key or a parse error, with the error sent to CrashReporter. Per-medicine keys append the
 * medicine id to a prefix, so each medicine keeps its own value.
 */
package com.obvivio.trackers.medicine.data

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import org.koin.core.context.GlobalContext
import java.util.Locale

class MedicineTrackerPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        SHARED_PREF,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val SHARED_PREF = "medicine_tracker"
        private const val MEDICINE_LOG_API_SYNC_TOKEN = "medicine_log_api_sync_token"
        private const val ALL_MEDICINE_API_SYNC_TOKEN = "all_medicine_api_sync_token"
        private const val MEDICINE_REMINDERS = "medicine_reminders"
        private const val MEDICINE_OB_SHOWN = "medicine_ob_shown"

        // V2 keys
        private const val V2_API_SYNC_TOKEN = "medicine_v2_api_sync_token"
        private const val V2_SYMPTOM_API_SYNC_TOKEN = "medicine_v2_symptom_api_sync_token"
        private const val V2_DOSE_LOG_API_SYNC_TOKEN_PREFIX = "medicine_v2_dose_log_api_sync_token"
        private const val V2_MIGRATION_DONE = "medicine_v2_migration_done"
        private const val V2_REMINDER_CANCEL_DONE = "medicine_v2_reminder_cancel_done"
        private const val V2_ACTIVE_BUCKET_ALARM_IDS = "medicine_v2_active_bucket_alarm_ids"
        private const val V2_REMINDER_CODES_PREFIX = "medicine_v2_reminder_codes"
        private const val V2_PENDING_BUCKET_ALARM_ID = "medicine_v2_pending_bucket_alarm_id"
        private const val V2_PENDING_BUCKET_MINUTE = "medicine_v2_pending_bucket_minute"

        /**
         * Looks the object up in Koin's global container on each access, so Koin must be started
         * with a MedicineTrackerPreference definition before this is read.
         */
        val instance: MedicineTrackerPreference
            @JvmStatic
            get() = GlobalContext.get().get<MedicineTrackerPreference>()
    }

    /**
     * Builds one key per medicine, prescription time and date string, e.g. id 42, time 900 and
     * dateString d give "medicine_event:42:900:d", so each day's dose has its own done flag.
     */
    @VisibleForTesting
    fun buildEventKey(medicineSchedule: MedicineSchedule, dateString: String) =
        "medicine_event:" + medicineSchedule.medicine.medicineId + ":" + medicineSchedule.prescriptionTime.time + ":" + dateString

    /**
     * A missing value gives an empty list; bad JSON, or JSON of null that fails the !! check, is
     * logged and also gives an empty list.
     */
    fun getMedicineReminderIdsToCancel(): List<Int> {
        val stringPref = getStringPref(MEDICINE_REMINDERS, null)
        return if (stringPref == null) emptyList()
        else {
            try {
                val type = object : TypeToken<List<Int>>() {}.type
                Gson().fromJson<List<Int>>(stringPref, type)!!
            } catch (e: Exception) {
                CrashReporter.logException(e)
                emptyList()
            }
        }
    }

    /**
     * The elvis keeps the "0" fallback even if getStringPref returns null.
     */
    val medicineLogSyncToken: String
        get() = getStringPref(MEDICINE_LOG_API_SYNC_TOKEN, "0") ?: "0"

    fun isObShown() = getBooleanPref(MEDICINE_OB_SHOWN, false)

    fun isEventDone(medicineSchedule: MedicineSchedule, dateString: String) =
        getBooleanPref(buildEventKey(medicineSchedule, dateString), false)

    fun markEventDone(medicineSchedule: MedicineSchedule, dateString: String) {
        setBooleanPref(buildEventKey(medicineSchedule, dateString), true).applyChanges()
    }

    fun saveAllMedicineSyncToken(syncToken: String) {
        setStringPref(ALL_MEDICINE_API_SYNC_TOKEN, syncToken).applyChanges()
    }

    fun saveMedicineLogSyncToken(syncToken: String) {
        setStringPref(MEDICINE_LOG_API_SYNC_TOKEN, syncToken).applyChanges()
    }

    fun saveReminderIds(medicineReminderIds: List<Int>) {
        setStringPref(MEDICINE_REMINDERS, Gson().toJson(medicineReminderIds)).applyChanges()
    }

    fun saveObShown(isShown: Boolean) {
        setBooleanPref(MEDICINE_OB_SHOWN, isShown).applyChanges()
    }

    // --- API sync tokens ---

    fun getAllMedicineSyncToken(): String {
        return getStringPref(ALL_MEDICINE_API_SYNC_TOKEN, "0") ?: "0"
    }

    fun saveApiSyncToken(syncToken: String) {
        setStringPref(V2_API_SYNC_TOKEN, syncToken).commitChanges()
    }

    fun getApiSyncToken(): String {
        return getStringPref(V2_API_SYNC_TOKEN, "0") ?: "0"
    }

    /**
     * Locale.ENGLISH keeps the %d digits ASCII whatever the device locale, so medicineId 7 maps to
     * "medicine_v2_dose_log_api_sync_token_7" for both save and get.
     */
    fun saveDoseLogSyncToken(medicineId: Long, syncToken: String) {
        val key = String.format(
            Locale.ENGLISH,
            "%s_%d",
            V2_DOSE_LOG_API_SYNC_TOKEN_PREFIX,
            medicineId
        )
        setStringPref(key, syncToken).commitChanges()
    }

    fun getDoseLogSyncToken(medicineId: Long): String {
        val key = String.format(
            Locale.ENGLISH,
            "%s_%d",
            V2_DOSE_LOG_API_SYNC_TOKEN_PREFIX,
            medicineId
        )
        return getStringPref(key, "0") ?: "0"
    }

    fun saveSymptomSyncToken(syncToken: String) {
        setStringPref(V2_SYMPTOM_API_SYNC_TOKEN, syncToken).commitChanges()
    }

    fun getSymptomSyncToken(): String {
        return getStringPref(V2_SYMPTOM_API_SYNC_TOKEN, "0") ?: "0"
    }

    // --- V2 migration/cancel flags ---

    fun isMigrationDone(): Boolean {
        return getBooleanPref(V2_MIGRATION_DONE, false)
    }

    fun saveMigrationDone(isDone: Boolean) {
        setBooleanPref(V2_MIGRATION_DONE, isDone).commitChanges()
    }

    fun isReminderCancelDone(): Boolean {
        return getBooleanPref(V2_REMINDER_CANCEL_DONE, false)
    }

    fun saveReminderCancelDone(isDone: Boolean) {
        setBooleanPref(V2_REMINDER_CANCEL_DONE, isDone).applyChanges()
    }

    // --- V2 alarm state ---

    fun saveActiveBucketAlarmIds(ids: Set<Int>) {
        setStringPref(V2_ACTIVE_BUCKET_ALARM_IDS, Gson().toJson(ids)).applyChanges()
    }

    fun getMedicineV2ActiveBucketAlarmIds(): Set<Int> {
        val raw = getStringPref(V2_ACTIVE_BUCKET_ALARM_IDS, null) ?: return emptySet()
        return try {
            val type = object : TypeToken<Set<Int>>() {}.type
            // Unlike the list readers, a null parse result falls back to an empty set here instead
            // of throwing.
            Gson().fromJson<Set<Int>>(raw, type) ?: emptySet()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emptySet()
        }
    }

    /**
     * Also drops the pending bucket, so no pending alarm id remains once the active id set is
     * gone.
     */
    fun clearActiveBucketAlarmIds() {
        remove(V2_ACTIVE_BUCKET_ALARM_IDS)
        clearPendingBucket()
    }

    /**
     * Uses the same key scheme as the dose log tokens, with the reminder codes prefix; missing or
     * unreadable JSON gives an empty list.
     */
    fun getMedicineV2ReminderRequestCodes(medicineId: Long): List<Int> {
        val key = String.format(
            Locale.ENGLISH,
            "%s_%d",
            V2_REMINDER_CODES_PREFIX,
            medicineId
        )
        val raw = getStringPref(key, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<Int>>() {}.type
            Gson().fromJson<List<Int>>(raw, type)!!
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun clearReminderCodes(medicineId: Long) {
        val key = String.format(
            Locale.ENGLISH,
            "%s_%d",
            V2_REMINDER_CODES_PREFIX,
            medicineId
        )
        remove(key)
    }

    /**
     * Writes the alarm id and its minute of the day as two separate edits.
     */
    fun savePendingBucket(alarmId: Int, bucketMinuteOfDay: Int) {
        setIntPref(V2_PENDING_BUCKET_ALARM_ID, alarmId).applyChanges()
        setIntPref(V2_PENDING_BUCKET_MINUTE, bucketMinuteOfDay).applyChanges()
    }

    fun clearPendingBucket() {
        remove(V2_PENDING_BUCKET_ALARM_ID)
        remove(V2_PENDING_BUCKET_MINUTE)
    }

    fun getPendingBucketAlarmId(): Int? {
        // -1 marks that no bucket is pending, so a stored alarm id of -1 also reads back as null.
        val stored = getIntPref(V2_PENDING_BUCKET_ALARM_ID, -1)
        return if (stored == -1) null else stored
    }
}
