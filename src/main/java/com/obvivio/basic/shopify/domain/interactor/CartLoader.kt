package com.obvivio.basic.shopify.domain.interactor

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.domain.repository.ProductRepository
import com.shopify.buy3.Storefront
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Loads one shop product (by its Storefront id) for the cart, in the app's product form. */
class CartLoader {

    fun loadProduct(productId: String): Single<Product2> =
        ProductRepository(ObvivioApp.graphClient()).fetchProduct(productId, firstImageQuery)
            .map { toProduct(it) }
            .subscribeOn(Schedulers.io())

    /** The product with its first image (the cart shows one). */
    private val firstImageQuery = Storefront.ProductQueryDefinition { product ->
        product.images({ it.first(1) }) { images -> images.edges { edge -> edge.node { image -> image.src() } } }
    }

    private fun toProduct(p: Storefront.Product): Product2 = Product2(
        p.id.toString(),
        p.title.orEmpty(),
        p.description,
        p.vendor,
        null,
        p.tags,
        p.images?.edges.orEmpty().mapNotNull { it.node.src },
        null,
        p.variants.map { Product2.Variant(it.id.toString(), it.title, it.price, it.compareAtPrice, it.title, !it.availableForSale) }
    )
}
