/*
 * Wraps a nullable, mutable list of nullable OrderConfirm entries under products.
 */
package com.obvivio.order_management.data.model

import com.google.gson.annotations.SerializedName

class ProductConfirm(
    @SerializedName("products")
    private var products: MutableList<OrderConfirm?>? = null
)
