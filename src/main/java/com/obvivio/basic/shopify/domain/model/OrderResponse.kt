package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** The backend's answer on a discount code: the discount (title, value like "-50.0", value type). */
class OrderResponse(@SerializedName("discount") val discount: Discount) {
    class Discount(
        @SerializedName("title") val title: String?,
        @SerializedName("value") val value: String,
        @SerializedName("value_type") val valueType: String?
    )
}
