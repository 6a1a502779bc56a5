package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.repository.CartStore

/** Adds to the stored cart: one more of an item (added with quantity 1 when not in the cart yet). */
class CartTracker {
    fun increase(item: CartItem) {
        CartStore.shared.increase(item)
    }
}
