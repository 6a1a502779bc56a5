package com.obvivio.basic.shopify.data.mappers

import com.shopify.buy3.Storefront

/** The order fields the app keeps of a placed order (what [OrderMapper.map] reads). */
object OrderStorage {
    @JvmStatic
    fun save(order: Storefront.OrderQuery) {
        order.orderNumber().totalPrice().processedAt()
    }
}
