/*
 * Pairs a call's reschedule state with its current state, both nullable.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class CallDetails(
    @SerializedName("reschedule_state")
    val rescheduleState: RescheduleState? = null,
    @SerializedName("state")
    val state: State? = null
)
