package com.obvivio.basic.shopify.data.mappers

import com.obvivio.basic.shopify.domain.model.Order
import com.shopify.buy3.Storefront
import java.util.Date

/** A placed order from the shop as the app's [Order]. */
object OrderMapper {
    @JvmStatic
    fun map(order: Storefront.Order, shippingAddress: Order.ShippingAddress?): Order =
        Order(
            order.id.toString(), order.orderNumber, order.totalPrice, order.processedAt?.let { Date(it) },
            emptyList(), shippingAddress
        )
}
