package com.obvivio.basic.shopify.domain.repository

import android.os.Handler
import android.os.Looper
import com.obvivio.basic.shopify.callback.ShopifyCallbacks
import com.obvivio.basic.shopify.domain.model.Product
import com.obvivio.basic.shopify.domain.usecase.ShopCustomer
import com.shopify.buy3.ShopStore
import java.util.concurrent.Executors

/** The shop's list sources for the paged lists: the customer's addresses. */
class ShopifyRepository(private val store: ShopStore) {

    val addressRepository = AddressListRepository()

    val collectionRepository = CollectionRepository()

    /** A collection's products, one page (the shop keeps one list: a later page, asked with a cursor, is empty). */
    inner class CollectionRepository {
        fun fetchProducts(
            collectionId: String?,
            cursor: String?,
            perPage: Int,
            listener: ShopifyCallbacks.ListLoaderListener
        ): ShopifyCallbacks.Cancellable = deliver(listener) {
            if (cursor != null) emptyList() else store.products().take(perPage).map { p ->
                Product(p.id.toString(), p.title, p.images?.edges?.firstOrNull()?.node?.src,
                    p.variants.firstOrNull()?.price, p.id.toString(), p.tags)
            }
        }
    }

    /** The customer's saved addresses as one page (a later page, asked with a cursor, is empty: the end). */
    inner class AddressListRepository {
        fun fetchAddresses(
            accessToken: String,
            cursor: String?,
            listener: ShopifyCallbacks.ListLoaderListener,
            forceRefresh: Boolean
        ): ShopifyCallbacks.Cancellable = deliver(listener) {
            if (cursor != null) emptyList() else store.addresses(accessToken).map { ShopCustomer.toAddress(it) }
        }
    }

    private fun deliver(listener: ShopifyCallbacks.ListLoaderListener, load: () -> List<Any>): ShopifyCallbacks.Cancellable {
        var canceled = false
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val result = runCatching(load)
            main.post {
                if (canceled) return@post
                result.fold({ listener.onItemsLoaded(it) }, { listener.onError(it) })
            }
        }
        return object : ShopifyCallbacks.Cancellable {
            override fun cancel() {
                canceled = true
            }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
