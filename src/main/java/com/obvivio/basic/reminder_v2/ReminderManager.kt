/*
 * Keeps device alarms for server-defined reminders in step with a reminder list stored in
 * ReminderV2Pref. syncReminders fetches changes since the stored sync token and merges them into
 * the store through mergeReminders. Scheduling and cancelling are posted to a background
 * HandlerThread that is started on first use, and a network error falls back to rescheduling what
 * is already stored. Each reminder is tied to a notification id recorded in the pref. That id is
 * also the PendingIntent request code, so cancelling an alarm means rebuilding an intent with the
 * same id and receiver class. generateNotificationId hands out those ids from a bounded range and
 * resets every alarm when the range runs out.
 */
package com.obvivio.basic.reminder_v2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder_v2.models.Reminder
import com.obvivio.basic.reminder_v2.models.ReminderAPIResponse
import com.obvivio.basic.utils.cancelAlarm
import com.obvivio.basic.utils.isAlarmActive
import com.obvivio.basic.utils.setAlarm
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.Date
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as EmptyObserver

class ReminderManager(val context: Context) {

    /**
     * Created lazily but started only inside scheduleAlarms, the first time handler is still null.
     */
    private val handlerThread by lazy {
        HandlerThread("reminderAlarmSyncThread")
    }

    /**
     * Stays null until the first scheduleAlarms call. A non-null value means the thread is already
     * running, which prevents a second start() (a Thread can only be started once).
     */
    private var handler: Handler? = null

    private val apiService: ReminderApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(ReminderApi::class.java)
    }

    private val pref: ReminderV2Pref by lazy {
        ReminderV2Pref(context)
    }

    private val hmePref: HmePref by lazy {
        HmePref.getInstance()
    }

    /**
     * Carries only the id extra, so an alarm can be cancelled by raw id without its Reminder.
     * PendingIntent matching compares the request code and the intent's target, not its extras, so
     * this can stand in for one built by createReminderIntent with the same id.
     */
    private fun createPendingIntent(notificationId: Int): PendingIntent {
        val intent = Intent(context, ReminderV2AlarmReceiver::class.java)
        intent.putExtra("notification_id", notificationId)
        intent.setClass(context, ReminderV2AlarmReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            DeepLinkUtils.getImmutablePendingIntentFlag()
        )
    }

    /**
     * Reuses the reminder's recorded id, or records a new one. Update-current flags make a later
     * call with the same id replace the extras of the existing PendingIntent, so the receiver sees
     * the newest copy of the reminder.
     */
    private fun createReminderIntent(reminder: Reminder): PendingIntent {
        val notificationId =
            getStoredNotificationId(reminder.id) ?: getOrCreateNotificationId(reminder.id)
        val intent = Intent(context, ReminderV2AlarmReceiver::class.java).apply {
            putExtra("notification_id", notificationId)
            val bundle = Bundle()
            // If parceling fails the error is only logged and the intent is still sent with an
            // empty bundle.
            try {
                bundle.putParcelable("reminder_v2", reminder)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            putExtra("reminder_bundle", bundle)
            setClass(context, ReminderV2AlarmReceiver::class.java)
        }
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Never allocates an id. A reminder with no recorded id falls back to request code 0.
     */
    private fun createCancelIntent(reminder: Reminder): PendingIntent {
        val notificationId = getStoredNotificationId(reminder.id) ?: 0
        val intent = Intent(context, ReminderV2AlarmReceiver::class.java).apply {
            putExtra("notification_id", notificationId)
            val bundle = Bundle()
            try {
                bundle.putParcelable("reminder_v2", reminder)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            putExtra("reminder_bundle", bundle)
            setClass(context, ReminderV2AlarmReceiver::class.java)
        }
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            DeepLinkUtils.getImmutablePendingIntentFlag()
        )
    }

    private fun getStoredNotificationId(reminderId: Int): Int? {
        return pref.getNotificationId(reminderId)
    }

    /**
     * Always delegates to generateNotificationId, which records a fresh id for the reminder.
     */
    private fun getOrCreateNotificationId(reminderId: Int): Int {
        return generateNotificationId(reminderId)
    }

    /**
     * Debug dump of every non-deleted reminder with its recorded id and, when one exists, whether
     * its alarm is active. Reached through logReminderStatusAsync so pref reads stay off the main
     * thread.
     */
    private fun printReminderStatus() {
        Logger.d("reminder_v2", "Printing existing reminder status....")
        for (reminder in pref.getReminders()) {
            if (!reminder.isDeleted) {
                val notificationId = pref.getNotificationId(reminder.id)
                Logger.d(
                    "reminder_v2",
                    "Reminder id: ${reminder.id} Notification id: $notificationId"
                )
                if (notificationId != null) {
                    Logger.d(
                        "reminder_v2",
                        "Alarm active status: ${context.isAlarmActive(notificationId)}"
                    )
                }
            }
        }
    }

    /**
     * With an empty local store the whole response is saved and scheduled. Otherwise each server
     * reminder either replaces its stored copy, after its old alarm is cancelled, or is appended
     * as new. Stored reminders missing from the response are kept unchanged. Example: stored [1,
     * 2] and response [2', 3] cancel 2's alarm, save [1, 2', 3] with the new sync token, and
     * schedule 2' and 3.
     */
    private fun mergeReminders(reminderAPIResponse: ReminderAPIResponse) {
        var existingList: List<Reminder> = pref.getReminders()
        if (existingList.isEmpty()) {
            pref.saveApiResponse(reminderAPIResponse)
            scheduleAlarms(reminderAPIResponse.reminders)
            return
        }
        val apiReminders = reminderAPIResponse.reminders
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val updatedCopy = mutableListOf<Reminder>()
        val newRemindersList = mutableListOf<Reminder>()

        for (newReminder in apiReminders) {
            val existingReminder = existingList.find { it.id == newReminder.id }
            if (existingReminder != null) {
                val oldNotificationId = getStoredNotificationId(existingReminder.id) ?: 0
                // An id of 0 means none was recorded, so there is no alarm to cancel.
                if (oldNotificationId != 0) {
                    alarmManager.cancelAlarm(oldNotificationId,
                        createCancelIntent(existingReminder)
                    )
                }
            } else {
                // A case-insensitive match, so "Workout" also sets the refresh flag.
                if (newReminder.recurrenceType.contains(
                        "workout",
                        true
                    )
                ) {
                    pref.setRefreshWorkoutSets(true)
                }
                newRemindersList.add(newReminder)
            }

            // Replace the stored copy of this reminder with the one from the server
            existingList = existingList.map {
                // For a new reminder existingReminder is null and no stored item equals it, so
                // this map leaves the list unchanged.
                if (it == existingReminder) newReminder else it
            }.filterNotNull().toMutableList()

            updatedCopy.add(newReminder)
        }

        // Every server reminder is passed on, deleted ones included, and scheduleAlarms cancels
        // those. The work runs later on the handler thread, so the save below may finish before
        // the alarms are set.
        scheduleAlarms(updatedCopy)

        val completeList = mutableListOf<Reminder>()
        completeList.addAll(existingList)
        completeList.addAll(newRemindersList)

        pref.saveReminders(completeList, reminderAPIResponse.syncToken)
    }

    /**
     * Unparsable dates are logged and skipped, and dates already passed are only logged. Every
     * remaining date is set with the same alarmIntent.
     */
    private fun scheduleOnetimeAlarms(
        alarmManager: AlarmManager,
        alarmIntent: PendingIntent,
        reminder: Reminder
    ) {
        val remindOn = reminder.recurrenceDetails?.remindOn

        if (remindOn == null) {
            ErrorLogger.logError(IllegalStateException("Recurrence detail or remind on is null"))
            return
        }

        val alarmDates = mutableListOf<Date>()
        for (dateString in remindOn) {
            val date = try {
                getDateTimeFormat().parse(dateString)
            } catch (e: ParseException) {
                ErrorLogger.logError(e)
                null
            }
            if (date != null) {
                alarmDates.add(date)
            }
        }

        for (date in alarmDates) {
            if (!CalendarProvider.isDatePassed(date)) {
                Logger.d(
                    "reminder_v2",
                    "Setting onetime alarm for ${date.time}"
                )
                setAlarm(alarmManager, date.time, alarmIntent, true)
            } else {
                Logger.d("reminder_v2", "Alarm expired for ${date.time}")
            }
        }
    }

    private fun scheduleRepeatAlarm(
        alarmManager: AlarmManager,
        alarmIntent: PendingIntent,
        reminder: Reminder
    ) {
        val recurrenceDetails = reminder.recurrenceDetails
        if (recurrenceDetails == null) {
            ErrorLogger.logError(IllegalStateException("Recurrence detail is null"))
            return
        }
        val repeatOn = recurrenceDetails.repeatOn
        val dates = recurrenceDetails.dates
        val days = recurrenceDetails.days
        // The current time, used as the starting point when the next occurrence is searched for.
        val calendar = CalendarProvider.getCalendar()

        val nextAlarmCalendar = Utils.getNextAlarmToSetCalendarForRepeatAlarm(repeatOn, dates, days, calendar)
        // Null means no upcoming occurrence, so nothing is scheduled and no error is logged.
        if (nextAlarmCalendar == null) {
            return
        }

        Logger.d(
            "reminder_v2",
            "Setting repeat alarm for ${nextAlarmCalendar.time.time}"
        )
        setAlarm(alarmManager, nextAlarmCalendar.timeInMillis, alarmIntent, true)
    }

    /**
     * Public entry for one reminder. Only repeat_dates and repeat_days reminders are scheduled
     * here; a "once" reminder passed in is ignored.
     */
    fun scheduleReminder(reminder: Reminder) {
        val reminderType = reminder.recurrenceDetails?.reminderType
        if (reminderType == null) {
            ErrorLogger.logError(IllegalStateException("Recurrence detail is null"))
            return
        }

        if (
            reminderType == "repeat_dates" ||
            reminderType == "repeat_days"
        ) {
            scheduleAlarms(listOf(reminder))
        }
    }

    /**
     * Synchronized so that concurrent callers, such as the Rx io thread from a sync and a direct
     * call, cannot both see a null handler and start the thread twice. Posted batches then run one
     * after another in the order they were posted.
     */
    @Synchronized
    private fun scheduleAlarms(reminders: List<Reminder>) {
        // The try covers only starting the thread and posting. The posted block runs later on the
        // handler thread, outside this catch.
        try {
            if (handler == null) {
                handlerThread.start()
                handler = Handler(handlerThread.looper)
            }
            handler?.post {
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                for (reminder in reminders) {
                    // A deleted reminder has its alarm cancelled under its recorded id, or 0. It
                    // is not rescheduled.
                    if (reminder.isDeleted) {
                        val recurrenceDetails = reminder.recurrenceDetails
                        if (recurrenceDetails != null) {
                            val notificationId = getStoredNotificationId(reminder.id) ?: 0
                            alarmManager.cancelAlarm(notificationId,
                                createCancelIntent(reminder)
                            )
                        } else {
                            ErrorLogger.logError(IllegalStateException("Recurrence detail is null"))
                        }
                    } else {
                        // Built before the type is checked, so a reminder with no recorded id is
                        // given one here even if its type is unrecognised.
                        val alarmIntent = createReminderIntent(reminder)
                        // A reminderType other than the listed strings or null matches no branch
                        // and is skipped silently.
                        when (reminder.recurrenceDetails?.reminderType) {
                            "once" -> {
                                scheduleOnetimeAlarms(alarmManager, alarmIntent, reminder)
                            }
                            "repeat_dates",
                            "repeat_days" -> {
                                scheduleRepeatAlarm(alarmManager, alarmIntent, reminder)
                            }
                            null -> {
                                ErrorLogger.logError(IllegalStateException("Recurrence detail is null"))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun syncReminders() {
        if (!hmePref.isReminderV2Enabled) {
            return
        }

        // Subscribing and observing on io keeps the merge and its pref writes off the main thread.
        val single = apiService.getAllReminders(pref.syncToken)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        single.subscribe(object : ApiObserver<Response<ReminderAPIResponse>>() {
            override fun onSuccess(t: Response<ReminderAPIResponse>) {
                super.onSuccess(t)
                // A non-2xx response is dropped without rescheduling. Only a thrown error falls
                // back to the stored reminders.
                if (!t.isSuccessful) {
                    return
                }

                t.body()?.let {
                    mergeReminders(it)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                rescheduleStoredReminders()
            }
        })
    }

    /**
     * Re-posts every stored reminder, deleted ones included, so their alarms are cancelled again.
     * Does nothing when the feature flag is off or the store is empty.
     */
    fun rescheduleStoredReminders() {
        if (!hmePref.isReminderV2Enabled) {
            return
        }

        val list = pref.getReminders()
        if (list.isNotEmpty()) {
            scheduleAlarms(list)
        }
    }

    /**
     * Not gated by the feature flag. Each stored reminder's alarm is cancelled before the pref is
     * cleared, because the ids come from the pref.
     */
    fun clearDynamicReminders() {
        Logger.d("reminder_v2", "Clearing dynamic reminders...")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val list = pref.getReminders()
        for (reminder in list) {
            Logger.d("reminder_v2", "Cancelling reminder id: ${reminder.id}")
            val notificationId = getStoredNotificationId(reminder.id) ?: 0
            alarmManager.cancelAlarm(notificationId, createCancelIntent(reminder))
        }
        pref.clear()
    }

    /**
     * Cancels the alarm under every recorded id, using the bare intent because no Reminder is
     * needed. It then clears the reminder prefs and reschedules whatever reminders the pref still
     * returns. Returns early when there are no reminders or no recorded ids.
     */
    fun fixRepeatedReminders() {
        val list = pref.getReminders()
        Logger.d(
            "reminder_v2",
            "Fixing repeated reminders, size: ${list.size}"
        )
        if (list.isEmpty()) {
            return
        }

        val usedNotifications = pref.usedNotificationIds
        if (usedNotifications.isEmpty()) {
            return
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        for (usedNotification in usedNotifications) {
            // Ids are stored as strings, and toInt throws on a non-numeric entry.
            val reminderNotificationId = usedNotification.toInt()
            Logger.d(
                "reminder_v2",
                "Cancelling reminder for notification id: $reminderNotificationId"
            )
            alarmManager.cancelAlarm(reminderNotificationId,
                createPendingIntent(reminderNotificationId)
            )
        }

        pref.clearReminderPrefs()
        rescheduleStoredReminders()
    }

    // Notification ids are handed out sequentially from 39000; the pool starts over once it passes 45000.
    fun generateNotificationId(reminderId: Int): Int {
        // The next id is the highest recorded id plus one, and gaps left by freed ids are not
        // reused. Example: recorded {"39000", "39001", "39004"} yields 39005.
        val usedNotifications = pref.usedNotificationIds
        Logger.d("reminder_v2", "Used notification id $usedNotifications")

        if (usedNotifications.isEmpty()) {
            pref.recordNotificationId(
                39000,
                reminderId
            )
            return 39000
        }

        val max = pref.usedNotificationIds.map { it.toInt() }.maxOrNull()
        val notificationId = if (max != null) {
            max + 1
        } else {
            39000
        }

        // Past 45000 the alarms under every recorded id are cancelled, the pool is cleared and
        // numbering restarts at 39000; stored reminders are then rescheduled under fresh ids.
        if (notificationId > 45000) {
            // The exception is only reported, not thrown, so the caller still receives 39000. A
            // recorded maximum of 45000 gives 45001, which triggers this reset, so the usable
            // range is 39000 to 45000.
            ErrorLogger.logException(
                IndexOutOfBoundsException(
                    "Dynamic reminder notification id ($notificationId) should be in 39000-45000"
                )
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            for (usedNotification in pref.usedNotificationIds) {
                val usedId = usedNotification.toInt()
                alarmManager.cancelAlarm(usedId, createPendingIntent(usedId))
            }
            pref.clearReminderPrefs()
            pref.recordNotificationId(39000, reminderId)
            // When this runs during a posted scheduling batch, the reschedule is queued on the
            // same handler and runs after the current batch finishes.
            rescheduleStoredReminders()
            return 39000
        }

        pref.recordNotificationId(notificationId, reminderId)
        Logger.d(
            "reminder_v2",
            "Notification id $notificationId generated"
        )
        return notificationId
    }

    /**
     * Matches on the string form, so 39005 is found only if "39005" was recorded.
     */
    fun isNotificationIdUsed(notificationId: Int): Boolean {
        val usedNotifications = pref.usedNotificationIds
        if (usedNotifications.contains(notificationId.toString())) {
            return true
        }
        return false
    }

    /**
     * Runs printReminderStatus on the io scheduler and observes completion on the main thread.
     * EmptyObserver discards the result.
     */
    fun logReminderStatusAsync() {
        Completable.fromCallable {
            printReminderStatus()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyObserver())
    }

}
