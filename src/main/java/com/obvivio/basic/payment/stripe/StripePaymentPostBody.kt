/*
 * Request body that Gson serializes with snake_case names, nesting the GatewayParams token under
 * gateway_params and defaulting gateway to STRIPE.
 */
package com.obvivio.basic.payment.stripe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StripePaymentPostBody(
        @SerializedName("gateway_params") private val gatewayParams: GatewayParams,
        @SerializedName("transaction_id") private val transactionId: String,
        @SerializedName("is_recurring") private var isRecurringPayment: Boolean,
        @SerializedName("gateway") private val gateway: String = "STRIPE"
) : Serializable
