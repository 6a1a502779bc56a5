/*
 * Pairs the pager's date strings with a per-date DayStatus map so callers can ask whether a date
 * is available.
 */
package presentation.views

import app.ui.state2.DayStatus
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

public data class DietPlanPagerViewState(
  public val pagerDates: ImmutableList<String>,
  public val dietPlanState: ImmutableMap<String, DayStatus>,
) {
  public fun isDateAvailable(date: String): Boolean {
    val dayStatus: DayStatus? = dietPlanState[date]
  return when(dayStatus) {
      // Dates missing from the map count as available; only statuses other than NotGenerated or
      // Generated return false.
      null -> true
      is DayStatus.NotGenerated -> true
      is DayStatus.Generated -> true
      else -> false
    }
  }
}
