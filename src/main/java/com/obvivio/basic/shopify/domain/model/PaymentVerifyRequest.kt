package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** Asks the backend to complete a draft order paid by [paymentId] in [paymentMode] ("COD" or "RAZORPAY"). */
class PaymentVerifyRequest(
    @SerializedName("draft_order_id") val draftOrderId: String,
    @SerializedName("payment_id") val paymentId: String?,
    @SerializedName("payment_mode") val paymentMode: String?
)
