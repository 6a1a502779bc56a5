/*
 * Request body pairing a flow id with the user's answers under flow_id and user_responses.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FlowSubmitRequest(
    @SerializedName("flow_id")
    private val flowId: Int,
    @SerializedName("user_responses")
    private val userResponse: List<UserResponse>
)
