package com.obvivio.basic.shopify.domain.model

import java.math.BigDecimal

/** The shop cart: its items; [total] is the sum of price times quantity. */
class Cart(items: List<CartItem>) {

    var items: List<CartItem> = ArrayList(items)

    val total: BigDecimal
        get() = items.fold(BigDecimal.ZERO) { sum, item -> sum + item.price * BigDecimal(item.quantity) }
}
