package app.model

import java.util.Calendar

/**
 * Immutable week row. The three flags default to false, so a plain week item needs none of them.
 */
class WeekItem
/**
 * Constructor.
 *
 * @property month Month of the item.
 * @property weekNumber this weeks number.
 * @property weekName Name of the week.
 * @property weekStartDate Weeks Starting date.
 * @property isHeaderItem Boolean value for header item.
 * @property isFooterItem Boolean value for footer item.
 */
internal constructor(val month: String, val weekNumber: Int, val weekName: String, val weekStartDate: String, val weekStartCalendar: Calendar, val themeData: ThemeData?, val isHeaderItem: Boolean = false, val isFooterItem: Boolean = false, val isLoadMoreItem: Boolean = false)
