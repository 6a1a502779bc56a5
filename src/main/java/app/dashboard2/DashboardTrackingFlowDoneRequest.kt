package app.dashboard2

import com.google.gson.annotations.SerializedName as c

/**
 * Both flags default to null, so a request built without arguments sets neither.
 */
data class DashboardTrackingFlowDoneRequest(
    @c("app_ob_done") val obDone : Boolean? = null,
    @c("app_ob_skipped") val obSkipped: Boolean? = null,
)
