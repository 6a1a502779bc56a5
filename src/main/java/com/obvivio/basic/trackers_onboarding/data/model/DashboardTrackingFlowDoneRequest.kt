/*
 * Gson request body that flags the tracking onboarding as done or skipped; both flags default to
 * null.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import com.google.gson.annotations.SerializedName

data class DashboardTrackingFlowDoneRequest(
    @SerializedName("app_ob_done") val obDone: Boolean? = null,
    @SerializedName("app_ob_skipped") val obSkipped: Boolean? = null,
)
