/*
 * One ordered item. It links an order, a product, one of its SKUs and an address by id. Every
 * field is nullable with a null default.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

class ProductOrderItem(
    @SerializedName("product_order_id") val proProductOrderId: Long? = null,
    @SerializedName("product_sku_id") val productSkuId: Long? = null,
    @SerializedName("product_sku_name") val productSkuName: String? = null,
    @SerializedName("address_id") val addressId: Long? = null,
    @SerializedName("product_id") val productId: Long? = null
)
