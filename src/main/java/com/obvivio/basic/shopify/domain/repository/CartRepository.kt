package com.obvivio.basic.shopify.domain.repository

import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.domain.model.CartItem
import io.reactivex.Observable

/** The product screens' view of the shop cart (the one [CartStore]): its items now, their changes, adds and removes. */
class CartRepository {

    private val store: CartStore get() = CartStore.shared

    /** The cart as it stands. */
    fun getCart(): Cart = store.cart

    /** The cart now and after every change. */
    fun observeCart(): Observable<Cart> = store.observe()

    /** One more of [item] in the cart. */
    fun addItem(item: CartItem) = store.increase(item)

    /** One less of [item] in the cart. */
    fun removeItem(item: CartItem) = store.decrease(item)
}
