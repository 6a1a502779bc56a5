package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * Identifiers are nullable Longs, so any of them may be absent in a response.
 */
class ProductOrderItem(
    @c("product_order_id") val proProductOrderId: Long? = null,
    @c("product_sku_id") val productSkuId: Long? = null,
    @c("product_sku_name") val productSkuName: String? = null,
    @c("address_id") val addressId: Long? = null,
    @c("product_id") val productId: Long? = null
)
