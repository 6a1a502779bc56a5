/*
 * Server reply for a flow: a private flow id, the questions in JSON order, and an optional final
 * landing URL; questions is null when omitted.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FlowResponse {

    @SerializedName("flow_id")
    private var flowId: Int = 0

    @SerializedName("questions")
    var questions: List<FlowQuestion2>? = null
        private set

    @SerializedName("final_landing_url")
    var finalLandingUrl: String? = null
        private set
}
