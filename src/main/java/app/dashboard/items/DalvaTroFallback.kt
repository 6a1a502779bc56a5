/*
 * Holds a title and content text pair for a DalvaTroFallback.
 */
package app.dashboard.items

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class DalvaTroFallback(
    val title: String,
    val content: String,
)
