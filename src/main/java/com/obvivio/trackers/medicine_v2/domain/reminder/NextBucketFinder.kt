package com.obvivio.trackers.medicine_v2.domain.reminder

import app.medicine.MedicineV2
import app.medicine.api.WeekdaySchedule
import app.medicine.api2.DoseLogApiModel
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus
import medicine.reminder.MedicineScheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Finds the reminder buckets (minutes of the day) at which a dose is still open. A medicine's doses
 * on a day are its intake minutes for that weekday, in order, dose number 1, 2, ...; a dose is open
 * while no dose log of that day carries its number with a status other than not taken, and it
 * isn't marked done.
 */
object NextBucketFinder {

    /** The next alarm: the bucket's minute of the day and the time it is due. */
    data class BucketSlot(val bucketMinuteOfDay: Int, val triggerAtMillis: Long)

    /** Days looked ahead from today for the next open dose (a weekly schedule repeats after 7). */
    private const val DAYS_AHEAD = 8

    /**
     * Whether some medicine with reminders on has an open dose at the bucket's minute on the day of
     * [now].
     */
    fun hasPendingDoseAt(
        medicines: List<MedicineV2>,
        doseLogsMap: Map<Long, List<DoseLogApiModel>>,
        now: Calendar,
        bucketMinuteOfDay: Int,
        isEventDeleted: (medicineId: Long, prescTimeMillis: Long, dateString: String) -> Boolean,
    ): Boolean = hasPendingDose(medicines, doseLogsMap, dayStart(now.timeInMillis), bucketMinuteOfDay, isEventDeleted)

    /**
     * The first bucket after now, today from [afterMinuteInclusive] on when it is given, then on the
     * following days, at which a dose is open; null when none is open in the days ahead.
     */
    fun findNextBucketSlot(
        reminderTimes: List<Int>,
        afterMinuteInclusive: Int?,
        nowMillis: Long,
        medicines: List<MedicineV2>,
        doseLogsMap: Map<Long, List<DoseLogApiModel>>,
        isEventDeleted: (medicineId: Long, prescTimeMillis: Long, dateString: String) -> Boolean,
    ): BucketSlot? {
        val minutes = reminderTimes.sorted()
        val today = dayStart(nowMillis)
        for (offset in 0 until DAYS_AHEAD) {
            val day = Calendar.getInstance().apply {
                timeInMillis = today
                add(Calendar.DATE, offset)
            }.timeInMillis
            for (minute in minutes) {
                if (offset == 0 && afterMinuteInclusive != null && minute < afterMinuteInclusive) continue
                val trigger = Calendar.getInstance().apply { timeInMillis = day; set(Calendar.HOUR_OF_DAY, minute / 60); set(Calendar.MINUTE, minute % 60) }.timeInMillis
                if (trigger <= nowMillis) continue
                if (hasPendingDose(medicines, doseLogsMap, day, minute, isEventDeleted)) {
                    return BucketSlot(minute, trigger)
                }
            }
        }
        return null
    }

    private fun hasPendingDose(
        medicines: List<MedicineV2>,
        doseLogsMap: Map<Long, List<DoseLogApiModel>>,
        dayStartMillis: Long,
        minuteOfDay: Int,
        isEventDeleted: (Long, Long, String) -> Boolean,
    ): Boolean {
        val dayString = formatDay(Date(dayStartMillis))
        val day = Calendar.getInstance().apply { timeInMillis = dayStartMillis }
        return medicines.filter { it.isReminderOn && !it.isDeleted }.any { medicine ->
            val intakes = intakesOn(medicine, dayString, day)
            val logs = doseLogsMap[medicine.medicineId].orEmpty()
                .filter { it.prescriptionDate?.take(10) == dayString }
            intakes.withIndex().any { (index, minute) ->
                minute == minuteOfDay &&
                    logs.none { it.doseNumber == index + 1 && it.status != DoseLogStatus.NOT_TAKEN.value } &&
                    !isEventDeleted(medicine.medicineId, dayStartMillis + minute * 60_000L, dayString)
            }
        }
    }

    /** The medicine's intake minutes on the day, when the day lies within its schedule's dates. */
    private fun intakesOn(medicine: MedicineV2, dayString: String, day: Calendar): List<Int> {
        val start = medicine.scheduleStartDate?.let { formatDay(it) }
        val end = medicine.scheduleEndDate?.let { formatDay(it) }
        if (start != null && dayString < start) return emptyList()
        if (end != null && dayString > end) return emptyList()
        val frequency = medicine.frequency
        if (frequency.isNullOrEmpty()) return emptyList()
        val schedule = WeekdaySchedule.parse(frequency)
        val intakes = listOf(
            schedule.dayOneIntakes, schedule.dayTwoIntakes, schedule.dayThreeIntakes, schedule.dayFourIntakes,
            schedule.dayFiveIntakes, schedule.daySixIntakes, schedule.daySevenIntakes,
        )
        return intakes[MedicineScheduler.calendarDayToCode(day.get(Calendar.DAY_OF_WEEK)).toInt() - 1].sorted()
    }

    private fun dayStart(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun formatDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
