package com.obvivio.basic.shopify.domain.repository

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.shopify.data.model.response.ProductMetaResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** Reads products from the shop through its GraphQL client. */
class ProductRepository(private val client: GraphClient) {

    /** The product of [productId] with the fields [query] selects; fails when the shop has no such product. */
    fun fetchProduct(productId: String, query: Storefront.ProductQueryDefinition): Single<Storefront.Product> =
        Single.fromCallable {
            val root = client.queryGraph(Storefront.query { it.node(ID(productId)) { node -> node.onProduct(query) } })
                .execute().data()
            root.node as? Storefront.Product ?: throw NoSuchElementException("Product not found: $productId")
        }

    /** The app backend's metadata of a shop product (nutrients, highlights, coach text...). */
    interface ProductMetaApi {
        @GET("shop/products/{productId}/meta")
        fun getProductMeta(@Path("productId") productId: String): Observable<ProductMetaResponse>
    }

    companion object {
        /** The metadata of the product whose numeric shop id is [productId]. */
        @JvmStatic
        fun getProductMeta(productId: String): Observable<ProductMetaResponse> =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ProductMetaApi::class.java).getProductMeta(productId)
    }
}
