package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.view.address.Address2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Saves the changes to one of the customer's addresses (by its id); answers it as the shop stored it. */
class UpdateAddressUseCase {
    fun execute(address: Address2): Single<Address2> = Single.fromCallable {
        val store = ObvivioApp.graphClient().store
        ShopCustomer.toAddress(store.updateAddress(ShopCustomer.token(), address.id ?: "", ShopCustomer.toMailingAddress(address)))
    }.subscribeOn(Schedulers.io())
}
