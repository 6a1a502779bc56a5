package com.obvivio.basic.shopify.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** One line of an order as the shop's order details give it: product, price, where it ships and its fulfilment. */
@Parcelize
data class LineItem(
    val productId: Long?,
    val title: String?,
    val price: BigDecimal?,
    val fulfillmentStatus: String?,
    val shippingAddress: Order.ShippingAddress?
) : Parcelable
