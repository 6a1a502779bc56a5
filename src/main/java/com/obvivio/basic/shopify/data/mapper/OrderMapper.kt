package com.obvivio.basic.shopify.data.mapper

import com.shopify.buy3.Storefront

/** The shop's answers in the forms the shop screens use. */
object OrderMapper {

    /** The addresses of [product]'s images, in order (those without one left out). */
    @JvmStatic
    fun getImageUrls(product: Storefront.Product): ArrayList<String> =
        product.images?.edges.orEmpty().mapNotNullTo(ArrayList()) { it.node.src }
}
