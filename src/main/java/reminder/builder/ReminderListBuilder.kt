/*
 * Builds the list of reminder rows shown to the user from the stored reminder config, in the fixed
 * order walk, workout, weight, health log, food, water. Each row gets an enabled flag, a string
 * key, a name string resource in repeatCount, a description and an icon drawable in priority. When
 * a reminder's schedule is missing, that reminder's restore routine runs and the config is
 * reloaded, so later descriptions and rows read the reloaded config. The list is emitted through a
 * deferred Single, so it is built again for each subscriber.
 */
package reminder.builder

import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.model.ReminderDetails
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.utils.ReminderDescriptions
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import io.reactivex.Single
import io.reactivex.SingleSource

class ReminderListBuilder {
    /**
     * The application instance serves as the context for every config read, restore and
     * description.
     */
    private val context = ObvivioApp.getInstance()

    /**
     * Because of defer, the config is read when a subscriber subscribes rather than when the
     * Single is created, and the work runs on the subscribing thread.
     */
    fun observeReminders(): Single<List<ReminderDetails>> = Single.defer { buildReminders(this) }

    private fun buildReminders(builder: ReminderListBuilder): SingleSource<List<ReminderDetails>> {
        val reminders = ArrayList<ReminderDetails>()
        // If no config can be obtained, an empty list is emitted. wrapper is a var because the
        // restore steps below replace it with a fresh read.
        var wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)

        // Walk reminder
        val walkRemainder = ReminderDetails().apply {
            val settingsData = wrapper.reminder?.walkSchedule
            // After a restore, the description is taken from the reloaded config, but enabled is
            // still computed from the original null settings. A restored reminder is therefore
            // always listed as disabled in this pass.
            if (settingsData == null) {
                ReminderUtils.restoreBreakfastSettings(builder.context)
                // apply is inline, so this return leaves buildReminders itself and emits only the
                // rows added so far. For example, a failed reload here yields an empty list, and a
                // failed reload at the workout step yields just the walk row.
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            // Comparing with true turns a null status, or null settings, into false.
            enabled = settingsData?.status == true
            message = "walk_reminder"
            repeatCount = R.string.walkReminderName
            category = ReminderDescriptions.getWalkDescription(builder.context, wrapper)
            priority = R.drawable.walkReminderIcon
        }
        reminders.add(walkRemainder)

        // Workout reminder
        val workoutRemainder = ReminderDetails().apply {
            val settingsData = wrapper.reminder?.workoutSchedule
            if (settingsData == null) {
                ReminderUtils.restoreDinnerSettings(builder.context)
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            enabled = settingsData?.status == true
            message = "workout_reminder"
            repeatCount = R.string.workoutReminderName
            category = ReminderDescriptions.getWorkoutDescription(builder.context, wrapper)
            priority = R.drawable.workoutReminderIcon
        }
        reminders.add(workoutRemainder)

        // Log Weight reminder
        val logWeightRemainder = ReminderDetails().apply {
            val settingsData = wrapper.reminder?.weightSchedule
            if (settingsData == null) {
                ReminderUtils.restoreLunchSettings(builder.context)
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            enabled = settingsData?.status == true
            message = "weight_reminder"
            repeatCount = R.string.weightReminderName
            category = ReminderDescriptions.getWeightDescription(builder.context, wrapper)
            priority = R.drawable.weightReminderIcon
        }
        reminders.add(logWeightRemainder)

        // Health log reminder
        val healthTrackerRemainder = ReminderDetails().apply {
            // The health schedule comes from resolveHealthSchedule rather than a plain property.
            val settingsData: ReminderSettingsData? = wrapper.reminder?.resolveHealthSchedule()
            if (settingsData == null) {
                ReminderUtils.restoreAlternateReminder(builder.context)
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            enabled = settingsData?.status == true
            message = "health_log_reminder"
            repeatCount = R.string.renmeNexReminderName
            category = ReminderDescriptions.getRenmeNexDescription(builder.context, wrapper)
            priority = R.drawable.renmeNexReminderIcon
        }
        reminders.add(healthTrackerRemainder)

        // Food reminder
        val logFoodRemainder = ReminderDetails().apply {
            val settingsData = wrapper.reminder?.foodSchedule
            if (settingsData == null) {
                ReminderUtils.restoreGeneralReminder(builder.context)
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            enabled = settingsData?.status == true
            message = "food_reminder"
            repeatCount = R.string.foodReminderName
            category = ReminderDescriptions.getFoodReminderDescription(builder.context, wrapper)
            priority = R.drawable.foodReminderIcon
        }
        reminders.add(logFoodRemainder)

        // Drink Water reminder
        val drinkWaterRemainder = ReminderDetails().apply {
            val settingsData = wrapper.reminder?.waterSchedule
            if (settingsData == null) {
                ReminderUtils.restoreSnackSettings(builder.context)
                wrapper = ReminderUtils.getOrCreateReminderConfig(builder.context) ?: return Single.just(reminders)
            }
            enabled = settingsData?.status == true
            message = "water_reminder"
            repeatCount = R.string.waterReminderName
            // The water row alone takes its description from ReminderTextFormatter instead of
            // ReminderDescriptions.
            category = ReminderTextFormatter.getNotificationText(builder.context, wrapper)
            priority = R.drawable.waterReminderIcon
        }
        reminders.add(drinkWaterRemainder)

        // When every step succeeds, the list holds exactly six rows.
        return Single.just(reminders)
    }
}
