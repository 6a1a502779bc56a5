/*
 * Returns a nullable ThemeData report for a week given its start-date string.
 */
package workout.week

import app.model.ThemeData

interface WeekReportDataSource {
    fun getWeekReport(weekStartDate:String):ThemeData?
}
