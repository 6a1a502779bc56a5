/*
 * Groups the tracker card items with flags for default expansion and whether tracking more is
 * enabled.
 */
package app.dashboard.items

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.collections.immutable.ImmutableList

@StabilityInferred(parameters = 1)
data class AllTrackerCardData(
    val defaultAllTrackerExpanded: Boolean,
    val items: ImmutableList<TrackerCardItem>,
    val trackMoreEnabled: Boolean,
)
