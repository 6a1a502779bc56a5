package medicine.reminder

import android.content.Context
import android.util.SparseArray
import android.widget.ImageView
import app.medicine.api.MedicineSyncPayload
import app.medicine.api.WeekdaySchedule
import app.medicine.data.MedicineDao
import app.medicine.data.MedicineLogDao
import app.medicine.model.MedicineLogSyncData
import app.medicine.model.MedicineTimingsState
import app.medicine.model.MedicineUnit
import com.obvivio.base.AppLogger
import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.R
import com.obvivio.trackers.medicine.data.MedicineTimings
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine.data.model.BaseMedicineLog
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import feedback3.MedicineConfigResponse
import org.koin.java.KoinJavaComponent
import schedulers.IoScheduler
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers of the medicine tracker: units from the app config, the day's schedule built from each
 * medicine's weekday frequency, dose logs and their sync, and the times and labels the screens show.
 */
object MedicineScheduler {

    private const val TAG = "MedicineScheduler"

    val instance: MedicineScheduler
        get() = this

    private fun repository(): MedicineRepository =
        KoinJavaComponent.get(MedicineRepository::class.java)

    /** Medicine units listed in the app config ("medicine_config"), deleted ones left out. */
    fun getMedicineUnits(appConfigPreference: AppConfigPreference): List<MedicineUnit> =
        appConfigPreference.getAppConfig(MedicineConfigResponse::class.java)
            ?.medicineConfig?.medicineUnits
            ?.filter { !it.isDeleted }
            ?: emptyList()

    fun getMedicineUnit(unitId: Long): MedicineUnit? =
        repository().getMedicineEntries().firstOrNull { it?.unitId == unitId }

    /** Every intake minute of the week, whatever the day. */
    fun getScheduledWeekdays(schedule: WeekdaySchedule): Set<Int> =
        intakesByDay(schedule).flatten().toSortedSet()

    /**
     * Calendar.DAY_OF_WEEK (Sunday = 1) to the frequency's day key: "1" is Monday ... "7" Sunday.
     */
    fun calendarDayToCode(calendarDay: Int): String =
        (((calendarDay + 5) % 7) + 1).toString()

    private fun intakesByDay(schedule: WeekdaySchedule): List<List<Int>> = listOf(
        schedule.dayOneIntakes,
        schedule.dayTwoIntakes,
        schedule.dayThreeIntakes,
        schedule.dayFourIntakes,
        schedule.dayFiveIntakes,
        schedule.daySixIntakes,
        schedule.daySevenIntakes,
    )

    private fun intakesOn(frequency: String?, calendar: Calendar): List<Int> {
        if (frequency.isNullOrEmpty()) return emptyList()
        val schedule = WeekdaySchedule.parse(frequency) ?: return emptyList()
        val code = calendarDayToCode(calendar.get(Calendar.DAY_OF_WEEK)).toInt()
        return intakesByDay(schedule)[code - 1]
    }

    /**
     * Once the medicine reminders moved to the v2 tracker, the v1 alarms are cancelled and a v1
     * alarm that still fires shows nothing.
     */
    fun isReminderScheduled(): Boolean =
        MedicineTrackerPreference.instance.isReminderCancelDone()

    fun isReminderBlocked(): Boolean = isReminderScheduled()

    /** A new dose log of the medicine's default unit, not yet synced. */
    fun createMedicineLog(medicine: Medicine, prescriptionDate: Calendar, quantity: Double): MedicineLog =
        MedicineLog().apply {
            medicineId = medicine.medicineId
            unitId = medicine.defaultUnitId
            this.quantity = quantity
            prescriptionTime = prescriptionDate.time
            localLogTime = Date()
            isSynced = false
        }

    /**
     * The doses of the given day ("yyyy-MM-dd"), grouped by morning, afternoon and evening; each
     * dose carries the log made for it that day, and doses removed for the day are left out.
     */
    fun getDailySchedule(
        dateStr: String,
        medicineTrackerPreference: MedicineTrackerPreference,
        medicineDao: MedicineDao,
        medicineLogDao: MedicineLogDao,
    ): MedicineTimingsState {
        val day = DateUtils.getCalendar(dateStr)
        val dayStart = DateUtils.getStartOfDay(day.time)
        val dayEnd = DateUtils.getEndOfDay(day.time)
        val medicines = medicineDao.getMedicinesBetween(dayEnd, dayStart)
        val logs = medicineLogDao.getLogsBetween(dayStart, dayEnd)

        val schedules = ArrayList<MedicineSchedule>()
        for (medicine in medicines) {
            for (minutes in intakesOn(medicine.frequency, day)) {
                val time = DateUtils.getStartOfDayCalendar(dayStart).apply {
                    add(Calendar.MINUTE, minutes)
                }.time
                val log = logs.firstOrNull {
                    it.medicineId == medicine.medicineId && it.prescriptionTime.time == time.time
                }
                val schedule = MedicineSchedule(medicine, time, log)
                if (!medicineTrackerPreference.isEventDone(schedule, dateStr)) schedules.add(schedule)
            }
        }
        schedules.sortBy { it.prescriptionTime.time }

        val timings = ArrayList<MedicineTimings>()
        val grouped = SparseArray<List<MedicineSchedule>>()
        for (timing in MedicineTimings.values()) {
            val inTiming = schedules.filter {
                getMinutesOfDay(it.prescriptionTime, TimeZone.getDefault()) in timing.startTime..timing.endTime
            }
            if (inTiming.isEmpty()) continue
            grouped.put(timings.size, inTiming)
            timings.add(timing)
        }
        return MedicineTimingsState().apply {
            this.timings = timings
            this.schedules = grouped
        }
    }

    /** (doses logged, doses scheduled) of a day's schedule. */
    fun countTakenSchedules(state: MedicineTimingsState?): Pair<Int, Int> {
        if (state == null) return Pair(0, 0)
        var taken = 0
        var total = 0
        for (i in 0 until state.schedules.size()) {
            val list = state.schedules.valueAt(i) ?: continue
            total += list.size
            taken += list.count { it.medicineLog != null }
        }
        return Pair(taken, total)
    }

    /** The logs not yet synced, with the last log sync token. */
    fun buildSyncRequest(
        medicineTrackerPreference: MedicineTrackerPreference,
        medicineLogDao: MedicineLogDao,
    ): MedicineLogSyncData =
        MedicineLogSyncData(
            syncToken = medicineTrackerPreference.medicineLogSyncToken,
            logs = medicineLogDao.getUnsyncedLogs(),
        )

    /**
     * Stores the logs the server sent back, matched to local ones by server id or local id, marks
     * them synced and keeps the new token. True when any log was written.
     */
    fun saveSyncedLogs(
        medicineTrackerPreference: MedicineTrackerPreference,
        medicineLogDao: MedicineLogDao,
        syncToken: String,
        logs: List<BaseMedicineLog>,
    ): Boolean {
        val toSave = ArrayList<MedicineLog>()
        for (log in logs) {
            val saved = MedicineLog(log)
            val existing = medicineLogDao.findLogByServerOrLocalId(log.serverId, log.localId, log.deviceId)
            existing.firstOrNull()?.let { saved.logId = it.logId }
            saved.isSynced = true
            toSave.add(saved)
        }
        if (toSave.isNotEmpty()) medicineLogDao.insert(toSave)
        medicineTrackerPreference.saveMedicineLogSyncToken(syncToken)
        AppLogger.debug(TAG, "saveSyncedLogs: ${toSave.size}")
        return toSave.isNotEmpty()
    }

    /** Stores the medicines of a server response. */
    fun saveAllMedicinesFromResponse(
        medicineTrackerPreference: MedicineTrackerPreference,
        medicineDao: MedicineDao,
        syncData: MedicineSyncPayload,
    ) {
        val medicines = syncData.records.map { Medicine(it) }
        if (medicines.isNotEmpty()) medicineDao.insert(medicines)
    }

    /** Fetches the user's medicines and syncs the dose logs, off the main thread. */
    fun syncTrackedMedicines() {
        val repository = repository()
        repository.clearAll()
            .andThen(repository.getLatestLog().ignoreElement())
            .subscribeOn(IoScheduler.io())
            .subscribe({}, { AppLogger.debug(TAG, "syncTrackedMedicines failed: ${it.message}") })
    }

    fun getMinutesOfDay(date: Date, timeZone: TimeZone): Int {
        val calendar = DateUtils.getCalendar(date, timeZone)
        return DateUtils.getTotalMinutes(calendar)
    }

    /** Minutes of the day as "hh:mm a". */
    fun getFormattedTime(minutesOfDay: Int): String {
        val calendar = DateUtils.getStartOfDayCalendar(Date()).apply {
            add(Calendar.MINUTE, minutesOfDay)
        }
        return SimpleDateFormat(DateUtils.TIME_AM_PM_FORMAT, Locale.getDefault()).format(calendar.time)
    }

    /** A dose past its time with no log. */
    fun isOverdue(schedule: MedicineSchedule, nowMillis: Long): Boolean =
        schedule.medicineLog == null && schedule.prescriptionTime.time < nowMillis

    fun getTimingLabel(context: Context, timing: MedicineTimings): String =
        context.getString(
            when (timing) {
                MedicineTimings.MORNING -> R.string.medicine_timing_morning
                MedicineTimings.AFTERNOON -> R.string.medicine_timing_afternoon
                MedicineTimings.EVENING -> R.string.medicine_timing_evening
            }
        )

    /**
     * "Every day" when each weekday has an intake, else the days that have one, Monday first, as
     * short day names.
     */
    fun getFrequencyDescription(context: Context, medicine: Medicine): String {
        val frequency = medicine.frequency
        if (frequency.isNullOrEmpty()) return ""
        val schedule = WeekdaySchedule.parse(frequency) ?: return ""
        val days = intakesByDay(schedule)
        if (days.all { it.isNotEmpty() }) return context.getString(R.string.everyDay)
        val names = DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays
        // Day key 1..7 is Monday..Sunday; Calendar counts Sunday as 1.
        val calendarDays = listOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY,
        )
        return days.indices.filter { days[it].isNotEmpty() }
            .joinToString(", ") { names[calendarDays[it]] }
    }

    /** Loads a unit's or medicine's image into the view at the given size, named for accessibility. */
    fun loadThumbImage(context: Context, imageView: ImageView, imageUrl: String?, name: String?, size: Int) {
        imageView.contentDescription = name
        if (size > 0) {
            imageView.layoutParams?.let {
                it.width = size
                it.height = size
                imageView.layoutParams = it
            }
        }
        BaseImageLoader.loadImage(context, imageUrl, imageView)
    }
}
