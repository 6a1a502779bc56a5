/*
 * Holds a gateway URL, a success flag and a gateway number, all as private properties without
 * public getters.
 */
package payment

import com.google.gson.annotations.SerializedName

class PaymentUrlResult(
    @field:SerializedName("gatewayUrl") private val gatewayUrl: String?,
    @field:SerializedName(
        "success"
    ) private val isSuccess: Boolean, @field:SerializedName("paymentGateway") private val paymentGateway: Int
)
