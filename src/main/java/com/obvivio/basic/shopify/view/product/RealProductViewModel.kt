package com.obvivio.basic.shopify.view.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.domain.repository.CartRepository
import com.obvivio.basic.shopify.domain.repository.ProductRepository
import com.shopify.buy3.Storefront
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the product of [productId] from the shop (its images, texts and variants) and adds or removes its first
 * variant in the cart.
 */
class RealProductViewModel(private val productId: String) : ProductViewModel() {

    private val product = MutableLiveData<Product2>()
    private val cartRepository = CartRepository()

    override val productLiveData: LiveData<Product2> get() = product

    override val cartItem: CartItem?
        get() {
            val p = product.value ?: return null
            val variant = p.variants.firstOrNull() ?: return null
            return CartItem(p.id, variant.id, p.title, 1, variant.price, p.images.firstOrNull())
        }

    init {
        fetchProduct()
    }

    private fun fetchProduct() {
        onRequestStarted(REQUEST_PRODUCT)
        addRequest(
            REQUEST_PRODUCT,
            ProductRepository(ObvivioApp.graphClient()).fetchProduct(productId, ProductImagesQuery.INSTANCE)
                .map { toProduct(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    product.value = it
                    onRequestFinished(REQUEST_PRODUCT)
                }, { reportError(REQUEST_PRODUCT, it) })
        )
    }

    override fun addToCart() {
        cartItem?.let { cartRepository.addItem(it) }
    }

    override fun removeFromCart() {
        cartItem?.let { cartRepository.removeItem(it) }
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
