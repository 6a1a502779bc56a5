package com.obvivio.basic.shopify.view.cart

import androidx.lifecycle.LiveData
import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.view.address.Address2

/** The cart screen's actions: the cart as it changes, and starting a checkout for it. */
interface CartViewModel {
    val cartLiveData: LiveData<Cart>

    fun startCheckout(shippingAddress: Address2?, note: String?)
}
