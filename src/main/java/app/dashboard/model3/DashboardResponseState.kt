/*
 * Pairs a dashboard config with its day and whether it was cached.
 */
package app.dashboard.model3

import java.util.Calendar

data class DashboardResponseState(
    val date: Calendar,
    val response: DashboardConfig?,
    val cached: Boolean
)
