/*
 * Syncs reminder schedules with the server and rebuilds local alarms from the result. When
 * reminder config is set, fetchReminders pulls reminders on the IO scheduler. A successful
 * response goes through handleReminderResponse, which cancels all alarms, caches the JSON in
 * AppSession and reschedules. Failures fall back to restoreCachedReminder, which replays the last
 * cached JSON the same way. fetchAndScheduleReminders posts a local ReminderWrapper, and its
 * ReminderSyncObserver also ends in handleReminderResponse. At most once per day, applying a
 * server response also sends one eligibility analytics event for each of six reminder types.
 */
package com.obvivio.basic.reminder.data.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.reminder.data.model.ReminderOption as OptionsDTO
import com.obvivio.basic.reminder.data.model.ReminderSchedules
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.utils.AppUtils
import io.reactivex.Single
import schedulers.IoScheduler
import json.GsonProvider
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.reminder.data.api.UserReminderApi as ReminderApiClient
import reminder.model.ReminderPostDataBody as ReminderPostRequest
import reminder.model.UserReminderDataResponse
import reminder.model.UserReminder as UserReminders
import reminders.ReminderProfileUpdater
import reminders.ReminderScheduler
import retrofit2.Response
import session.AppSession

/**
 * Fetches reminders from the server and applies them.
 */
object ReminderSyncManager {

    @JvmStatic
    fun fetchReminders(context: Context) {
        // Without reminder config, only the profile-based scheduler runs and no request is made.
        if (!HmePref.getInstance().isReminderConfig) {
            val profileUpdater: ReminderProfileUpdater =
                ReminderProfileUpdater(
                    ObvivioApp.getInstance().profile,
                    ProfileExtrasPref.getInstance()
                )
            profileUpdater.scheduleReminder()
            return
        }
        // Both subscribing and observing use the IO scheduler, so the callbacks below run off the
        // main thread.
        val request: Single<Response<UserReminderDataResponse>> =
            ReminderApiClient.getUserReminders().subscribeOn(IoScheduler.get()).observeOn(IoScheduler.get())

        request.subscribe(object : ErrorAwareObserver<Response<UserReminderDataResponse>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // Network and other errors fall back to the cached reminder JSON, so alarms are
                // still rebuilt.
                restoreCachedReminder(context)
            }

            override fun onSuccess(t: Response<UserReminderDataResponse>) {
                super.onSuccess(t)
                if (t.isSuccessful()) {
                    handleReminderResponse(context, t)
                    val profileUpdater: ReminderProfileUpdater =
                        ReminderProfileUpdater(
                            ObvivioApp.getInstance().profile,
                            ProfileExtrasPref.getInstance()
                        )
                    // The profile updater runs only after the server reminders have been applied.
                    profileUpdater.scheduleReminder()
                } else {
                    // A non-2xx response is reported through the error utilities and then handled
                    // like a failure. The profile updater does not run on this path.
                    ErrorMessageUtils.handleError(
                        ErrorMessageUtils.parseErrorBody(t)
                    )
                    restoreCachedReminder(context)
                }
            }
        })
    }

    private fun trackReminderEligibility(reminderWrapper: ReminderWrapper) {
        val session: AppSession = AppSession.getInstance()
        // Returns early when the stored tracking time is today, so each day sends at most one
        // round of events.
        if (DateUtils2.isToday(session.getEligibilityTrackedAt())) {
            return
        }
        val reminder: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder?.foodSchedule) { obj: ReminderSettingsData ->
                isFoodEligible(
                    obj
                )
            },
            "food"
        )
        val reminder2: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder2?.weightSchedule) { obj: ReminderSettingsData ->
                isWeightEligible(
                    obj
                )
            },
            "weight"
        )
        val reminder3: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder3?.healthSchedule) { obj: ReminderSettingsData ->
                isRenmeNexEligible(
                    obj
                )
            },
            "health_logs"
        )
        val reminder4: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder4?.waterSchedule) { obj: ReminderSettingsData ->
                isWaterEligible(
                    obj
                )
            },
            "water"
        )
        val reminder5: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder5?.workoutSchedule) { obj: ReminderSettingsData ->
                isWorkoutEligible(
                    obj
                )
            },
            "workout"
        )
        val reminder6: ReminderSchedules? = reminderWrapper.reminder
        sendEligibilityEvent(
            isEligible(reminder6?.walkSchedule) { obj: ReminderSettingsData ->
                isStepsEligible(
                    obj
                )
            },
            "steps"
        )
        // Recording the time after all six sends is what stops later syncs on the same day from
        // sending them again.
        session.setEligibilityTrackedAt(System.currentTimeMillis())
    }

    /**
     * Food needs at least five options, at least one of them enabled with a value. For example,
     * four enabled options fail, and so do five options with none enabled.
     */
    private fun isFoodEligible(schedule: ReminderSettingsData?): Boolean {
        val options: Array<OptionsDTO>? = schedule?.options
        val hasEnabledOptionWithTime: Boolean =
            options?.any { options1: OptionsDTO -> options1.status && (options1.value != null) }
                ?: false
        return options != null && options.size >= 5 && hasEnabledOptionWithTime
    }

    /**
     * Weight needs a non-empty options array in which some option is enabled and has a value.
     */
    private fun isWeightEligible(schedule: ReminderSettingsData?): Boolean {
        val options: Array<OptionsDTO>? = schedule?.options
        val hasEnabledOptionWithTime: Boolean =
            options?.any { options1: OptionsDTO -> options1.status && (options1.value != null) }
                ?: false
        return options != null && !options.isEmpty() && hasEnabledOptionWithTime
    }

    /**
     * Health logs use the same rule as weight.
     */
    private fun isRenmeNexEligible(schedule: ReminderSettingsData?): Boolean {
        val options: Array<OptionsDTO>? = schedule?.options
        val hasEnabledOptionWithTime: Boolean =
            options?.any { options1: OptionsDTO -> options1.status && (options1.value != null) }
                ?: false
        return options != null && !options.isEmpty() && hasEnabledOptionWithTime
    }

    /**
     * Water needs at least two options, one of them enabled with a value, so a single enabled
     * option fails.
     */
    private fun isWaterEligible(schedule: ReminderSettingsData?): Boolean {
        val options: Array<OptionsDTO>? = schedule?.options
        val hasEnabledOptionWithTime: Boolean =
            options?.any { options1: OptionsDTO -> options1.status && (options1.value != null) }
                ?: false
        return options != null && options.size >= 2 && hasEnabledOptionWithTime
    }

    /**
     * Workout and steps always pass here, so for them isEligible depends only on the schedule's
     * status.
     */
    private fun isWorkoutEligible(schedule: ReminderSettingsData?): Boolean {
        return true
    }

    private fun isStepsEligible(schedule: ReminderSettingsData?): Boolean {
        return true
    }

    /**
     * Synchronized on the object, as handleReminderResponse is, so a cache restore and a server
     * apply cannot interleave their cancel-and-reschedule steps.
     */
    @Synchronized
    private fun restoreCachedReminder(context: Context) {
        val reminders: String? = AppSession.getInstance().getRemindersJson()
        // With no cached JSON, nothing is cancelled and the existing alarms stay in place.
        if (!reminders.isNullOrEmpty()) {
            val reminderScheduler: ReminderScheduler = ReminderScheduler.getInstance(context)
            reminderScheduler.cancelAllAlarms()
            val userReminders: UserReminders =
                Gson().fromJson(
                    AppSession.getInstance().getRemindersJson(),
                    UserReminders::class.java
                )
            val reminderWrapper: ReminderWrapper =
                ReminderThrottleManager.buildReminderWrapper(userReminders)
            // If disableWhenInactive returns true, the alarms stay cancelled and preferences are
            // not rewritten. Unlike the server path, this path sends no eligibility events.
            if (!reminderScheduler.disableWhenInactive(reminderWrapper)) {
                AppUtils.checkAndSetReminderAndPreference(reminderWrapper)
                reminderScheduler.syncRemindersFromServer(true, true)
            }
        }
    }

    /**
     * Sends a user_eligible_for_reminder event carrying the type label and the boolean result.
     */
    private fun sendEligibilityEvent(eligibility: Boolean, type: String) {
        CleverTapUtils2.sendEventWithMap(
            "user_eligible_for_reminder",
            MapBuilder.create(2).put("type", type)
                .put("eligibility", eligibility).build()
        )
    }

    /**
     * Observer for the POST path. On success it applies the response as fetchReminders does, but
     * never runs the profile updater. On an error response it only reports the error and does not
     * restore the cache, and onError is left to the base class.
     */
    class ReminderSyncObserver
        (private val context: Context) : ErrorAwareObserver<Response<UserReminderDataResponse>>() {
        public override fun onSuccess(t: Response<UserReminderDataResponse>) {
            if (!t.isSuccessful()) {
                ErrorMessageUtils.handleError(ErrorMessageUtils.parseErrorBody(t))
                return
            }

            handleReminderResponse(context, t)
        }
    }


    @Synchronized
    private fun handleReminderResponse(
        context: Context,
        response: Response<UserReminderDataResponse>
    ) {
        // The sync time is recorded before the body is checked, so it is updated even when the
        // response holds no reminders.
        LastSyncPreference.getInstance().setReminderPingSyncLastTs(System.currentTimeMillis())
        // Only the first entry of userReminderData is used.
        val userReminders: UserReminders? = response.body()?.userReminderData
            ?.firstOrNull()?.userReminder

        // A missing or empty reminder list is logged, and the existing alarms and cached JSON are
        // left untouched.
        if (userReminders?.reminders.isNullOrEmpty()) {
            EventLogger.logEvent("ReminderApiReturningNull")
            return
        }

        val reminderScheduler: ReminderScheduler = ReminderScheduler.getInstance(context)
        reminderScheduler.cancelAllAlarms()
        // The JSON is cached so that restoreCachedReminder can later replay exactly this response.
        val json: String = GsonProvider.getGson().toJson(userReminders)
        AppSession.getInstance().setRemindersJson(json)

        // userReminders cannot be null here, because the empty check above returns on null.
        val reminderWrapper: ReminderWrapper =
            ReminderThrottleManager.buildReminderWrapper(userReminders!!)

        // If disableWhenInactive returns true, the alarms stay cancelled and neither eligibility
        // events nor preferences are updated.
        if (!reminderScheduler.disableWhenInactive(reminderWrapper)) {
            trackReminderEligibility(reminderWrapper)
            AppUtils.checkAndSetReminderAndPreference(reminderWrapper)
            reminderScheduler.syncRemindersFromServer(true, true)
        }
    }


    /**
     * A schedule is eligible if its [ReminderSettingsData.getStatus] is true AND one of the following is true:
     * 1. Its 'remind once' option ([ReminderSettingsData.getRemindOnce]) is enabled and has a value;
     * 2. The [typeSpecificCheck] passes: food needs 5 or more options, water 2 or more, weight and
     *    health logs at least one, each with an enabled option that has a value; workout and steps
     *    always pass.
     */
    @VisibleForTesting
    fun isEligible(
        schedule: ReminderSettingsData?,
        typeSpecificCheck: (ReminderSettingsData) -> Boolean
    ): Boolean {
        // A missing schedule, or one whose status is off, is never eligible, even when remindOnce
        // is set.
        if (schedule == null || !schedule.status) {
            return false
        }
        val remindOnce: OptionsDTO? = schedule.remindOnce
        // An enabled remind-once with a value skips the type check. For example, a food schedule
        // with only two options still passes in that case.
        val hasRemindOnceTime: Boolean = remindOnce?.status == true && remindOnce.value != null
        return hasRemindOnceTime || typeSpecificCheck(schedule)
    }

    /**
     * Builds a POST body from the local wrapper and sends it. Unlike fetchReminders, the result is
     * observed on MainScheduler, so ReminderSyncObserver runs there.
     */
    fun fetchAndScheduleReminders(
        reminderWrapper: ReminderWrapper,
        context: Context
    ) {
        val request: ReminderPostRequest =
            ReminderThrottleManager.buildReminderPostRequest(reminderWrapper)
        val remindersSingle: Single<Response<UserReminderDataResponse>> =
            ReminderApiClient.syncUserReminders(request).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        remindersSingle.subscribe(
            ReminderSyncObserver(
                context
            )
        )
    }
}
