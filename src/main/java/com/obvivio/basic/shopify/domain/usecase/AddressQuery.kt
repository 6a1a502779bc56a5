package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import io.reactivex.Single
import com.obvivio.basic.shopify.view.address.Address2

/** Loads the customer's default delivery address from the shop; fails when there is none. */
class AddressQuery {
    fun execute(): Single<Address2> = Single.fromCallable {
        val address = ObvivioApp.graphClient().store.defaultAddress(ShopCustomer.token())
            ?: throw NoSuchElementException("No default address")
        ShopCustomer.toAddress(address)
    }
}
