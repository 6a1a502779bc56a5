package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.repository.CartStore

/** One less of an item in the stored cart; at none it leaves the cart. */
class DecreaseQuantityUseCase {
    fun decrease(item: CartItem) {
        CartStore.shared.decrease(item)
    }
}
