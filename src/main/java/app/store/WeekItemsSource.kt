/*
 * Supplies week list items, optionally continuing from a given week start.
 */
package app.store

import app.model.WeekItem
import java.util.Calendar

interface WeekItemsSource {
    fun getWeekItems(lastLoadedCalendar: Calendar?): List<WeekItem>
}
