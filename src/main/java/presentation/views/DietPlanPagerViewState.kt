package presentation.views

import app.ui.state2.DayStatus
import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.ImmutableMap as f

public data class DietPlanPagerViewState(
  public val pagerDates: e_2<String>,
  public val dietPlanState: f<String, DayStatus>,
) {
  /**
   * A date with no entry in dietPlanState counts as available, as do empty and loaded days; every
   * other DayStatus makes it unavailable.
   */
  public fun isDateAvailable(date: String): Boolean {
    val dayStatus: DayStatus? = dietPlanState[date]
  return when(dayStatus) {
      null -> true
      is DayStatus.NotGenerated -> true
      is DayStatus.Generated -> true
      else -> false
    }
  }
}
