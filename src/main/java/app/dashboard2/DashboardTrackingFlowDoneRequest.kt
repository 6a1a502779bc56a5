/*
 * Request body carrying two optional flags that Gson serializes under the snake_case keys shown.
 */
package app.dashboard2

import com.google.gson.annotations.SerializedName

data class DashboardTrackingFlowDoneRequest(
    @SerializedName("app_ob_done") val obDone : Boolean? = null,
    @SerializedName("app_ob_skipped") val obSkipped: Boolean? = null,
)
