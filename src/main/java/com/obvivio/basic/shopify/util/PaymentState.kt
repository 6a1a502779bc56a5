package com.obvivio.basic.shopify.util

import android.content.Context
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.shopify.data.model.ProductMetaData

/**
 * The shop's payment settings and state, kept in the shop's preferences: which payment modes are on (cash on
 * delivery, online), the COD message and minimum amount, and the order waiting for its payment to complete.
 * Nothing turns a mode on until the shop's settings are stored.
 */
class PaymentState private constructor() {

    /** The COD settings: its message for the payment screen and the least amount it takes. */
    class PaymentConfig(val codMessage: String?, val codMinAmount: Int?)

    private fun prefs() = ObvivioApp.getInstance().getSharedPreferences("shopify_payment_state", Context.MODE_PRIVATE)

    fun isCodEnabled(): Boolean = prefs().getBoolean("cod_enabled", false)

    fun isOnlineEnabled(): Boolean = prefs().getBoolean("online_enabled", false)

    fun getPaymentConfig(): PaymentConfig? {
        val prefs = prefs()
        if (!prefs.contains("cod_message") && !prefs.contains("cod_min_amount")) return null
        return PaymentConfig(prefs.getString("cod_message", null), prefs.getInt("cod_min_amount", 0))
    }

    /** Online payment goes through Razorpay, so it is on exactly when online payment is. */
    val isRazorpayEnabled: Boolean get() = isOnlineEnabled()

    /** The phone the last checkout was made with (null: none). */
    var phone: String?
        get() = prefs().getString("checkout_phone", null)
        set(value) = prefs().edit().putString("checkout_phone", value).apply()

    /** The shop's note for an empty cart (null: none). */
    val customerNote: String? get() = prefs().getString("customer_note", null)

    /** The checkout being paid (null: none, the session ended). */
    fun setCheckoutSession(checkoutId: String?) {
        prefs().edit().putString("checkout_session", checkoutId).apply()
    }

    /** The draft order whose payment is still to complete (0: none). */
    fun setPendingOrderId(orderId: Long) {
        prefs().edit().putLong("pending_order_id", orderId).apply()
    }

    /** Builds the state over the shop's preferences. */
    object Factory {
        @JvmStatic
        fun create(): PaymentState = PaymentState()
    }

    /** The product screen's metadata of a product as last fetched ([productId]: the numeric shop id), kept while the app runs. */
    fun getCached(productId: String): ProductMetaData? = productMetaCache[productId]

    fun putCached(productId: String, meta: ProductMetaData?) {
        if (meta == null) productMetaCache.remove(productId) else productMetaCache[productId] = meta
    }

    companion object {
        private val productMetaCache = java.util.concurrent.ConcurrentHashMap<String, ProductMetaData>()

        @JvmStatic
        fun getInstance(): PaymentState = Factory.create()
    }
}
