package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.shopify.domain.repository.CartStore

/** Brings the screens' cart in line with the stored one (after an order or a change elsewhere). */
class CartSync {
    fun sync() {
        CartStore.shared.reload()
    }
}
