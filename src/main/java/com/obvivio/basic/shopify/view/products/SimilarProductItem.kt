package com.obvivio.basic.shopify.view.products

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.Product
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.base.ListItem
import com.obvivio.base.utils.BaseImageLoader

/** A product in the product screen's strip of similar products: picture, title and price. */
class SimilarProductItem(product: Product) : ListItem<Product>(product) {

    override fun id(): String = data.id

    override fun getLayoutId(): Int = R.layout.shopify_item_similar_product

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tv_product_title).text = data.title
        view.findViewById<TextView>(R.id.tv_product_price).text = data.price?.let { PriceFormatter.format(it) } ?: ""
        data.imageUrl?.let { BaseImageLoader.loadImage(view.context, it, view.findViewById<ImageView>(R.id.iv_product_image)) }
    }
}
