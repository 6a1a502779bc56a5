package com.obvivio.basic.shopify.view.cart

import android.os.Bundle
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.view.CartLoadingState
import com.obvivio.basic.shopify.view.CartMessage
import com.obvivio.basic.shopify.view.LifeCycleBoundCallback

/**
 * The cart screen's state model: the checkout made for the cart, loading and error events, a refresh of the
 * cart from a given source, and saving/restoring across a re-creation.
 */
interface CartContract {
    val checkoutCallback: LifeCycleBoundCallback<Checkout2>

    val loadingState: CartLoadingState

    val messages: CartMessage

    fun refresh(request: Int)

    fun saveState(): Bundle

    fun restoreState(state: Bundle?)
}

/** The name the cart screen gives its state model. */
typealias CartStateViewModel = CartContract
