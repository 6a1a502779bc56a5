package com.obvivio.basic.shopify.view

import androidx.lifecycle.MutableLiveData

/**
 * A shop view model's loading events. [refreshFrom] keeps the source (request code) of the last refresh the
 * screen asked for, so a later event can repeat it.
 */
class CartLoadingState : MutableLiveData<CartLoadingState.LoadingEvent>() {

    var refreshFrom: Int = 0

    /** [hideProgress]: a request ended and the spinner goes; otherwise the cart is refreshed from [refreshFrom]. */
    class LoadingEvent(@JvmField val hideProgress: Boolean, @JvmField val refreshFrom: Int)
}
