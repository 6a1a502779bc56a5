package checkoutmodels

import com.google.gson.annotations.SerializedName
import payment.PlanItem

/** The subscription options the server offers for a plan purchase, shown in the plan options dialog. */
class SubscriptionPlansResponse {
    @SerializedName("plans")
    val plans: List<PlanItem> = emptyList()
}
