/*
 * Keeps device alarms in step with reminders that are fetched from the server and cached in
 * ReminderV2Pref. syncReminders fetches reminders for the stored sync token, and mergeReminders
 * cancels alarms of changed reminders, folds the server copies into the cache and passes the
 * changed list to postAlarmUpdates. postAlarmUpdates queues applyAlarms on a background
 * HandlerThread that is started on first use; applyAlarms cancels deleted reminders and arms the
 * next trigger of the others by reminderType. Each alarm is a broadcast PendingIntent to
 * ReminderV2AlarmReceiver whose request code is a notification id kept in 39000-45000 and recorded
 * in the pref, which lets later cancels match it.
 */
package com.obvivio.basic.reminder_v2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import app.schedulers.android.MainScheduler
import com.obvivio.base.AppLogger as BaseLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder_v2.models.Reminder
import com.obvivio.basic.reminder_v2.models.ReminderAPIResponse
import com.obvivio.basic.utils.cancelAlarm
import com.obvivio.basic.utils.isAlarmActive
import com.obvivio.basic.utils.setAlarm
import io.reactivex.Completable
import java.text.ParseException
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import schedulers.IoScheduler

class ReminderAlarmScheduler(private val context: Context) {

    /**
     * Built lazily, so the authorized Retrofit adapter is only created on the first sync.
     */
    private val api: ReminderApi by lazy { createReminderApi() }
    private val pref by lazy { ReminderV2Pref(context) }
    private val hmePref by lazy { HmePref.getInstance() }

    /**
     * A HandlerThread can be started only once, so postAlarmUpdates starts it just while handler
     * is still null.
     */
    private val handlerThread: HandlerThread by lazy { HandlerThread("reminderAlarmSyncThread") }
    private var handler: Handler? = null

    private fun createReminderApi(): ReminderApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReminderApi::class.java)
    }

    /**
     * Skips deleted reminders and asks about alarm state only for reminders that already have a
     * recorded notification id.
     */
    private fun printReminderStatus() {
        BaseLogger.debug("reminder_v2", "Printing existing reminder status....")
        for (reminder in pref.getReminders()) {
            if (reminder.isDeleted) continue
            val notificationId = getNotificationId(reminder.id)
            BaseLogger.debug(
                "reminder_v2",
                "Reminder id: ${reminder.id} Notification id: $notificationId"
            )
            if (notificationId != null) {
                val isActive = context.isAlarmActive(notificationId)
                BaseLogger.debug("reminder_v2", "Alarm active status: $isActive")
            }
        }
    }

    /**
     * Runs the logging on the io scheduler; the empty observer discards completion and errors.
     */
    fun printStatusAsync() {
        Completable.fromCallable {
            printReminderStatus()
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    /**
     * Worked example: cache [A1, B1] and response [A2, C1] cancel A1's alarm, post [A2, C1] for
     * scheduling and save [A2, B1, C1].
     */
    private fun mergeReminders(response: ReminderAPIResponse) {
        // No alarms are set for the first time
        var cached = pref.getReminders()
        if (cached.isEmpty()) {
            // The whole response is cached and scheduled as is, and this branch does not set the
            // workout-sets refresh flag.
            pref.saveApiResponse(response)
            postAlarmUpdates(response.reminders)
            return
        }

        val reminders = response.reminders

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val newOrUpdated = ArrayList<Reminder>()
        val newReminders = ArrayList<Reminder>()
        reminders.forEach { rem ->
            // Edit or delete op on existing alarms
            val existing = cached.firstOrNull { rem.id == it.id }

            if (existing != null) {
                // A missing id is mapped to 0, and 0 means no alarm was ever armed, so the cancel
                // is skipped.
                val notificationId = getNotificationId(existing.id) ?: 0
                if (notificationId != 0) {
                    // The old cached copy builds the cancel intent, so the alarm armed for the
                    // previous version is the one removed.
                    alarmManager.cancelAlarm(notificationId, buildCancelIntent(existing))
                }

                // Deleted reminders also replace their cached copy and stay in the cache flagged
                // isDeleted.
                cached = cached.map {
                    if (it == existing) rem else it
                }
            } else {
                // For new alarms
                if (rem.recurrenceType.contains("workout", true)) {
                    pref.setRefreshWorkoutSets(true)
                }
                newReminders.add(rem)
            }

            // Updated and new reminders both go to applyAlarms, which cancels deleted ones and
            // re-arms the rest.
            newOrUpdated.add(rem)
        }

        postAlarmUpdates(newOrUpdated)

        val all = ArrayList<Reminder>().apply {
            addAll(cached)
            addAll(newReminders)
        }

        // The response token is stored as the one the next syncReminders passes to
        // getAllReminders.
        pref.saveReminders(all, response.syncToken)
    }

    private fun scheduleOneTimeAlarms(
        alarmManager: AlarmManager,
        alarmIntent: PendingIntent,
        reminder: Reminder
    ) {
        val reminderDate = reminder.recurrenceDetails?.remindOn

        // With no remindOn list nothing is armed and only an error is logged.
        if (reminderDate == null) {
            CrashReporter.logError(IllegalStateException("Recurrence detail or remind on is null"))
            return
        }

        // Each remindOn entry sets its alarm through the same PendingIntent, which replaces the
        // one before it. The dates are set latest first, so the next future date stays armed; when
        // it fires, the receiver's scheduleReminder arms the one after it.
        reminderDate
            .map {
                try {
                    // A date that fails to parse is logged and dropped, and the remaining dates
                    // are still scheduled.
                    getDateTimeFormat().parse(it)
                } catch (plse: ParseException) {
                    CrashReporter.logError(plse)
                    null
                }
            }
            .filterNotNull()
            .sortedDescending()
            .forEach {
                // Example: yesterday, tomorrow and next week sort to next week, tomorrow,
                // yesterday; next week and then tomorrow are set, yesterday is only logged, and
                // tomorrow's alarm stays.
                if (!DateUtils2.isDatePassed(it)) {
                    BaseLogger.debug(
                        "reminder_v2",
                        "Setting onetime alarm for ${it.time}"
                    )
                    setAlarm(alarmManager, it.time, alarmIntent, true)
                } else {
                    BaseLogger.debug(
                        "reminder_v2",
                        "Alarm expired for ${it.time}"
                    )
                }
            }
    }

    /**
     * Arms a single alarm at the next time that ReminderTimeCalculator derives from repeatOn,
     * dates and days relative to now, and sets nothing when it returns null.
     */
    private fun scheduleRepeatAlarm(
        alarmManager: AlarmManager,
        alarmIntent: PendingIntent,
        reminder: Reminder
    ) {
        val recurrenceDetail = reminder.recurrenceDetails ?: run {
            CrashReporter.logError(IllegalStateException("Recurrence detail is null"))
            return
        }
        val repeatOn = recurrenceDetail.repeatOn
        val dates = recurrenceDetail.dates
        val days = recurrenceDetail.days
        val dateToday = DateUtils2.getCalendar()
        val when_ = ReminderTimeCalculator
            .nextReminderTime(repeatOn, dates, days, dateToday) ?: return

        BaseLogger.debug(
            "reminder_v2",
            "Setting repeat alarm for ${when_.time.time}"
        )
        setAlarm(alarmManager, when_.timeInMillis, alarmIntent, true)
    }

    /**
     * Synchronized so two callers cannot both see a null handler and start the thread twice.
     * Posting to one looper runs applyAlarms batches one at a time in the order they were posted.
     * Any exception is logged and that batch is dropped.
     */
    @Synchronized
    private fun postAlarmUpdates(reminders: List<Reminder>) {
        try {
            if (handler == null) {
                handlerThread.start()
                handler = Handler(handlerThread.looper)
            }
            handler?.post { applyAlarms(reminders) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Runs on the handler thread. Deleted reminders are cancelled under their recorded id, or 0,
     * and nothing else is done for them.
     */
    private fun applyAlarms(reminders: List<Reminder>) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        reminders.forEach {
            if (it.isDeleted) {
                if (it.recurrenceDetails != null) {
                    // Cancel the reminder
                    val notificationId = getNotificationId(it.id)
                    alarmManager.cancelAlarm(
                        notificationId ?: 0,
                        buildCancelIntent(it)
                    )
                } else {
                    CrashReporter.logError(IllegalStateException("Recurrence detail is null"))
                }
                return@forEach
            }

            // The intent is built before the type check, so this records a notification id for the
            // reminder whenever it has none yet.
            val alarmIntent = buildReminderIntent(it)

            // A reminderType other than the three listed or null matches no branch, so no alarm is
            // set.
            when (it.recurrenceDetails?.reminderType) {
                "once" -> {
                    scheduleOneTimeAlarms(alarmManager, alarmIntent, it)
                }

                "repeat_dates",
                "repeat_days" -> {
                    scheduleRepeatAlarm(alarmManager, alarmIntent, it)
                }

                null -> {
                    CrashReporter.logError(IllegalStateException("Recurrence detail is null"))
                }
            }
        }
    }

    /**
     * Carries only the id extra. The component and request code equal those of the reminder
     * intents, and extras do not count when PendingIntents are matched, so it can cancel an alarm
     * without its Reminder.
     */
    private fun buildNotificationIntent(notificationId: Int): PendingIntent {
        val i = Intent(context, ReminderV2AlarmReceiver::class.java)
        i.putExtra("notification_id", notificationId)
        i.setClass(context, ReminderV2AlarmReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            i,
            DeepLinkUtils.getImmutablePendingIntentFlag()
        )
    }

    private fun buildReminderIntent(reminder: Reminder): PendingIntent {
        // A recorded id is reused, so rescheduling one reminder replaces its PendingIntent instead
        // of adding another.
        val notificationId = getNotificationId(reminder.id) ?: getOrAllocateNotificationId(reminder.id)
        val i = Intent(context, ReminderV2AlarmReceiver::class.java)
        i.putExtra("notification_id", notificationId)
        val data = Bundle()
        // If parceling fails the error is logged and the intent still goes out with a bundle that
        // lacks the reminder.
        try {
            data.putParcelable("reminder_v2", reminder)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        i.putExtra("reminder_bundle", data)

        i.setClass(context, ReminderV2AlarmReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            i,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Never allocates an id; a reminder without one gets request code 0.
     */
    private fun buildCancelIntent(reminder: Reminder): PendingIntent {
        val notificationId = getNotificationId(reminder.id) ?: 0
        val i = Intent(context, ReminderV2AlarmReceiver::class.java)
        i.putExtra("notification_id", notificationId)
        val data = Bundle()
        try {
            data.putParcelable("reminder_v2", reminder)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        i.putExtra("reminder_bundle", data)

        i.setClass(context, ReminderV2AlarmReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            i,
            DeepLinkUtils.getImmutablePendingIntentFlag()
        )
    }

    private fun getNotificationId(reminderId: Int): Int? {
        return pref.getNotificationId(reminderId)
    }

    /**
     * Always allocates; the caller checks for an existing id before calling it.
     */
    private fun getOrAllocateNotificationId(reminderId: Int): Int {
        return allocateNotificationId(reminderId)
    }

    /**
     * Only once, repeat_dates and repeat_days reminders are scheduled here. Any other type
     * returns without setting an alarm.
     */
    fun scheduleReminder(reminder: Reminder) {
        when (reminder.recurrenceDetails?.reminderType) {
            "once",
            "repeat_dates",
            "repeat_days" -> {
            }
            null -> {
                CrashReporter.logError(IllegalStateException("Recurrence detail is null"))
                return
            }
            else -> {
                return
            }
        }

        // Returns once the work is queued; the alarm is set later on the handler thread.
        postAlarmUpdates(listOf(reminder))
    }

    fun syncReminders() {
        // Return if reminderv2 is disabled.
        if (!hmePref.isReminderV2Enabled) {
            return
        }

        val syncToken = pref.syncToken
        // Both subscribeOn and observeOn use io, so mergeReminders and its pref writes run off the
        // main thread.
        api.getAllReminders(syncToken)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(object : ErrorAwareObserver<Response<ReminderAPIResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // When the fetch fails, alarms are re-armed from the cache, so reminders
                    // survive a failed sync.
                    rescheduleCachedAlarms()
                }

                override fun onSuccess(t: Response<ReminderAPIResponse>) {
                    super.onSuccess(t)
                    // A non-successful response or an empty body merges nothing, re-arms nothing
                    // and leaves the last-sync mark unchanged.
                    if (t.isSuccessful) {
                        val response = t.body()
                        if (response != null) {
                            mergeReminders(response)
                            LastSyncPreference.getInstance().markReminderV2Synced()
                        }
                    }
                }
            })
    }

    /**
     * Reposts the whole cache, so deleted entries are cancelled again and every live one is
     * re-armed.
     */
    fun rescheduleCachedAlarms() {
        if (!hmePref.isReminderV2Enabled) {
            return
        }

        val reminders = pref.getReminders()
        if (reminders.isNotEmpty()) {
            postAlarmUpdates(reminders)
        }
    }

    fun syncIfDue() {
        // Syncs only when reminder v2 is on and the SyncTimeUtils check on the last reminder sync
        // timestamp passes.
        if (hmePref.isReminderV2Enabled && (SyncTimeUtils.checkCanSyncForToday(LastSyncPreference.getInstance().reminderV2LastSyncTs))) {
            syncReminders()
        }
    }

    /**
     * Cancels before pref.clear(), because the notification ids that match the alarms are read
     * from the pref.
     */
    fun clearAllAlarms() {
        BaseLogger.debug("reminder_v2", "Clearing dynamic reminders...")
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (reminder in pref.getReminders()) {
            BaseLogger.debug("reminder_v2", "Cancelling reminder id: ${reminder.id}")
            val notificationId = getNotificationId(reminder.id)
            val alarmIntent = buildCancelIntent(reminder)
            alarmManager.cancelAlarm(notificationId ?: 0, alarmIntent)
        }

        pref.clear()
    }

    /**
     * Cancels the alarm under every recorded id, clears the id records and re-arms cached
     * reminders under newly allocated ids. Returns early when the cache or the id set is empty.
     */
    fun fixRepeatedAlarms() {
        val reminders = pref.getReminders()
        BaseLogger.debug("reminder_v2", "Fixing repeated reminders, size: ${reminders.size}")
        if (reminders.isEmpty()) {
            return
        }

        val usedNotificationIds = pref.usedNotificationIds
        if (usedNotificationIds.isEmpty()) {
            return
        }

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (usedNotificationId in usedNotificationIds) {
            // Ids are stored as strings and converted here to match the request codes.
            val notificationId = usedNotificationId.toInt()
            BaseLogger.debug("reminder_v2", "Cancelling reminder for notification id: $notificationId")
            val alarmIntent = buildNotificationIntent(notificationId)
            alarmManager.cancelAlarm(notificationId, alarmIntent)
        }

        pref.clearReminderPrefs()

        rescheduleCachedAlarms()
    }

    // Dynamic reminder notification ids are kept within 39000-45000
    fun allocateNotificationId(reminderId: Int): Int {
        val usedNotificationIds = pref.usedNotificationIds
        BaseLogger.debug("reminder_v2", "Used notification id $usedNotificationIds")
        // The first allocation always gets 39000.
        val notificationId = if (usedNotificationIds.isEmpty()) {
            val firstId = 39000
            pref.recordNotificationId(firstId, reminderId)
            firstId
        } else {
            // Takes the highest used id plus one, so {"39000", "39004"} gives 39005; gaps below
            // the maximum are never reused.
            val key = pref.usedNotificationIds.maxOfOrNull { it.toInt() }?.plus(1)
                ?: 39000
            // Going past 45000 cancels the alarms under every recorded id, wipes those ids and
            // starts again at 39000. Cached reminders are then rescheduled under fresh ids.
            if (key > 45000) {
                CrashReporter.logException(
                    IndexOutOfBoundsException(
                        "Dynamic reminder notification id ($key) should be in 39000-45000"
                    )
                )
                // Clear the old used ones and reset ids
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                for (usedNotificationId in pref.usedNotificationIds) {
                    val usedId = usedNotificationId.toInt()
                    alarmManager.cancelAlarm(usedId, buildNotificationIntent(usedId))
                }
                pref.clearReminderPrefs()
                val firstId = 39000
                pref.recordNotificationId(firstId, reminderId)
                // When this runs on the handler thread, rescheduleCachedAlarms only queues another
                // applyAlarms pass, since the handler already exists.
                rescheduleCachedAlarms()
                firstId
            } else {
                pref.recordNotificationId(key, reminderId)
                BaseLogger.debug("reminder_v2", "Notification id $key generated")
                key
            }
        }
        return notificationId
    }

    fun isNotificationIdUsed(notificationId: Int): Boolean {
        // Ids are kept as strings, so the number is compared in its string form.
        return pref.usedNotificationIds.contains(notificationId.toString())
    }
}
