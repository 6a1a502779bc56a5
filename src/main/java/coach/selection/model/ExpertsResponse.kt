/*
 * Gson model for a response whose "experts" array maps to a nullable list of CoachDetails.
 */
package coach.selection.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.intercom.whatsapp_flow.data.model.CoachDetails

class ExpertsResponse(
    @SerializedName("experts") var experts: List<CoachDetails>? = null
)
