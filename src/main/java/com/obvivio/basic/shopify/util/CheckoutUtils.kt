package com.obvivio.basic.shopify.util

import android.app.Activity
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.domain.model.CustomerInput
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.domain.repository.CartStore
import com.obvivio.basic.shopify.domain.usecase.CartTracker
import com.obvivio.basic.shopify.view.address.Address2
import com.obvivio.basic.utils.HMeStringUtils

/** The shop's id forms and checkout helpers. */
object CheckoutUtils {

    /** [raw] in the base64 form Storefront ids travel in; an id already in that form is kept. */
    @JvmStatic
    fun encode(raw: String?): String {
        if (raw.isNullOrEmpty()) return ""
        if (decode(raw).startsWith("gid://")) return raw
        return Base64.encodeToString(raw.toByteArray(), Base64.NO_WRAP)
    }

    /** A product's Storefront id from its number (e.g. "42" -> base64 of "gid://shopify/Product/42"). */
    @JvmStatic
    fun encodeId(productId: String?): String {
        if (productId.isNullOrEmpty()) return ""
        if (decode(productId).startsWith("gid://")) return productId
        return encode("gid://shopify/Product/$productId")
    }

    /** The number at the end of a Storefront id (e.g. base64 of "gid://shopify/Customer/7" -> "7"). */
    @JvmStatic
    fun getNumericId(id: String): String = decode(id).substringAfterLast('/')

    private fun decode(value: String): String = try {
        String(Base64.decode(value, Base64.DEFAULT))
    } catch (e: IllegalArgumentException) {
        value
    }

    /** The shop's validation messages, one a line. */
    @JvmStatic
    fun getErrorsText(errors: List<String>?): String = errors.orEmpty().joinToString("\n")

    /** [message] followed by the shop's validation messages, one a line (just [message] when there are none). */
    @JvmStatic
    fun appendErrors(message: String, errors: List<String>?): String =
        if (errors.isNullOrEmpty()) message else message + "\n" + getErrorsText(errors)

    /** Shows the shop's validation messages under [title]. */
    @JvmStatic
    fun showErrors(activity: Activity, title: String?, errors: List<String>?) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(getErrorsText(errors)).setPositiveButton(android.R.string.ok, null).show()
    }

    /** The amount to pay for [checkout]. */
    @JvmStatic
    fun getTotalAmount(checkout: Checkout2): Double = checkout.totalPrice.toDouble()

    /** Shows "N% off" in [view] when [compareAtPrice] is above [price] (e.g. 80 against 100: "20% off"), else hides it. */
    @JvmStatic
    fun setDiscountText(price: java.math.BigDecimal?, compareAtPrice: java.math.BigDecimal?, view: android.widget.TextView?) {
        view ?: return
        val was = compareAtPrice?.toDouble() ?: 0.0
        val now = price?.toDouble() ?: 0.0
        if (was > now && was > 0.0) {
            view.text = "${Math.round((was - now) * 100 / was)}% off"
            view.visibility = android.view.View.VISIBLE
        } else {
            view.visibility = android.view.View.GONE
        }
    }

    /** The customer to make: the user's names (from the address when given, else the profile) and phone. */
    @JvmStatic
    fun createCustomerInput(acceptsMarketing: Boolean, phone: String?, address: Address2?): CustomerInput {
        val displayName = ObvivioApp.getInstance().profile.displayName ?: ""
        val firstName = address?.firstName ?: HMeStringUtils.getFirstName(displayName)
        val lastName = address?.lastName ?: displayName.removePrefix(firstName ?: "").trim()
        return CustomerInput(firstName, lastName, phone ?: address?.phone, acceptsMarketing)
    }

    /** The Storefront id to load a product by, from its number or id (see [encodeId]). */
    @JvmStatic
    fun productRequest(productId: String): String = encodeId(productId)

    /** A phone number's last ten digits, without signs and spaces (e.g. "+91 98765-43210" -> "9876543210"). */
    @JvmStatic
    fun normalizePhone(phone: String?): String = phone.orEmpty().filter { it.isDigit() }.takeLast(10)

    /** Tells [callback] whether the checkout to make needs a shipping address: a cart with items to ship does. */
    @JvmStatic
    fun createCheckout(callback: CheckoutCallback) {
        if (CartStore.shared.cart.items.isNotEmpty()) {
            callback.onAddressRequired()
        } else {
            callback.onAddressNotRequired()
        }
    }

    /** Puts one of [product]'s first variant in the cart through [tracker]; a product without variants adds nothing. */
    @JvmStatic
    fun trackProduct(product: Product2, tracker: CartTracker) {
        val variant = product.variants.firstOrNull() ?: return
        tracker.increase(CartItem(
            product.id, variant.id, product.title, 1, variant.price, product.images.firstOrNull()))
    }
}
