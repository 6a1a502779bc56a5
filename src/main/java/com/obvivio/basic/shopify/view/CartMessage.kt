package com.obvivio.basic.shopify.view

import androidx.lifecycle.MutableLiveData

/** A shop view model's error messages for its screen. */
class CartMessage : MutableLiveData<CartMessage.MessageEvent>() {

    /** A failed request: its [error] and the [message] to show (null: a generic error). */
    class MessageEvent(@JvmField val error: Throwable?, @JvmField val message: String?)
}
