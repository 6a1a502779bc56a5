/*
 * Gson model of a reply that lists the available PlanItem entries.
 */
package payment

import com.google.gson.annotations.SerializedName

class PlansResponse(
    @SerializedName("plans")
    var plans: List<PlanItem>
)
