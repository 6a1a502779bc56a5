package com.obvivio.basic.payment.razorpay

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

/**
 * Sent to the server after checkout succeeds; gateway defaults to the same label used in failure
 * events.
 */
class RazorPayPaymentPostBody(
    @c("gateway_params")
    private val gatewayParams: RazorPayPostParams?,
    @c("is_recurring")
    private val isRecurring: Boolean?,
    @c("transaction_id")
    private val transactionId: String?,
    @c("gateway")
    private val gateway: String = "RAZORPAY_B2C"
) : Serializable
