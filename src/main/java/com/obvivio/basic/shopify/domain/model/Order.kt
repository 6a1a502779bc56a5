package com.obvivio.basic.shopify.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/** A placed shop order, as the success, orders and line item screens show it. */
@Parcelize
data class Order(
    val id: String?,
    val orderNumber: Int?,
    val totalPrice: BigDecimal?,
    val createdAt: Date?,
    val lineItems: List<OrderLineItem>?,
    val shippingAddress: ShippingAddress?
) : Parcelable {

    /** When the order was placed. */
    val orderDate: Date? get() = createdAt

    /** One product line of the order: its title, quantity and the variant bought. */
    @Parcelize
    data class OrderLineItem(val title: String, val quantity: Int, val variant: Variant?) : Parcelable

    /** The bought variant: its id, image, unit price and its product's id. */
    @Parcelize
    data class Variant(val id: String, val imageUrl: String?, val price: BigDecimal?, val productId: String) : Parcelable

    /** Where an order (or one of its lines) is shipped. */
    @Parcelize
    data class ShippingAddress(
        val name: String?,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val phone: String?
    ) : Parcelable
}
