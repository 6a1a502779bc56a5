/*
 * Fetches or syncs the user's reminder settings with a remote API, keeps the latest reminder data
 * as JSON in preferences, and rebuilds the local reminder alarms from it. refreshReminders
 * fetches: a successful HTTP response goes through saveReminderResponse and then a profile sync,
 * while an HTTP error or a thrown error falls back to applyCachedReminder, which replays the
 * stored JSON. postReminderNotification uploads local settings, and a successful reply goes
 * through the same saveReminderResponse path. Every path that schedules first cancels all existing
 * reminders, so scheduling always starts from an empty set.
 */
package com.obvivio.basic.reminder.data.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.reminder.data.api.UserReminderApi
import com.obvivio.basic.reminder.data.model.ReminderEntry
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.utils.AppUtils
import reminderprefs.SettingsProvider
import reminderapi.ReminderApiResponse
import reminderapi.ReminderData
import reminderschedule.ProfileReminderSync
import reminders.ReminderScheduler
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import retrofit2.Response
import json.JsonMapper

/**
 * Holds no state of its own; the fetch time, cached reminder JSON and last eligibility event time
 * live in the preference singletons it calls.
 */
object ReminderApiUtils {

    /**
     * Fetches the user's reminders from the reminder API and schedules them
     */
    @JvmStatic
    fun refreshReminders(context: Context) {
        // With the flag off no network call is made and only the profile sync runs; with it on,
        // the profile sync runs only after a successful response.
        if (HmePref.Companion.getInstance().isReminderApiEnabled()) {
            val remindersResponse =
                UserReminderApi.getUserReminders()
                    .I(i51.a_2.c())
                    .A(i51.a_2.c())
            remindersResponse.a(object : ApiObserver<Response<ReminderApiResponse>>() {
                override fun onSuccess(t: Response<ReminderApiResponse>) {
                    super.onSuccess(t)
                    // Only a successful status reaches saveReminderResponse; even then, a body
                    // with no records leaves the alarms as they were.
                    if (t.isSuccessful) {
                        saveReminderResponse(context, t)
                        ProfileReminderSync(
                            ObvivioApp.getInstance().getProfile(),
                            ProfileExtrasPref.getInstance()
                        ).sync()
                    } else {
                        // On an HTTP error the error is handled first, then the cached data is
                        // reapplied so the user keeps the last known alarms.
                        ResponseErrorUtils.handleError(ResponseErrorUtils.parseError(t))
                        applyCachedReminder(context)
                    }
                }

                // A thrown error, such as a network failure, uses the same cached fallback but
                // skips the error parser because there is no response to read.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    applyCachedReminder(context)
                }
            })
        } else {
            // Profile reminders sync when the reminder API is disabled
            ProfileReminderSync(ObvivioApp.getInstance().getProfile(), ProfileExtrasPref.getInstance()).sync()
        }
    }

    /**
     * Applies the last known reminder data stored in the local preference, if any
     */
    private fun applyCachedReminder(context: Context) {
        // With nothing cached the method does nothing, so existing alarms are not cancelled.
        if (!SettingsProvider.getInstance().getCachedReminderData().isNullOrEmpty()){
            val reminderScheduler = ReminderScheduler.getInstance(context)
            reminderScheduler.cancelAllReminders()
            val reminderData =
                Gson().fromJson(SettingsProvider.getInstance().getCachedReminderData(), ReminderData::class.java)
            AppUtils.checkAndSetReminderAndPreference(
                ReminderSettingsUtils.toReminderNotification(reminderData!!)
            )
            reminderScheduler.scheduleReminders(true, true)
        }
    }

    /**
     * Stores the reminder data from the API response and reschedules the reminder alarms
     *  @param reminderResponse raw response from the reminder API
     */
    @Synchronized
    private fun saveReminderResponse(
        context: Context,
        reminderResponse: Response<ReminderApiResponse>
    ) {
        // The fetch time is stored before the body is checked, so a response without records still
        // counts as a fetch. The method is synchronized because the refresh and post observers can
        // both reach it, and the cancel, cache and schedule steps must not interleave.
        BucketPreferences.getInstance().setReminderFetchTime(System.currentTimeMillis())
        // Only the first result is read; an empty results list gives null and takes the early
        // return.
        val reminderData = reminderResponse.body()?.getResults()?.firstOrNull()?.getReminderData()
        // If data is null or empty in response then return without scheduling reminders
        if (reminderData == null || reminderData.getRecords().isNullOrEmpty()) {
            Analytics.logEvent("ReminderApiReturningNull")
            return
        }
        //Cancel all reminders as soon as new API response arrives
        val reminderScheduler = ReminderScheduler.getInstance(context)
        reminderScheduler.cancelAllReminders()

        // The cache is written only after valid records arrive, so applyCachedReminder always
        // replays the last non-empty response.
        SettingsProvider.getInstance().setCachedReminderData(JsonMapper.getInstance().toJson(reminderData))
        val reminderNotifications = ReminderSettingsUtils.toReminderNotification(reminderData)
        //Log events for eligible reminders
        sendReminderEligibilityEvents(reminderNotifications)

        //Check preference and schedule alarms
        AppUtils.checkAndSetReminderAndPreference(reminderNotifications)
        reminderScheduler.scheduleReminders(true, true)
    }

    private fun sendReminderEligibilityEvents(reminderNotifications: ReminderNotification) {
        val sharedSettings = SettingsProvider.getInstance()
        // The stored time is updated only after all six events are sent, so a crash midway lets
        // the events repeat on the next fetch.
        val lastEventTime = sharedSettings.getLastEligibilityEventTime()
        // Log event only once a day
        if (!CalendarProvider.isToday(lastEventTime)) {

            // Food passes with an enabled, timed default slot, or with at least one enabled timed
            // slot among at least five slots: four slots with one valid gives false, five gives
            // true.
            val isFoodLogEligible = isReminderEligible(
                reminderNotifications.getReminders()?.getFood()
            ) { reminder: ReminderEntry ->
                val hasValidReminderSlots =
                    reminder.getSlots()?.any { it.isEnabled() && it.getTime() != null } == true
                val isReminderUseEligible = (reminder.getSlots()?.size ?: 0) >= 5
                hasValidReminderSlots && isReminderUseEligible
            }
            sendEligibilityEvent(isFoodLogEligible, "food")

            // Weight needs any enabled timed slot, with no minimum slot count.
            val iWeightLogEligible = isReminderEligible(
                reminderNotifications.getReminders()?.getWeight()
            ) { reminder: ReminderEntry ->
                reminder.getSlots()?.any { it.isEnabled() && it.getTime() != null } == true
            }
            sendEligibilityEvent(iWeightLogEligible, "weight")

            val isRenmeNexEligible = isReminderEligible(
                reminderNotifications.getReminders()?.getHealthLogs()
            ) { reminder: ReminderEntry ->
                reminder.getSlots()?.any { it.isEnabled() && it.getTime() != null } == true
            }
            sendEligibilityEvent(isRenmeNexEligible, "health_logs")

            // Water follows the food rule with a minimum of two slots instead of five.
            val isWaterLogEligible =
                isReminderEligible(reminderNotifications.getReminders()?.getWater()) { reminder: ReminderEntry ->
                    val hasValidReminderSlots =
                        reminder.getSlots()?.any { it.isEnabled() && it.getTime() != null } == true
                    val hasValidReminderUse =
                        (reminder.getSlots()?.size ?: 0) >= 2
                    hasValidReminderSlots && hasValidReminderUse
                }
            sendEligibilityEvent(isWaterLogEligible, "water")

            // The check always passes, so workout, like steps below, is eligible whenever its
            // entry exists and is enabled.
            val isWorkoutEligible =
                isReminderEligible(reminderNotifications.getReminders()?.getWorkout()) {
                    true
                }
            sendEligibilityEvent(isWorkoutEligible, "workout")

            val isStepsEligible =
                isReminderEligible(reminderNotifications.getReminders()?.getSteps()) {
                    true
                }
            sendEligibilityEvent(isStepsEligible, "steps")

            // Saving the current time makes the isToday check skip the whole block for the rest of
            // the day.
            sharedSettings.setLastEligibilityEventTime(System.currentTimeMillis())
        }
    }

    private fun sendEligibilityEvent(
        isFoodLogEligible: Boolean,
        type: String
    ) {
        // Each call sends one event, giving six per daily run, with the type name and the
        // eligibility flag as its two entries.
        AnalyticsUtils.sendEventWithMap(
            "user_eligible_for_reminder",
            EventMapBuilder.newInstance(2)
                .put("type", type)
                .put("eligibility", isFoodLogEligible)
                .build()
        )
    }

    /**
     * Returns true for enabled reminders whose default slot is enabled with a time,
     * or which pass the type specific check
     */
    @VisibleForTesting
    fun isReminderEligible(
        reminder: ReminderEntry?,
        typeSpecificCheck: (ReminderEntry) -> Boolean
    ): Boolean {
        // A missing or disabled entry is never eligible, whatever the check says; the check runs
        // only when the default slot is missing, disabled or has no time.
        if (reminder != null && reminder.isEnabled()) {
            val defaultReminder = reminder.getDefaultReminder()
            if (defaultReminder != null && defaultReminder.isEnabled() && defaultReminder.getTime() != null) {
                return true
            } else {
                return typeSpecificCheck(reminder)
            }
        }
        return false
    }

    /**
     * Syncs the reminder settings with the reminder API and saves the reminders
     * from the response body
     */
    fun postReminderNotification(
        reminderNotifications: ReminderNotification,
        context: Context
    ) {
        // The request is built from the settings passed in, and the server's reply, not the local
        // settings, decides what is scheduled.
        ReminderSettingsUtils.toReminderRequest(reminderNotifications).let {
            val reminderResponseObservable =
                UserReminderApi.syncUserReminders(it)
                    .I(i51.a_2.c())
                    .A(r41.a_2.a())
            reminderResponseObservable.a(
                ReminderResponseObserver(
                    context
                )
            )
        }
    }

    /**
     * Saves the reminders from a successful sync response
     */
    private class ReminderResponseObserver(private val context: Context) :
        ApiObserver<Response<ReminderApiResponse>>() {
        /**
         * This path, unlike refreshReminders, has no cached fallback and no profile sync; errors
         * are left to the observer base class because onError is not overridden.
         */
        override fun onSuccess(t: Response<ReminderApiResponse>) {
            if (t.isSuccessful) {
                ReminderApiUtils.saveReminderResponse(context, t)
            } else {
                ResponseErrorUtils.handleError(ResponseErrorUtils.parseError(t))
            }
        }
    }
}
