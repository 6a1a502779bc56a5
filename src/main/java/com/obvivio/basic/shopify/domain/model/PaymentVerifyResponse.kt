package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** The backend's answer on completing an order: done, still pending, or failed (with its message). */
class PaymentVerifyResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("completed") val isCompleted: Boolean,
    @SerializedName("pending") val isPending: Boolean,
    @SerializedName("message") val message: String?
)
