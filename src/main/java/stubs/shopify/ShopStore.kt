// Part of the Buy SDK stand-in (stubs/shopify): the shop the SDK would reach, kept in memory for the process. It
// holds the products put in it, the checkouts made from carts (never paid: no order is placed for them), and the
// customers with their addresses. Nothing is in it until the app (or a test) puts it there.
package com.shopify.buy3

import com.shopify.graphql.support.ID
import java.math.BigDecimal
import java.util.Base64
import java.util.UUID

class ShopStore {

    /** One line of a checkout: a product variant, its title, quantity and unit price. */
    class CheckoutLine(val variantId: String, val title: String?, val quantity: Int, val price: BigDecimal)

    /** A checkout as the shop keeps it; [checkout] is what a query answers. */
    class StoredCheckout(
        val checkout: Storefront.Checkout,
        val lines: List<CheckoutLine>,
        val shippingAddress: Storefront.MailingAddress?,
        val note: String?
    ) {
        val subtotal: BigDecimal get() = lines.fold(BigDecimal.ZERO) { sum, line -> sum + line.price * BigDecimal(line.quantity) }
    }

    private class Customer(val id: String, var phone: String?, var firstName: String?, var lastName: String?) {
        val addresses = ArrayList<Storefront.MailingAddress>()
        var defaultAddressId: String? = null
    }

    private val products = LinkedHashMap<String, Storefront.Product>()
    private val checkouts = LinkedHashMap<String, StoredCheckout>()
    private val customers = LinkedHashMap<String, Customer>()

    @Synchronized
    fun putProduct(product: Storefront.Product) {
        products[product.id.toString()] = product
    }

    @Synchronized
    fun products(): List<Storefront.Product> = ArrayList(products.values)

    fun product(id: String): Storefront.Product? = products[id] ?: products[decode(id)]

    /** A new checkout for [lines]; unpaid, so its order stays null. */
    @Synchronized
    fun createCheckout(lines: List<CheckoutLine>, shippingAddress: Storefront.MailingAddress?, note: String?): StoredCheckout {
        require(lines.isNotEmpty()) { "Checkout has no line items" }
        val id = encode("gid://shopify/Checkout/" + UUID.randomUUID().toString().replace("-", ""))
        val stored = StoredCheckout(Storefront.Checkout(ID(id), null, null), lines, shippingAddress, note)
        checkouts[id] = stored
        return stored
    }

    @Synchronized
    fun storedCheckout(id: String): StoredCheckout? = checkouts[id]

    @Synchronized
    fun checkout(id: String): Storefront.Checkout? = checkouts[id]?.checkout

    /** A new customer; answers its id and its access token. */
    @Synchronized
    fun createCustomer(phone: String?, firstName: String?, lastName: String?): Pair<String, String> {
        val id = "gid://shopify/Customer/" + (customers.size + 1)
        val token = UUID.randomUUID().toString().replace("-", "")
        customers[token] = Customer(id, phone, firstName, lastName)
        return Pair(encode(id), token)
    }

    @Synchronized
    fun updateCustomer(token: String, phone: String?, firstName: String?, lastName: String?) {
        val customer = customer(token, "CustomerUpdate")
        customer.phone = phone ?: customer.phone
        customer.firstName = firstName ?: customer.firstName
        customer.lastName = lastName ?: customer.lastName
    }

    @Synchronized
    fun addresses(token: String): List<Storefront.MailingAddress> = ArrayList(customer(token, "Customer").addresses)

    @Synchronized
    fun defaultAddress(token: String): Storefront.MailingAddress? {
        val customer = customer(token, "Customer")
        return customer.addresses.firstOrNull { it.id.toString() == customer.defaultAddressId } ?: customer.addresses.firstOrNull()
    }

    /** Adds [address] under a new id (the first one becomes the default) and answers it as stored. */
    @Synchronized
    fun createAddress(token: String, address: Storefront.MailingAddress): Storefront.MailingAddress {
        val customer = customer(token, "CustomerAddressCreate")
        val stored = copy(address, ID(encode("gid://shopify/MailingAddress/" + UUID.randomUUID().toString().replace("-", ""))))
        customer.addresses.add(stored)
        if (customer.defaultAddressId == null) customer.defaultAddressId = stored.id.toString()
        return stored
    }

    @Synchronized
    fun updateAddress(token: String, id: String, address: Storefront.MailingAddress): Storefront.MailingAddress {
        val customer = customer(token, "CustomerAddressUpdate")
        val index = customer.addresses.indexOfFirst { it.id.toString() == id }
        require(index >= 0) { "Address not found" }
        val stored = copy(address, ID(id))
        customer.addresses[index] = stored
        return stored
    }

    /** Removes the address; answers its id and the addresses left. */
    @Synchronized
    fun deleteAddress(token: String, id: String): Pair<String, List<Storefront.MailingAddress>> {
        val customer = customer(token, "CustomerAddressDelete")
        require(customer.addresses.removeAll { it.id.toString() == id }) { "Address not found" }
        if (customer.defaultAddressId == id) customer.defaultAddressId = customer.addresses.firstOrNull()?.id?.toString()
        return Pair(id, ArrayList(customer.addresses))
    }

    private fun customer(token: String, operation: String): Customer =
        customers[token] ?: throw IllegalStateException("$operation access denied")

    private fun copy(a: Storefront.MailingAddress, id: ID) = Storefront.MailingAddress(
        id, a.address1, a.address2, a.city, a.province, a.country, a.countryCode, a.zip, a.phone, a.firstName, a.lastName, a.company
    )

    companion object {
        /** The one shop of the process. */
        @JvmField
        val shared = ShopStore()

        /** Storefront ids travel base64-encoded, as the app's callers expect. */
        @JvmStatic
        fun encode(raw: String): String = Base64.getEncoder().encodeToString(raw.toByteArray())

        @JvmStatic
        fun decode(id: String): String = try {
            String(Base64.getDecoder().decode(id))
        } catch (e: IllegalArgumentException) {
            id
        }
    }
}
