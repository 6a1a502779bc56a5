package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.domain.repository.CartStore
import io.reactivex.Observable

/** The cart screens' read of the one stored cart: the cart now and after every change. */
class CartFetchUseCase {

    val cartStore: CartStore get() = CartStore.shared

    fun fetch(): Observable<Cart> = cartStore.observe()
}
