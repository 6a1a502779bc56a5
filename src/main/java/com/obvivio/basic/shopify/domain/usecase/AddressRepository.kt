package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.view.address.Address2
import com.shopify.buy3.Storefront
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Removes a saved address of the customer; answers its id and the addresses left. */
class AddressRepository {
    fun deleteAddress(address: Address2): Single<Pair<String, List<Storefront.MailingAddress>>> = Single.fromCallable {
        ObvivioApp.graphClient().store.deleteAddress(ShopCustomer.token(), address.id ?: "")
    }.subscribeOn(Schedulers.io())
}
