/*
 * Gson-mapped product line holding order, SKU, address and product identifiers plus the SKU name;
 * all are nullable and private with no accessors.
 */
package com.obvivio.order_management.data.model

import com.google.gson.annotations.SerializedName

class OrderConfirm(
    @SerializedName("product_order_id")
    private var proProductOrderId: Long? = null,
    @SerializedName("product_sku_id")
    private var productSkuId: Long? = null,
    @SerializedName("product_sku_name")
    private var productSkuName: String? = null,
    @SerializedName("address_id")
    private var addressId: Long? = null,
    @SerializedName("product_id")
    private var productId: Long? = null
)
