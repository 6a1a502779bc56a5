package app.dashboard2

import ed.c

/**
 * Both flags default to null, so a request built without arguments sets neither.
 */
data class DashboardTrackingFlowDoneRequest(
    @c("app_ob_done") val obDone : Boolean? = null,
    @c("app_ob_skipped") val obSkipped: Boolean? = null,
)
