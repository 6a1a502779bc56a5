/*
 * Wraps the list of ordered items, which may be null, under "products".
 */
package app.address.model

import com.google.gson.annotations.SerializedName

class OrderProductsRequest (
    @SerializedName("products") val products: List<ProductOrderItem>? = null
)
