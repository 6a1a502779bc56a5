package app.plan.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.Info

/**
 * A store purchase of a plan as posted to the payment charge endpoint: the purchase data the
 * store returned, the payment gateway, the plan options bought and the product id.
 */
class PaymentBody(
    @SerializedName("gateway_params") val gatewayParams: JsonObject,
    @SerializedName("gateway") val gateway: String,
    @SerializedName("info") val info: Info?,
    @SerializedName("sku") val sku: String?,
)
