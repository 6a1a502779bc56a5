/*
 * Gson-mapped analytics entry pairing an action kind with an event name, parameter and value.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

data class AnalyticsAction(
    @SerializedName("action") val action: String,
    @SerializedName("event_name") val event: String,
    @SerializedName("event_param") val param: String,
    @SerializedName("event_value") val value: String
) {
    /**
     * Kinds that AnalyticsInfo matches against action, ignoring case.
     */
    companion object {
        const val ACTION_CLICK = "click"
        const val ACTION_VIEW = "view"
    }
}
