package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * A null list is allowed, and in that case no products are sent.
 */
class OrderProductsRequest (
    @c("products") val products: List<ProductOrderItem>? = null
)
