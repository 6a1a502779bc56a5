/*
 * Builds a strip of numOfWeeks×7 consecutive day strings and reports where the start day and today
 * fall in it. The strip begins up to half its length before the start day, or at the plan join day
 * if that is nearer.
 */
package workout.sets

import com.obvivio.base.utils.DateUtils2
import java.util.Calendar

object WeekDatesProvider {

    fun buildWeekDates(
        numOfWeeks: Int,
        startTimeInMillis: Long,
        premiumPlanJoinedDateInMillis: Long
    ): Triple<List<String>, Int, Int> {

        val totalDays = numOfWeeks * 7
        val daysBefore = totalDays / 2

        val weekDates = ArrayList<String>()
        var selectedIndex = -1
        var todayIndex = -1

        val currentTimeStartOfDay = DateUtils2.getStartOfDay(startTimeInMillis)
        val premiumPlanJoinedDateStartOfDay =
            DateUtils2.getStartOfDay(premiumPlanJoinedDateInMillis)
        val numberOfDaysSincePlanStarted =
            DateUtils2.daysBetween(premiumPlanJoinedDateStartOfDay, currentTimeStartOfDay)
        // For 2 weeks, totalDays is 14 and daysBefore is 7; if the plan began 3 days ago the strip
        // starts 3 back, and if it began 20 days ago it starts 7 back.
        val numberOfDaysPrior =
            if (numberOfDaysSincePlanStarted > daysBefore) {
                daysBefore
            } else {
                numberOfDaysSincePlanStarted
            }

        val tempCal = currentTimeStartOfDay.clone() as Calendar
        tempCal.add(Calendar.DAY_OF_YEAR, -numberOfDaysPrior)

        for (i in 0 until totalDays) {
            val date = tempCal.timeInMillis
            // Indexes are only recorded on or after the join day, while earlier days are still
            // listed; an index left at -1 means no match.
            if (date >= premiumPlanJoinedDateStartOfDay.timeInMillis) {
                if (DateUtils2.areSameDays(currentTimeStartOfDay, tempCal)) {
                    selectedIndex = weekDates.size
                }
                if (DateUtils2.isToday(tempCal)) {
                    todayIndex = weekDates.size
                }
            }
            val dateStr = DateUtils2.getStorageFormatter().format(tempCal.time)
            weekDates.add(dateStr)
            tempCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        // The Triple holds the date strings, the start day's index and today's index.
        return Triple(weekDates, selectedIndex, todayIndex)
    }
}
