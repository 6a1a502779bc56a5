/*
 * Builds the reminder rows from the stored reminder notification: one ReminderUi for each reminder
 * kind, in a fixed order of walk, workout, weight, renmeNex, food and water. It reads the
 * notification through ReminderUtils and creates any reminder whose options are absent. It then
 * fills each row's enabled flag, id, title, description and icon. Descriptions come from
 * ReminderViewsUtils, except water's, which comes from ReminderTimeCalculator. The whole build
 * runs lazily inside a deferred Single, so each subscription rereads the stored state.
 */
package com.obvivio.basic.reminder.domain

import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.model.ReminderUi
import com.obvivio.basic.reminder.data.utils.ReminderTimeCalculator
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.data.utils.ReminderViewsUtils
import io.reactivex.Single

class ReminderOptionsInteractor {
    /**
     * Taken once at construction and passed as the context to every ReminderUtils,
     * ReminderViewsUtils and ReminderTimeCalculator call below.
     */
    private val app = ObvivioApp.X()

    fun loadReminderOptions(): Single<List<ReminderUi>> {
        // Deferring moves the storage reads and writes to subscription time, on whatever scheduler
        // the caller subscribes on. An exception thrown inside reaches subscribers as an error
        // instead of escaping the call.
        return Single.defer {
            val remindersList = mutableListOf<ReminderUi>()
            // With no stored notification, nothing is built and an empty list is emitted. The var
            // lets each block below replace the notification with a reloaded one.
            var reminderNotification = ReminderUtils.getReminderNotification(app) ?: return@defer Single.just(remindersList)
            // A missing reminder gets created and the notification reloaded; that option is then shown as disabled.
            with(ReminderUi()) {
                val walkReminderOptions = reminderNotification.reminders?.walkReminder
                if (walkReminderOptions == null) {
                    ReminderUtils.initWalkReminder(app)
                    // If the reload after creation returns null, the rows built so far are emitted
                    // as they are. Here that is an empty list; if the reload in the weight block
                    // fails, only walk and workout are emitted.
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                // This reads the local captured before the reload, so a reminder created just now
                // always yields false rather than whatever its new options hold.
                isEnabled = walkReminderOptions?.isEnabled ?: false
                viewOrderId = "walk_reminder"
                title = R.string.walkReminderTitle
                // This uses the possibly reloaded notification, so the description is built from
                // the notification after creation rather than from the one that lacked this
                // reminder.
                description = reminderNotification.let { notification ->
                    ReminderViewsUtils.getWalkDescription(app, notification)
                }
                drawableRes = R.drawable.walkReminderIcon
                remindersList.add(this)
            }

            with(ReminderUi()) {
                // The check sees the notification as left by the walk block, so a reload there
                // carries forward to this block and every later one.
                val workoutReminderOptions = reminderNotification.reminders?.workoutReminder
                if (workoutReminderOptions == null) {
                    ReminderUtils.initWorkoutReminder(app)
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                isEnabled = workoutReminderOptions?.isEnabled ?: false
                viewOrderId = "workout_reminder"
                title = R.string.workoutReminderTitle
                description = reminderNotification.let { notification ->
                    ReminderViewsUtils.getWorkoutDescription(app, notification)
                }
                drawableRes = R.drawable.workoutReminderIcon
                remindersList.add(this)
            }

            with(ReminderUi()) {
                val weightReminderOptions = reminderNotification.reminders?.weightReminder
                if (weightReminderOptions == null) {
                    ReminderUtils.initWeightReminder(app)
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                isEnabled = weightReminderOptions?.isEnabled ?: false
                viewOrderId = "weight_reminder"
                title = R.string.weightReminderTitle
                description = reminderNotification.let { notification ->
                    ReminderViewsUtils.getWeightDescription(app, notification)
                }
                drawableRes = R.drawable.weightReminderIcon
                remindersList.add(this)
            }

            with(ReminderUi()) {
                val renmeNexReminderOptions = reminderNotification.reminders?.renmeNexReminder
                if (renmeNexReminderOptions == null) {
                    ReminderUtils.initRenmeNexReminder(app)
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                isEnabled = renmeNexReminderOptions?.isEnabled ?: false
                // Whatever reads viewOrderId must match this literal exactly, and it does not
                // follow the reminder's property name.
                viewOrderId = "health_log_reminder"
                title = R.string.renmeNexReminderTitle
                description = reminderNotification.let { notification ->
                    ReminderViewsUtils.getRenmeNexDescription(app, notification)
                }
                drawableRes = R.drawable.renmeNexReminderIcon
                remindersList.add(this)
            }

            with(ReminderUi()) {
                val foodReminderOptions = reminderNotification.reminders?.foodReminder
                if (foodReminderOptions == null) {
                    ReminderUtils.initFoodReminder(app)
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                isEnabled = foodReminderOptions?.isEnabled ?: false
                viewOrderId = "food_reminder"
                title = R.string.foodReminderTitle
                description = reminderNotification.let { notification ->
                    ReminderViewsUtils.getFoodReminderDescription(app, notification)
                }
                drawableRes = R.drawable.foodReminderIcon
                remindersList.add(this)
            }

            with(ReminderUi()) {
                val waterReminderOptions = reminderNotification.reminders?.waterReminder
                if (waterReminderOptions == null) {
                    ReminderUtils.initWaterReminder(app)
                    reminderNotification = ReminderUtils.getReminderNotification(app)
                            ?: return@defer Single.just(remindersList)
                }
                isEnabled = waterReminderOptions?.isEnabled ?: false
                viewOrderId = "water_reminder"
                title = R.string.waterReminderTitle
                // The let only rebinds app to a lambda parameter, so the result is the same as
                // calling ReminderTimeCalculator directly with the current notification.
                description = app.let { app ->
                    ReminderTimeCalculator.getWaterReminderDescription(app, reminderNotification)
                }
                drawableRes = R.drawable.waterReminderIcon
                remindersList.add(this)
            }


            // Reached only when every reload succeeded, so all six rows are emitted in the order
            // they were added.
            return@defer Single.just(remindersList)
        }
    }
}
