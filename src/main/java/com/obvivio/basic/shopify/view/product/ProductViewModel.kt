package com.obvivio.basic.shopify.view.product

import androidx.lifecycle.LiveData
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.view.BaseViewModel

/** The product screen's view model: the product once loaded, and the cart line of its first variant. */
abstract class ProductViewModel : BaseViewModel() {

    abstract val productLiveData: LiveData<Product2>

    /** The cart line of the product's first variant (null until the product is loaded or without a variant). */
    abstract val cartItem: CartItem?

    abstract fun addToCart()

    abstract fun removeFromCart()
}
