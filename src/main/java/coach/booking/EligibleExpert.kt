/*
 * Gson-mapped expert entry with an availability date, eligible plan ids, expert id and type key,
 * all nullable, plus optional text about an expert from a previous plan.
 */
package coach.booking

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EligibleExpert(
    @SerializedName("availability")
    val availability: Date?,
    @SerializedName("eligible_plans")
    val eligiblePlans: List<Int>?,
    @SerializedName("expert_id")
    val expertId: Int?,
    @SerializedName("expert_type_key")
    val expertTypeKey: Int?,
    @SerializedName("expert_from_prev_plan_text")
    val expertFromPrevPlanText: String? = null
)
