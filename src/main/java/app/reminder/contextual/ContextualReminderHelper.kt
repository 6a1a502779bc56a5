/*
 * Chooses a food or water reminder's title and message from a JSON config, keyed by days since
 * joining and by the recent daily logging pattern. getReminderText parses the stored config and
 * takes the map for the current day. It then turns the activity log into 0s and 1s to form the
 * lookup key, fills profile placeholders in the text and attaches event parameters.
 * fetchContextualConfig has SettingsApi check the stored JSON under the
 * notification_contextualisation key that loadConfig reads.
 */
package app.reminder.contextual

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.helpers.KeyMappingContextualizer
import com.obvivio.basic.reminder.data.model.ReminderParamValueData
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.utils.getProfileKeyMapData
import json.GsonProvider
import kotlin.jvm.JvmStatic
import session.AppSession

object ContextualReminderHelper {

    @JvmStatic
    fun fetchContextualConfig(isForced: Boolean) {
        val appSession = AppSession.getInstance()
        // Hands the config key, isForced, the currently stored JSON and its saved-at time to
        // SettingsApi.
        SettingsApi.checkAndFetchConfigSettingData(
            isForced,
            "notification_contextualisation",
            appSession.getNotificationContextualizationJson(),
            appSession.getNotificationContextualizationSavedAt(),
            7
        )
    }

    private fun loadConfig(): ContextualReminderConfig? {
        // Parses the stored JSON on every call; a parse failure is logged and returns null, which
        // getReminderText treats as no config.
        return try {
            GsonProvider.getGson().fromJson(AppSession.getInstance().getNotificationContextualizationJson(), ContextualReminderConfig::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Build activity key from the activity array.
     * Format: "day{last_index}_active", or, when the activity sums to zero,
     * "day{last_index}_inactive" followed by "_{digits}" if there is more than one entry.
     */
    fun buildActivityKey(activityArray: IntArray): String {
        val sb = StringBuilder()
        sb.append("day").append(activityArray.size - 1).append("_")

        // Example: [0,0,0] gives "day2_inactive_000", [0] gives "day0_inactive", and [1,0,0] gives
        // "day2_active", because only the sum decides active.
        if (activityArray.sum() == 0) {
            sb.append("inactive")
            if (activityArray.size > 1) {
                sb.append("_")
                for (i in activityArray) {
                    sb.append(i.toString())
                }
            }
        } else {
            sb.append("active")
        }

        return sb.toString()
    }

    /**
     * Normalize activity array: replace non-zero with 1.
     */
    private fun normalizeActivity(frequencies: IntArray): IntArray {
        // Example: [3,0,2] becomes [1,0,1]; any non-zero value, negative ones included, maps to 1.
        return frequencies.map { if (it == 0) 0 else 1 }.toIntArray()
    }

    /**
     * Get activity data from appropriate helper based on reminder type.
     */
    private fun getActivityLog(reminderType: String, daysSinceJoined: Int): IntArray? {
        return when (reminderType) {
            "food_reminder" ->
                FoodLogUtils.getLastNDaysActivity(daysSinceJoined)

            "water_reminder" ->
                WaterLogUtils.getLastNDaysActivity(daysSinceJoined)

            else -> null
        }
    }

    /**
     * Get contextual reminder text and event data from remote config.
     *
     * @param reminderType "food_reminder" or "water_reminder"
     * @return ReminderTextAndEventData with title and message, or null if no contextual data available
     */
    fun getReminderText(reminderType: String): ReminderTextAndEventData? {
        val session = AppSession.getInstance()

        // Returns null when contextualisation is switched off or the type is neither food nor
        // water.
        if (!session.isNotificationContextualizationEnabled()) return null
        if (reminderType != "food_reminder" &&
            reminderType != "water_reminder") return null

        val daysSinceJoined = AppUtils.getDaysSinceJoined()
        // A user five days past joining gets the day key "d5".
        val dayKey = "d$daysSinceJoined"

        val remindersForType: HashMap<String, HashMap<String, HashMap<String, String>>>?
        if (reminderType == "food_reminder") {
            // loadConfig catches parse errors, but reading an unset lateinit field happens after
            // it returns, so that exception is caught here instead.
            remindersForType = try { loadConfig()?.food } catch (e: UninitializedPropertyAccessException) { null }
        } else {
            remindersForType = try { loadConfig()?.water } catch (e: UninitializedPropertyAccessException) { null }
        }
        if (remindersForType == null) return null

        val remindersForDay = remindersForType[dayKey]
        // A day with no entry in the config gets no contextual text.
        if (remindersForDay == null) return null
        // notification index starts from 0 if notification from first joining day (Day0)
        val rawActivityLog = getActivityLog(reminderType, daysSinceJoined + 1)
        // Example: with daysSinceJoined 2, the helper is asked for 3 days; an empty or missing log
        // ends with null.
        if (rawActivityLog == null || rawActivityLog.isEmpty()) return null

        val normalized = normalizeActivity(rawActivityLog)
        // Example: [0,0,1] gives "active", while [1,0,0] gives "100", which is the key looked up
        // in the day's map.
        val activityDigitString = toDigitString(normalized)

        // A missing pattern leaves reminderEntry null; title and message then come from replacing
        // keys in empty strings, and the result is still returned.
        val reminderEntry = remindersForDay[activityDigitString]

        val keyMap = KeyMappingContextualizer(getProfileKeyMapData())
        val processedTitle = keyMap.replaceKeys(reminderEntry?.get("title") ?: "")
        val processedMessage = keyMap.replaceKeys(reminderEntry?.get("message") ?: "")

        // activity_type comes from buildActivityKey, so [1,0,0] reports "day2_active" even though
        // its lookup key was "100".
        val params = ReminderParamValueData(
            Pair("type", if (reminderType == "food_reminder") "food" else "water" ),
            Pair("activity_type", buildActivityKey(normalized)),
            null
        )

        return ReminderTextAndEventData(processedTitle, processedMessage, params)
    }

    /** "active" when the last entry is active, otherwise all digits joined. */
    private fun toDigitString(normalizedData: IntArray): String {
        // Empty input gives an empty string; getReminderText never passes an empty array, because
        // it returns null first.
        if (normalizedData.isEmpty()) return ""
        if (normalizedData.get(normalizedData.size - 1) == 1) return "active"
        val sb = StringBuilder()
        for (d in normalizedData) sb.append(d)
        return sb.toString()
    }
}
