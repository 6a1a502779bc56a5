package com.obvivio.basic.shopify.domain.repository

import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.Checkout2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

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

    /** The checkout [checkoutId] again at its lines' full prices, without a coupon's discount. */
    fun removeCoupon(checkoutId: String?): Single<Checkout2> = Single.fromCallable {
        val stored = ObvivioApp.graphClient().store.storedCheckout(checkoutId ?: "")
            ?: throw IllegalStateException("Checkout not found")
        val lines = stored.lines.map { Checkout2.LineItem(it.variantId, it.title, it.quantity, it.price, null, null) }
        Checkout2(stored.checkout.id.toString(), stored.checkout.id.toString(), stored.checkout.webUrl ?: "",
            lines, stored.subtotal, stored.subtotal, null, null)
    }.subscribeOn(Schedulers.io())
}
