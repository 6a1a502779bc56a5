package com.obvivio.basic.shopify.util

/** Hears whether the checkout about to be made needs a shipping address first. */
interface CheckoutCallback {
    fun onAddressRequired()

    fun onAddressNotRequired()
}
