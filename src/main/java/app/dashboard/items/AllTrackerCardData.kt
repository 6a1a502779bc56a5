package app.dashboard.items

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.collections.immutable.ImmutableList as FrozenList

@StabilityInferred(parameters = 1)
data class AllTrackerCardData(
    val defaultAllTrackerExpanded: Boolean,
    val items: FrozenList<TrackerCardItem>,
    val trackMoreEnabled: Boolean,
)
