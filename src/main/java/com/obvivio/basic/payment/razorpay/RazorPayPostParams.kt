package com.obvivio.basic.payment.razorpay

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

/**
 * Values copied as returned by Razorpay; any may be null.
 */
class RazorPayPostParams(
    @c("razorpay_payment_id")
    private val razorpayPaymentId: String?,
    @c("razorpay_signature")
    private val razorpaySignature: String?,
    @c("razorpay_subscription_id")
    private val razorpaySubscriptionId: String?
) : Serializable
