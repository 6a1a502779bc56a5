package com.obvivio.basic.shopify.view.products

import android.content.Context
import com.obvivio.basic.shopify.domain.model.Product
import com.obvivio.basic.shopify.view.Navigator
import com.obvivio.basic.shopify.view.product.ProductDetailsActivity

/** Opens a listed product's details; [source] names the list it was picked from. */
class ProductNavigationAction(private val product: Product, private val source: String?) : Navigator.Action {

    override fun navigate(context: Context) {
        ProductDetailsActivity.launcher.start(
            context, product.id, product.imageUrl, product.title, product.price?.toDouble() ?: 0.0, source
        )
    }
}
