package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.shopify.data.mapper.DraftLineItem
import com.obvivio.basic.shopify.data.mapper.DraftShippingAddress

/** A draft order the app's backend makes in the shop: lines, address, discount, customer, shipping line. */
class OrderRequest(
    @SerializedName("id") val id: Long?,
    @SerializedName("line_items") val lineItems: List<DraftLineItem>,
    @SerializedName("shipping_address") val shippingAddress: DraftShippingAddress,
    @SerializedName("applied_discount") val appliedDiscount: Payment?,
    @SerializedName("note") val note: String?,
    @SerializedName("customer") val customer: CustomerRef,
    @SerializedName("discount_code") val discountCode: String?
) {
    @SerializedName("shipping_line")
    var shippingLine: Discount? = null

    /** A discount applied to the order: its title, description, value, value type and amount. */
    class Payment(
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("value_type") val valueType: String?,
        @SerializedName("amount") val amount: String?
    )

    class CustomerRef(@SerializedName("id") val id: Long)

    /** A priced line of the order other than a product (the shipping line): title, price, handle. */
    class Discount(
        @SerializedName("title") val title: String?,
        @SerializedName("price") val price: Double,
        @SerializedName("handle") val handle: String?
    )
}
