/*
 * Gson model that holds a call's state and its reschedule state, both nullable.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class CallDetails(
    @SerializedName("reschedule_state") var rescheduleState: RescheduleState? = null,
    @SerializedName("state") var state: CallState? = null,
)
