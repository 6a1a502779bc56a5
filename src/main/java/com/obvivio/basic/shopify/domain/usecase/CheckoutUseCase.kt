package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.view.address.Address2
import com.shopify.buy3.ShopStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Makes the shop's checkout for the cart's lines, with the shipping address (when chosen) and the note. The
 * checkout is unpaid: paying happens on the payment screen.
 */
class CheckoutUseCase {

    fun checkout(items: List<Checkout2.LineItem>, shippingAddress: Address2?, note: String?): Single<Checkout2> =
        Single.fromCallable {
            val lines = items.map { ShopStore.CheckoutLine(it.variantId, it.title, it.quantity, it.price) }
            val address = shippingAddress?.let { ShopCustomer.toMailingAddress(it) }
            val stored = ObvivioApp.graphClient().store.createCheckout(lines, address, note)
            val subtotal = stored.subtotal
            Checkout2(
                stored.checkout.id.toString(),
                stored.checkout.id.toString(),
                stored.checkout.webUrl ?: "",
                items,
                subtotal,
                subtotal,
                Checkout2.ShippingInfo(shippingAddress == null, emptyList()),
                null
            )
        }.subscribeOn(Schedulers.io())

}
