package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the payload of the coach booking API.
 *
 * @property expertIds List of all expert IDs for the call booking
 * @property preferredCallType The call preference
 */
class RalriTixRequest(
    @SerializedName("expert_ids") private val expertIds: List<Int>,
    @SerializedName("preferred_call_type") private val preferredCallType: Int
)
