package medicine.reminder

import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import app.featureflags2.FeatureFlagPreferences
import app.medicine.api.WeekdaySchedule
import app.medicine.model.ReminderTimeBucket
import schedule.ScheduleWorker
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine.data.model.Medicine
import schedulers.IoScheduler
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone

@StabilityInferred(parameters = 1)
object MedicineReminderScheduler {

    private fun mergeIntoBuckets(
        reminderTimeBucketList: MutableList<ReminderTimeBucket>,
        newReminder: ReminderTimeBucket,
    ) {
        // Checking stops at the first bucket that does not overlap: the new one is appended there
        // and the list is re-sorted by start time. Each overlapping bucket met before that is
        // narrowed to the shared range and takes the union of the labels.
        for (bucket in reminderTimeBucketList) {
            if (!overlapsTimeBucket(bucket, newReminder)) {
                reminderTimeBucketList.add(newReminder)
                Collections.sort(reminderTimeBucketList, ReminderTimeBucketComparator())
                return
            }
            bucket.startTime = pickLaterDate(bucket.startTime, newReminder.startTime)
            bucket.endTime = pickEarlierDate(bucket.endTime, newReminder.endTime)
            bucket.labels = mergeFrequencyDays(bucket.labels, newReminder.labels)
        }
    }

    private fun parseFrequencyIndices(frequencyString: String?): Set<Int> {
        if (frequencyString.isNullOrEmpty()) return emptySet()
        val schedule =
            WeekdaySchedule.parse(frequencyString)
        return MedicineScheduler.instance.getScheduledWeekdays(schedule)
    }

    /**
     * currently scheduled bucket alarm ids are stored in shared preferences
     * if any of those ids is not in newTimeBucket list then that alarm needs to be updated or cancelled
     * newbuckets have alarmIds which need to be scheduled
     */
    private fun cancelStaleAlarms(newTimeBuckets: SparseArray<MutableList<ReminderTimeBucket>>) {
        for (i in 0 until newTimeBuckets.size()) {
            // Only the first bucket in each time group has its alarm set, because all buckets in a
            // group share one alarm id.
            val newAlarmtime = newTimeBuckets.valueAt(i).firstOrNull() ?: continue
            scheduleBucketAlarm(newAlarmtime)
        }

        val currentlyScheduledBuckets = MedicineTrackerPreference.instance.getMedicineReminderIdsToCancel()

        for (i in 0 until currentlyScheduledBuckets.size) {
            val bucketId = currentlyScheduledBuckets[i]
            // Ids saved by an earlier run that are missing from the new keys are cancelled.
            if (newTimeBuckets[bucketId] == null) cancelBucketAlarm(bucketId)
        }
    }

    /**
     * given a bucket → schedules its next alarm.
     * */
    private fun scheduleBucketAlarm(reminderTimeBucket: ReminderTimeBucket) {
        // startMinutes is the alarm id and endMinutes the time of day; if either or the start date
        // is missing, nothing is scheduled.
        val reminderId = reminderTimeBucket.startMinutes ?: return
        val timeInMinutes = reminderTimeBucket.endMinutes ?: return
        val scheduleDate = reminderTimeBucket.startTime ?: return
        val context = BaseApplication.getAppComponent().applicationContext
        if (reminderTimeBucket.labels.isEmpty()) return
        // a start date that is not in the future falls back to today
        val alarmDate = if (DateUtils.isDateInFutureFromToday(scheduleDate))
            scheduleDate
        else
            DateUtils.getCalendar().time
        // Cloned so the time-of-day change does not modify a calendar returned by DateUtils.
        val calendar = DateUtils.getCalendar(alarmDate).clone() as? Calendar ?: return

        val selectedAlarmCalendar = DateUtils.convertTotalMinuteToCalendar(
            calendar,
            timeInMinutes
        )

        // when reminder is setup after today's calendar, calendar set with startDate comes in past
        // thus adding a day new reminder will not be triggered today
        if (selectedAlarmCalendar <= DateUtils.getCalendar()) selectedAlarmCalendar.add(
            Calendar.DAY_OF_MONTH,
            1
        )

        selectedAlarmCalendar.add(Calendar.SECOND, 0)
        IxtevoLogger.debug(
            "MedicineReminderUtils",
            "setUpAlarmForMedicineNotification timeInMinutes: $timeInMinutes - ReminderID: $reminderId"
        )
        val endDate = reminderTimeBucket.endTime
        // Once the end date has passed, or it is today and the reminder minute has already gone
        // by, no alarm is set.
        if (endDate != null && isReminderPassed(endDate, timeInMinutes)) {
            // schedule date exceed alarm date, no need to set
            return
        }

        MedicineAlarmUtils.scheduleMedicineAlarm(
            context,
            selectedAlarmCalendar.getTimeInMillis(),
            reminderId
        )
    }

    /**
     * given a bucket → cancels its alarm
     */
    fun cancelBucketAlarm(bucketId: Int) {
        // Negative ids are ignored.
        if (bucketId < 0) return

        IxtevoLogger.debug("MedicineReminderUtils", "setUpAlarmForMedicineNotification bucketId: $bucketId")
        val context = BaseApplication.getAppComponent().applicationContext
        MedicineAlarmUtils.cancelAlarm(context, bucketId)
    }

    /**
     * cancels all the medicine reminders stored in shared preferences.
     */
    fun cancelAllAlarms() {
        val reminderIds = MedicineTrackerPreference.instance.getMedicineReminderIdsToCancel()
        for (i in reminderIds.indices) cancelBucketAlarm(reminderIds[i])
        // The saved ids are cleared only after each alarm has been cancelled, so none is lost from
        // tracking.
        MedicineTrackerPreference.instance.saveReminderIds(emptyList())
    }

    /**
     * returns the later of the two dates, or null if either is null
     * For scheduling reminders, we need to pick latest startime from both old and new
     */
    @VisibleForTesting
    fun pickLaterDate(oldDate: Date?, newDate: Date?): Date? {
        // A missing date on either side yields null and does not pick the other date.
        if (oldDate == null || newDate == null) return null
        return if (DateUtils.isDateInFutureFromDate(
                DateUtils.getCalendar(newDate),
                DateUtils.getCalendar(oldDate)
            )
        ) newDate
        else oldDate
    }

    /**
     * returns the earlier of the two dates, or null if either is null
     * For scheduling reminders, we need to pick earliest endtime from both old and new
     */
    @VisibleForTesting
    fun pickEarlierDate(oldDate: Date?, newDate: Date?): Date? {
        if (oldDate == null || newDate == null) return null
        return if (DateUtils.isDateInFutureFromDate(
                DateUtils.getCalendar(newDate),
                DateUtils.getCalendar(oldDate)
            )
        ) oldDate
        else newDate
    }

    /**
     * For scheduling reminders, we need to combine and remove duplicate frequency day labels
     */
    @VisibleForTesting
    fun mergeFrequencyDays(
        oldFrequencyDays: List<String>,
        newFrequencyDays: List<String>,
    ): List<String> = when {
        // A seven-label list already covers the whole week and is returned unchanged; otherwise
        // the union is returned in no set order.
        oldFrequencyDays.size == 7 -> oldFrequencyDays
        newFrequencyDays.size == 7 -> newFrequencyDays
        else -> HashSet<String>().apply {
            addAll(oldFrequencyDays)
            addAll(newFrequencyDays)
        }.toList()
    }

    /**
     * Parses a frequency string into non-empty day-labels ("1".."7").
     * Labels are included only for days with at least one scheduled intake.
     *
     * @param frequencyString null/empty → empty list.
     */
    @VisibleForTesting
    fun formatFrequencyDays(frequencyString: String?): List<String> {
        if (frequencyString.isNullOrEmpty()) return emptyList()

        val frequencyDays = ArrayList<String>()

        val schedule =
            WeekdaySchedule.parse(frequencyString)

        if (schedule.dayOneIntakes.isNotEmpty()) frequencyDays.add("1")
        if (schedule.dayTwoIntakes.isNotEmpty()) frequencyDays.add("2")
        if (schedule.dayThreeIntakes.isNotEmpty()) frequencyDays.add("3")
        if (schedule.dayFourIntakes.isNotEmpty()) frequencyDays.add("4")
        if (schedule.dayFiveIntakes.isNotEmpty()) frequencyDays.add("5")
        if (schedule.daySixIntakes.isNotEmpty()) frequencyDays.add("6")
        if (schedule.daySevenIntakes.isNotEmpty()) frequencyDays.add("7")

        return frequencyDays
    }

    fun refreshReminders(medicineTrackerRepository: MedicineRepository) {
        if (!FeatureFlagPreferences.getInstance().medicineReminder) {
            cancelAllAlarms()
            return
        }
        val medicineSingle =
            MedicineNotificationHelper.fetchMedicines(medicineTrackerRepository)
                .subscribeOn(IoScheduler.scheduler())
                .observeOn(IoScheduler.scheduler())
        medicineSingle.subscribe(MedicineListObserver())
    }

    @VisibleForTesting
    fun toAlarmId(timeInMinutes: Int): Int =
        timeInMinutes + 6000

    fun groupBucketsByTime(reminderTimeBucketList: List<ReminderTimeBucket>): SparseArray<MutableList<ReminderTimeBucket>> {
        val timeBuckets = SparseArray<MutableList<ReminderTimeBucket>>()
        for (bucket in reminderTimeBucketList) {
            // Buckets with no alarm id are skipped.
            val reminderId = bucket.startMinutes ?: continue

            //key already exist
            if (timeBuckets.indexOfKey(reminderId) >= 0) {
                val buckets = timeBuckets[reminderId]
                mergeIntoBuckets(buckets, bucket)
            } else {
                val buckets: MutableList<ReminderTimeBucket> = ArrayList()
                buckets.add(bucket)
                timeBuckets.put(reminderId, buckets)
            }
        }
        return timeBuckets
    }

    @VisibleForTesting
    fun collectTimeKeys(timeBuckets: SparseArray<MutableList<ReminderTimeBucket>>): List<Int> {
        val sths = ArrayList<Int>()
        for (i in 0 until timeBuckets.size()) {
            val key = timeBuckets.keyAt(i)
            sths.add(key)
        }
        return sths.toList()
    }

    fun buildTimeBuckets(medicineList: List<Medicine>): List<ReminderTimeBucket> {
        return buildTimeBucketsForDate(medicineList, DateUtils.getCalendar().time)
    }

    /**
     * creates a bucket for every reminder time of every medicine with reminders on
     *
     * startMinutes holds the alarm id and endMinutes the reminder time in minutes
     * startTime and endTime can be used to triggers reminders as per selected dates
     */
    @VisibleForTesting
    fun buildTimeBucketsForDate(
        medicineList: List<Medicine>,
        dateToday: Date,
    ): List<ReminderTimeBucket> =
        medicineList
            .filter { it.isReminderOn && (it.scheduleEndDate == null || !isDatePast(it.scheduleEndDate, dateToday)) }
            .flatMap { medicine ->
                parseFrequencyIndices(medicine.frequency).map { timeInMinutes ->
                    ReminderTimeBucket().apply {
                        startMinutes = toAlarmId(timeInMinutes)
                        endMinutes = timeInMinutes
                        startTime = medicine.scheduleStartDate
                        endTime = medicine.scheduleEndDate
                        labels = formatFrequencyDays(medicine.frequency)
                    }
                }
            }

    fun hasActiveMedicine(medicineList: List<Medicine>): Boolean {
        return medicineList.any { it.isReminderOn }
    }

    @VisibleForTesting
    fun overlapsTimeBucket(
        oldReminderTimeBucket: ReminderTimeBucket,
        newReminderTimeBucket: ReminderTimeBucket,
    ): Boolean {
        // Overlap here means the new start or the new end falls inside the old range, at day
        // precision.
        return DateUtils.isDateBetweenTwoDates(
            oldReminderTimeBucket.startTime,
            oldReminderTimeBucket.endTime,
            newReminderTimeBucket.startTime,
            "yyyy-MM-dd"
        ) || DateUtils.isDateBetweenTwoDates(
            oldReminderTimeBucket.startTime,
            oldReminderTimeBucket.endTime,
            newReminderTimeBucket.endTime,
            "yyyy-MM-dd"
        )
    }

    /**
     * compares an endDate of a schedule against current calendar (depending on time zone, this is verified in past or fture)
     */
    @VisibleForTesting
    fun isReminderPassed(
        endDate: Date,
        timeInMinutes: Int,
        calendarToday: Calendar = DateUtils.getCalendar(),
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Boolean {
        val scheduleEndDateCal = DateUtils.getCalendar(endDate, timeZone)
        calendarToday.timeZone = timeZone
        // An end day before today counts as passed; a later end day never does.
        if (DateUtils.isOldDay(scheduleEndDateCal, calendarToday)) return true
        if (!DateUtils.areSameDays(
                scheduleEndDateCal, calendarToday
            )
        ) return false
        // On the end day itself, the reminder counts as passed once its minute is at or before
        // now.
        return timeInMinutes <= DateUtils.getTotalMinutes(calendarToday)
    }

    @VisibleForTesting
    fun isDatePast(date: Date?, dateToday: Date): Boolean {
        if (date == null) {
            return true
        }
        val scheduleEndDateCal = DateUtils.getCalendar(date)
        val calendarToday = DateUtils.getCalendar(dateToday)
        return DateUtils.isDateInFutureFromDate(calendarToday, scheduleEndDateCal)
    }

    /**
     * Next alarm for every bucket is calculated
     * cache alarm ids of every bucket in prefs.
     */
    fun scheduleAlarmsForBuckets(timeBuckets: SparseArray<MutableList<ReminderTimeBucket>>) {
        if (!FeatureFlagPreferences.getInstance().medicineReminder) {
            cancelAllAlarms()
            return
        }
        // Alarms are set and stale ones cancelled before the new ids are saved, so the old saved
        // ids are still there to compare against.
        cancelStaleAlarms(timeBuckets)
        MedicineTrackerPreference.instance.saveReminderIds(collectTimeKeys(timeBuckets))
        ScheduleWorker().enqueue()
    }

    fun syncAlarms(medicineList: List<Medicine>) {
        if (!FeatureFlagPreferences.getInstance().medicineReminder) {
            cancelAllAlarms()
            return
        }
        val timeBuckets = buildTimeBuckets(medicineList)
        val sthsTime = groupBucketsByTime(timeBuckets)
        scheduleAlarmsForBuckets(sthsTime)
    }

    /**
     * Re-syncs the reminder alarms with the fetched medicine list.
     */
    class MedicineListObserver() : SingleObserverAdapter<List<Medicine>>() {
        override fun onSuccess(t: List<Medicine>) {
            super.onSuccess(t)
            syncAlarms(t)
        }
    }

    class ReminderTimeBucketComparator() : Comparator<ReminderTimeBucket> {
        override fun compare(o1: ReminderTimeBucket, o2: ReminderTimeBucket): Int {
            // A bucket with a null start time compares equal to any other.
            return o2.startTime?.let { o1.startTime?.compareTo(it) } ?: 0
        }
    }
}
