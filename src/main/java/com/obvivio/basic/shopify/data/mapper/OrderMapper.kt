package com.obvivio.basic.shopify.data.mapper

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.obvivio.basic.shopify.view.address.Address2
import com.shopify.buy3.Storefront

/** One line of a draft order: the variant's number and the quantity. */
class DraftLineItem(@SerializedName("variant_id") val variantId: Long, @SerializedName("quantity") val quantity: Int)

/** A draft order's shipping address. */
class DraftShippingAddress(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("address1") val address1: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("province") val province: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("phone") val phone: String?
)

/** The shop's answers in the forms the shop screens use. */
object OrderMapper {

    /** The addresses of [product]'s images, in order (those without one left out). */
    @JvmStatic
    fun getImageUrls(product: Storefront.Product): ArrayList<String> =
        product.images?.edges.orEmpty().mapNotNullTo(ArrayList()) { it.node.src }

    /** The checkout's lines as draft order lines (the variant's number from its Storefront id). */
    @JvmStatic
    fun toDraftLineItems(lineItems: List<Checkout2.LineItem>): List<DraftLineItem> =
        lineItems.map { DraftLineItem(CheckoutUtils.getNumericId(it.variantId).toLongOrNull() ?: 0L, it.quantity) }

    @JvmStatic
    fun toShippingAddress(address: Address2): DraftShippingAddress = DraftShippingAddress(
        address.firstName, address.lastName, address.address1, address.address2, address.city, address.state,
        address.country, address.pinCode, address.phone
    )
}
