package app.zenrovia.data

import gson.SerializedName

/**
 * Reschedule and call state; either may be null when the server omits it.
 */
data class CallDetails(
    @SerializedName("reschedule_state") var rescheduleState: RescheduleState? = null,
    @SerializedName("state") var state: CallState? = null,
)
