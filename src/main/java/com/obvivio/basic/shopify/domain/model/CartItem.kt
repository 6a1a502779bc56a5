package com.obvivio.basic.shopify.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** A product variant in the cart with its quantity. Two items are the same item when their variant is. */
@Parcelize
class CartItem(
    val productId: String?,
    val variantId: String,
    val title: String?,
    val quantity: Int,
    val price: BigDecimal,
    val imageUrl: String?
) : Parcelable {

    fun withQuantity(quantity: Int) = CartItem(productId, variantId, title, quantity, price, imageUrl)

    override fun equals(other: Any?): Boolean = other is CartItem && other.variantId == variantId

    override fun hashCode(): Int = variantId.hashCode()

    override fun toString(): String = "CartItem(variantId=$variantId, title=$title, quantity=$quantity, price=$price)"
}
