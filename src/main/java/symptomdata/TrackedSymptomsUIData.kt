package symptomdata

import kotlinx.collections.immutable.ImmutableList
import symptoms.ui.LoggedSymptomsItem

/**
 * The tracked symptoms of a day as the symptom list shows them: the symptoms shown (the first three
 * while collapsed, all when expanded), how many logs the collapsed list hides, and whether it is
 * expanded.
 */
data class TrackedSymptomsUIData(
    val symptoms: ImmutableList<LoggedSymptomsItem>?,
    val hiddenCount: Int,
    val isExpanded: Boolean
)
