package com.obvivio.basic.shopify.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A checkout the shop made from the cart: its lines, prices, shipping choices and the web page that takes
 * the payment. A checkout the shop refused has no id and carries the shop's [errors].
 */
@Parcelize
data class Checkout2(
    /** Empty when the shop refused the checkout. */
    val id: String,
    val cartId: String?,
    /** Empty when the shop gives no web page for it. */
    val webUrl: String,
    val lineItems: List<LineItem>,
    val subtotalPrice: BigDecimal,
    val totalPrice: BigDecimal,
    val shippingInfo: ShippingInfo?,
    val errors: List<String>?
) : Parcelable {

    /** The amount to pay. */
    val total: BigDecimal get() = totalPrice

    /** One line: a variant, its title, quantity, unit price, image and the discount on it (if any). */
    @Parcelize
    data class LineItem(
        val variantId: String,
        val title: String?,
        val quantity: Int,
        val price: BigDecimal,
        val imageUrl: String?,
        val discount: BigDecimal?
    ) : Parcelable

    /** Whether the order ships, and the shipping rates to choose from. */
    @Parcelize
    data class ShippingInfo(val isRequired: Boolean, val rates: List<ShippingRate>) : Parcelable

    @Parcelize
    data class ShippingRate(val title: String?, val price: BigDecimal, val handle: String?) : Parcelable
}
