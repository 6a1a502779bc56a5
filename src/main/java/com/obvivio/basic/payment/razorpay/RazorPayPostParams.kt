/*
 * Holds the Razorpay payment id, signature and subscription id from a successful checkout, each
 * nullable and named for Gson by SerializedName.
 */
package com.obvivio.basic.payment.razorpay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RazorPayPostParams(
    @SerializedName("razorpay_payment_id")
    private val razorpayPaymentId: String?,
    @SerializedName("razorpay_signature")
    private val razorpaySignature: String?,
    @SerializedName("razorpay_subscription_id")
    private val razorpaySubscriptionId: String?
) : Serializable
