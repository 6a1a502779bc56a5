package com.obvivio.basic.shopify.view.products

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.Product
import com.obvivio.basic.shopify.domain.repository.CartRepository
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.base.ListItem
import com.obvivio.base.utils.BaseImageLoader

/** A product row of a collection's list: picture, title and price; [source] names the list for analytics. */
class CartProductItem(
    private val cartRepository: CartRepository,
    product: Product,
    val source: String?
) : ListItem<Product>(product) {

    override fun id(): String = data.id

    override fun getLayoutId(): Int = R.layout.shopify_item_cart_product

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tv_product_title).text = data.title
        view.findViewById<TextView>(R.id.tv_product_price).text = data.price?.let { PriceFormatter.format(it) } ?: ""
        data.imageUrl?.let { BaseImageLoader.loadImage(view.context, it, view.findViewById<ImageView>(R.id.iv_product_image)) }
    }
}
