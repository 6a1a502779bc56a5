/*
 * Request body for pausing a plan; Gson fills and writes the private fields as end_date and
 * pause_reason.
 */
package com.obvivio.basic.plans.state.data.model

import com.google.gson.annotations.SerializedName

class PlanPauseBody(
    @SerializedName("end_date")
    private val endDate: String? = null,
    @SerializedName("pause_reason")
    private val pauseReason: String? = null
)
