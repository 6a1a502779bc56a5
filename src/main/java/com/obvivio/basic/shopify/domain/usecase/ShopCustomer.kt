package com.obvivio.basic.shopify.domain.usecase

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.view.address.Address2
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/** The signed-in user's shop customer (its access token from the profile) and the shop's address form. */
internal object ShopCustomer {

    fun token(): String = ObvivioApp.getInstance().profile.customerAccessToken
        ?: throw IllegalStateException("Customer access token invalid")

    fun toMailingAddress(a: Address2): Storefront.MailingAddress = Storefront.MailingAddress(
        ID(a.id ?: ""), a.address1, a.address2, a.city, a.state, a.country, a.countryCode, a.pinCode, a.phone,
        a.firstName, a.lastName, a.addressType
    )

    /** The shop's address as the app's; the address type travels in the company field. */
    fun toAddress(m: Storefront.MailingAddress): Address2 = Address2(
        m.id.toString(), m.address2, m.address1, m.city, m.company, m.country, m.countryCode, m.firstName, null,
        m.company, m.lastName, m.phone, m.province, null, m.zip,
        listOfNotNull(m.firstName, m.lastName).joinToString(" ").trim()
    )
}
