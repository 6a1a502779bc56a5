/*
 * Gson model that pairs a gateway name and free-form gateway JSON parameters with a plan purchase
 * request under plan_info.
 */
package payment

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

class PaymentGateway {
    @SerializedName("gateway_params")
    var gatewayParams: JsonElement? = null

    @SerializedName("gateway")
    var gateway: String? = null

    @SerializedName("plan_info")
    var planInfo: PlanPurchaseRequest? = null
}
