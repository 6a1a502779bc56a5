/*
 * Serializable request body pairing Razorpay gateway fields with the recurring flag and
 * transaction id; gateway is "RAZORPAY_B2C" unless another value is passed.
 */
package com.obvivio.basic.payment.razorpay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RazorPayPaymentPostBody(
    @SerializedName("gateway_params")
    private val gatewayParams: RazorPayPostParams?,
    @SerializedName("is_recurring")
    private val isRecurring: Boolean?,
    @SerializedName("transaction_id")
    private val transactionId: String?,
    @SerializedName("gateway")
    private val gateway: String = "RAZORPAY_B2C"
) : Serializable
