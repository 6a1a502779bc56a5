package com.obvivio.basic.shopify.domain.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.domain.model.CartItem
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The one shop cart of the app, kept in its own preferences so it outlasts the process; every change is
 * published to the cart's observers.
 */
class CartStore private constructor() {

    private val subject: BehaviorSubject<Cart> = BehaviorSubject.createDefault(Cart(load()))

    val cart: Cart get() = subject.value ?: Cart(emptyList())

    fun observe(): Observable<Cart> = subject

    /** Puts [items] in the cart in place of what it held. */
    @Synchronized
    fun setItems(items: List<CartItem>) {
        val kept = items.filter { it.quantity > 0 }
        save(kept)
        subject.onNext(Cart(kept))
    }

    /** One more of [item] (added with quantity 1 when not in the cart). */
    @Synchronized
    fun increase(item: CartItem) {
        val items = ArrayList(cart.items)
        val index = items.indexOf(item)
        if (index >= 0) items[index] = items[index].withQuantity(items[index].quantity + 1) else items.add(item.withQuantity(1))
        setItems(items)
    }

    /** One less of [item]; at none it leaves the cart. */
    @Synchronized
    fun decrease(item: CartItem) {
        val items = ArrayList(cart.items)
        val index = items.indexOf(item)
        if (index < 0) return
        items[index] = items[index].withQuantity(items[index].quantity - 1)
        setItems(items)
    }

    /** Reads the stored cart again and publishes it. */
    @Synchronized
    fun reload() {
        subject.onNext(Cart(load()))
    }

    private fun prefs() = ObvivioApp.getInstance().getSharedPreferences("shopify_cart", Context.MODE_PRIVATE)

    private fun load(): List<CartItem> {
        val json = prefs().getString("items", null) ?: return emptyList()
        return try {
            gson.fromJson<List<CartItem>>(json, object : TypeToken<List<CartItem>>() {}.type) ?: emptyList()
        } catch (e: RuntimeException) {
            emptyList()
        }
    }

    private fun save(items: List<CartItem>) {
        prefs().edit().putString("items", gson.toJson(items)).apply()
    }

    companion object {
        private val gson = Gson()

        @JvmStatic
        val shared: CartStore by lazy { CartStore() }
    }
}
