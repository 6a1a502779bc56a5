package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.view.address.Address2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Saves a new delivery address for the customer; answers it as the shop stored it. */
class CreateAddressUseCase {
    fun execute(address: Address2): Single<Address2> = Single.fromCallable {
        val store = ObvivioApp.graphClient().store
        ShopCustomer.toAddress(store.createAddress(ShopCustomer.token(), ShopCustomer.toMailingAddress(address)))
    }.subscribeOn(Schedulers.io())
}
