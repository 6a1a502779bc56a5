// Stand-in for Shopify's Buy SDK (com.shopify.mobilebuysdk:buy3), which no registry here serves. Only the members
// the app calls, written from its callers: the Storefront query builders it uses (a node by id as a product with its
// images, or as a checkout with its order), the types they answer, and a GraphClient that answers them from the
// shop kept in memory (ShopStore), not from Shopify. A checkout made here is never paid: its order stays null.
package com.shopify.buy3

import com.shopify.graphql.support.ID
import java.math.BigDecimal

class Storefront private constructor() {

    fun interface QueryRootQueryDefinition {
        fun define(query: QueryRootQuery)
    }

    /** The query's root: the one node it asks for. */
    class QueryRootQuery internal constructor() {
        internal var nodeId: ID? = null
        internal val nodeQuery = NodeQuery()

        fun node(id: ID, definition: NodeQueryDefinition): QueryRootQuery {
            nodeId = id
            definition.define(nodeQuery)
            return this
        }
    }

    fun interface NodeQueryDefinition {
        fun define(query: NodeQuery)
    }

    /** What the node is asked as: a product or a checkout. */
    class NodeQuery internal constructor() {
        internal var productQuery: ProductQuery? = null
        internal var checkoutQuery: CheckoutQuery? = null

        fun onProduct(definition: ProductQueryDefinition): NodeQuery {
            productQuery = ProductQuery().also { definition.define(it) }
            return this
        }

        fun onCheckout(definition: CheckoutQueryDefinition): NodeQuery {
            checkoutQuery = CheckoutQuery().also { definition.define(it) }
            return this
        }
    }

    fun interface ProductQueryDefinition {
        fun define(query: ProductQuery)
    }

    class ProductQuery internal constructor() {
        internal var imagesFirst: Int? = null
        internal var imageSrc = false

        fun images(arguments: ProductQuery.ImagesArgumentsDefinition, definition: ImageConnectionQueryDefinition): ProductQuery {
            val args = ImagesArguments()
            arguments.define(args)
            imagesFirst = args.first
            val connection = ImageConnectionQuery()
            definition.define(connection)
            imageSrc = connection.edge.image.src
            return this
        }

        fun interface ImagesArgumentsDefinition {
            fun define(arguments: ImagesArguments)
        }

        class ImagesArguments internal constructor() {
            internal var first: Int? = null

            fun first(value: Int?): ImagesArguments {
                first = value
                return this
            }
        }
    }

    fun interface ImageConnectionQueryDefinition {
        fun define(query: ImageConnectionQuery)
    }

    class ImageConnectionQuery internal constructor() {
        internal val edge = ImageEdgeQuery()

        fun edges(definition: ImageEdgeQueryDefinition): ImageConnectionQuery {
            definition.define(edge)
            return this
        }
    }

    fun interface ImageEdgeQueryDefinition {
        fun define(query: ImageEdgeQuery)
    }

    class ImageEdgeQuery internal constructor() {
        internal val image = ImageQuery()

        fun node(definition: ImageQueryDefinition): ImageEdgeQuery {
            definition.define(image)
            return this
        }
    }

    fun interface ImageQueryDefinition {
        fun define(query: ImageQuery)
    }

    class ImageQuery internal constructor() {
        internal var src = false

        fun src(): ImageQuery {
            src = true
            return this
        }
    }

    fun interface CheckoutQueryDefinition {
        fun define(query: CheckoutQuery)
    }

    class CheckoutQuery internal constructor() {
        internal var order: OrderQuery? = null

        fun order(definition: OrderQueryDefinition): CheckoutQuery {
            order = OrderQuery().also { definition.define(it) }
            return this
        }
    }

    fun interface OrderQueryDefinition {
        fun define(query: OrderQuery)
    }

    /** The order fields asked for. */
    class OrderQuery internal constructor() {
        internal val fields = LinkedHashSet<String>()

        fun orderNumber(): OrderQuery = also { fields.add("orderNumber") }

        fun totalPrice(): OrderQuery = also { fields.add("totalPrice") }

        fun processedAt(): OrderQuery = also { fields.add("processedAt") }
    }

    interface Node {
        val id: ID
    }

    class QueryRoot internal constructor(val node: Node?)

    class Image(val src: String?)

    class ImageEdge(val node: Image)

    class ImageConnection(val edges: List<ImageEdge>)

    class Product(
        override val id: ID,
        val title: String?,
        val images: ImageConnection?,
        val description: String? = null,
        val vendor: String? = null,
        val tags: List<String> = emptyList(),
        val variants: List<ProductVariant> = emptyList()
    ) : Node

    /** A product's variant: its price (and the price it is compared with) and whether it can be bought. */
    class ProductVariant(val id: ID, val title: String?, val price: BigDecimal, val compareAtPrice: BigDecimal?, val availableForSale: Boolean)

    class Order(
        override val id: ID,
        val orderNumber: Int?,
        val totalPrice: BigDecimal?,
        /** When the order was placed, in epoch milliseconds. */
        val processedAt: Long?
    ) : Node

    class Checkout(override val id: ID, val webUrl: String?, val order: Order?) : Node

    class MailingAddress(
        val id: ID,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val province: String?,
        val country: String?,
        val countryCode: String?,
        val zip: String?,
        val phone: String?,
        val firstName: String?,
        val lastName: String?,
        val company: String?
    )

    companion object {
        @JvmStatic
        fun query(definition: QueryRootQueryDefinition): QueryRootQuery {
            val query = QueryRootQuery()
            definition.define(query)
            return query
        }
    }
}

/** How a call may use a cached answer; there is no cache here, so each one reads the shop. */
enum class HttpCachePolicy {
    CACHE_ONLY, NETWORK_ONLY, CACHE_FIRST, NETWORK_FIRST
}

class GraphResponse<T> internal constructor(private val data: T) {
    fun data(): T = data
}

class GraphCallCanceledError : RuntimeException("Call canceled")

/** One query against the shop; execute() answers it at once. */
class QueryGraphCall internal constructor(private val store: ShopStore, private val query: Storefront.QueryRootQuery) {
    private var canceled = false
    private var policy = HttpCachePolicy.NETWORK_FIRST

    fun cachePolicy(policy: HttpCachePolicy): QueryGraphCall {
        this.policy = policy
        return this
    }

    fun cancel() {
        canceled = true
    }

    fun execute(): GraphResponse<Storefront.QueryRoot> {
        if (canceled) throw GraphCallCanceledError()
        val id = query.nodeId?.toString()
        val node: Storefront.Node? = when {
            id == null -> null
            query.nodeQuery.checkoutQuery != null -> store.checkout(id)
            query.nodeQuery.productQuery != null -> store.product(id)?.let { product ->
                val first = query.nodeQuery.productQuery?.imagesFirst
                val edges = product.images?.edges.orEmpty()
                Storefront.Product(product.id, product.title, Storefront.ImageConnection(if (first != null) edges.take(first) else edges),
                    product.description, product.vendor, product.tags, product.variants)
            }
            else -> null
        }
        return GraphResponse(Storefront.QueryRoot(node))
    }
}

/** The client the app's shop screens query; it reads the shop kept in [store]. */
class GraphClient(val store: ShopStore) {
    fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall = QueryGraphCall(store, query)
}
