package com.obvivio.basic.shopify.domain.repository

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import io.reactivex.Single

/** Reads products from the shop through its GraphQL client. */
class ProductRepository(private val client: GraphClient) {

    /** The product of [productId] with the fields [query] selects; fails when the shop has no such product. */
    fun fetchProduct(productId: String, query: Storefront.ProductQueryDefinition): Single<Storefront.Product> =
        Single.fromCallable {
            val root = client.queryGraph(Storefront.query { it.node(ID(productId)) { node -> node.onProduct(query) } })
                .execute().data()
            root.node as? Storefront.Product ?: throw NoSuchElementException("Product not found: $productId")
        }
}
