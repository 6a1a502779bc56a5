package com.obvivio.basic.shopify.domain.interactor

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.Customer
import com.obvivio.basic.shopify.domain.model.CustomerInput
import io.reactivex.Single

/** Makes the user's shop customer (keeping its id and token on the profile). */
class CustomerRequest {
    fun createCustomer(input: CustomerInput): Single<Customer> = Single.fromCallable {
        val (id, token) = ObvivioApp.graphClient().store.createCustomer(input.phone, input.firstName, input.lastName)
        ObvivioApp.getInstance().profile.setShopifyCustomer(id, token)
        Customer(id)
    }

    /** Updates the user's shop customer (names, phone) from [input]; the shop refuses it without the customer's token. */
    fun updateCustomer(input: CustomerInput): Single<Customer> = Single.fromCallable {
        val profile = ObvivioApp.getInstance().profile
        val token = profile.customerAccessToken ?: throw IllegalStateException("CustomerUpdate access denied")
        ObvivioApp.graphClient().store.updateCustomer(token, input.phone, input.firstName, input.lastName)
        Customer(profile.customerId ?: "")
    }
}
