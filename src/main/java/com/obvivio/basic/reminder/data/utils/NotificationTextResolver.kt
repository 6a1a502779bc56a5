/*
 * Picks the title and message for a reminder notification. When the reminder-config preference is
 * on, it reads the saved reminder and chooses a schedule by tracker type or meal code. It then
 * takes that schedule's day-keyed text groups, chooses a random entry and renders its curly
 * placeholders. When the preference is off, it delegates to ReminderUtils.getReminderText.
 * Failures while reading groups are logged and fall back to the caller's defaults.
 */
package com.obvivio.basic.reminder.data.utils

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.helpers.CurlyPlaceholderRenderer
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData
import com.obvivio.basic.utils.AppUtils
import reminder.model.ReminderNotificationData

/**
 * Resolves notification [ReminderTextAndEventData] for reminders. Day-wise selection uses
 * [AppUtils.getDaysSinceJoined]; placeholders are replaced with [textSanitizer].
 */
object NotificationTextResolver {

    /**
     * Maps a tracker type to one schedule of the saved reminder. Types it does not list get the
     * defaults, with no event data.
     */
    fun getTextEventData(
        trackerType: String,
        defaultTitle: String,
        defaultMsg: String
    ): ReminderTextAndEventData {
        val saved = ReminderUtils.getSavedReminder()
        if (HmePref.getInstance().isReminderConfig) {
            val reminderConfig = saved?.reminder
            return when (trackerType) {
                "weight_weekly", "weight_monthly" -> {
                    getTextFromReminder(reminderConfig?.weightSchedule, defaultTitle, defaultMsg)
                }

                "steps" -> {
                    getTextFromReminder(reminderConfig?.walkSchedule, defaultTitle, defaultMsg)
                }

                "water", "water_count", "water_time" -> {
                    getTextFromReminder(reminderConfig?.waterSchedule, defaultTitle, defaultMsg)
                }

                "health_log_weekly", "health_log_monthly" -> {
                    getTextFromReminder(
                        reminderConfig?.resolveHealthSchedule(),
                        defaultTitle,
                        defaultMsg
                    )
                }

                "workout" -> {
                    getTextFromReminder(reminderConfig?.workoutSchedule, defaultTitle, defaultMsg)
                }

                else -> {
                    ReminderTextAndEventData(defaultTitle, defaultMsg, null)
                }
            }
        } else {
            // Without the config flag, the tracker type itself is the lookup key.
            return ReminderUtils.getReminderText(trackerType, defaultTitle, defaultMsg)
        }
    }

    /**
     * Meal codes map to fixed option positions: B to 0, MS or SM to 1, L to 2, S to 3 and D to 4.
     * "food" uses remind-once only while its status is true, and any other code yields defaults.
     */
    fun getTextEventDataByType(
        type: String,
        title: String,
        msg: String,
        tag: String
    ): ReminderTextAndEventData {
        if (HmePref.getInstance().isReminderConfig) {
            val saved = ReminderUtils.getSavedReminder()
            val reminderConfig = saved?.reminder
            val mealReminderSchedule = reminderConfig?.foodSchedule
            val options = mealReminderSchedule?.options
            val selectedOption = when (type) {
                "B" -> options?.get(0)
                "L" -> options?.get(2)
                "D" -> options?.get(4)
                "S" -> options?.get(3)
                "MS", "SM" -> options?.get(1)
                "food" -> mealReminderSchedule?.remindOnce?.takeIf { it.status }
                else -> null
            }

            val groups = selectedOption?.uiInfo?.notificationTextMap
            return pickTextFromGroups(groups, title, msg)
        } else {
            // The non-config path looks up by tag, not by type.
            return ReminderUtils.getReminderText(tag, title, msg)
        }
    }

    /** Extracts the notification group map from the active remind-once or first active option. */
    private fun getTextFromReminder(
        reminder: ReminderSettingsData?,
        defaultTitle: String,
        defaultMsg: String
    ): ReminderTextAndEventData {
        val remindOnce = reminder?.remindOnce
        val groups: HashMap<String, List<ReminderNotificationData>>? = when {
            // An active remind-once wins over the options. Otherwise the first option whose status
            // is true is used, and null options are skipped by the safe call.
            remindOnce?.status == true -> remindOnce.uiInfo?.notificationTextMap
            else -> reminder?.options?.firstOrNull { it?.status == true }?.uiInfo?.notificationTextMap
        }
        return pickTextFromGroups(groups, defaultTitle, defaultMsg)
    }

    /**
     * Resolves notification text from day-wise groups.
     * Prefers the group matching days since joined; falls back to group "default".
     */
    private fun pickTextFromGroups(
        groups: HashMap<String, List<ReminderNotificationData>>?,
        defaultTitle: String,
        defaultMsg: String
    ): ReminderTextAndEventData {
        return try {
            var defaultReminder: ReminderNotificationData? = null
            // A day key equal to days since joined returns at once, while "default" is only
            // remembered. HashMap order is not fixed, so a second "default" pass is not
            // guaranteed. For example, if the user joined 3 days ago and the keys are "default"
            // and "3", a random entry from "3" is returned.
            groups?.entries?.forEach { entry ->
                if (entry.key == "default") {
                    defaultReminder = entry.value.random()
                } else {
                    val joinDay = AppUtils.getDaysSinceJoined()
                    // A key that is neither "default" nor numeric throws NumberFormatException
                    // here, which the catch turns into the defaults. The same happens when
                    // random() hits an empty list.
                    if (joinDay == entry.key.toInt()) {
                        val analyticsData = "day${entry.key}"
                        // The journey-day event fires only on a day match, with a value such as
                        // "day3".
                        CleverTapUtils2.sendEventWithExtra(
                            "reminder_sent_v1",
                            "journey_day",
                            analyticsData
                        )
                        val reminder = entry.value.random()
                        // sanitize text
                        reminder.title = reminder.title?.let { textSanitizer.transform(it) }
                        reminder.message = reminder.message?.let { textSanitizer.transform(it) }
                        // forEach is inline, so this return exits pickTextFromGroups entirely and
                        // skips the default handling below.
                        return ReminderTextAndEventData(
                            reminder.title ?: defaultTitle,
                            reminder.message ?: defaultMsg,
                            null
                        )
                    }
                }
            }
            // sanitize text
            defaultReminder?.apply {
                title = title?.let { textSanitizer.transform(it) }
                message = message?.let { textSanitizer.transform(it) }
            }
            // Title and message fall back to the defaults independently, so a default entry with
            // only a message keeps the caller's title.
            ReminderTextAndEventData(
                defaultReminder?.title ?: defaultTitle,
                defaultReminder?.message ?: defaultMsg,
                null
            )
        } catch (e: Exception) {
            // Any exception is reported, and the caller still gets usable default text.
            CrashReporter.logException(e)
            ReminderTextAndEventData(defaultTitle, defaultMsg, null)
        }
    }

    /** Placeholder replacer for notification text. */
    private val textSanitizer = CurlyPlaceholderRenderer()
}
