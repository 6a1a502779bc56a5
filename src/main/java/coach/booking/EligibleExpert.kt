package coach.booking

import com.google.gson.annotations.SerializedName as c
import java.util.Date

/**
 * All server fields are nullable; only expertFromPrevPlanText has a default, so it may be omitted.
 */
data class EligibleExpert(
    @c("availability")
    val availability: Date?,
    @c("eligible_plans")
    val eligiblePlans: List<Int>?,
    @c("expert_id")
    val expertId: Int?,
    @c("expert_type_key")
    val expertTypeKey: Int?,
    @c("expert_from_prev_plan_text")
    val expertFromPrevPlanText: String? = null
)
